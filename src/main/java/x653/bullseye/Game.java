/*
 * Runs a darts match for three player slots that count down from a shared start value, with leg
 * wins kept per slot in legs. Callers book throws by player index through score, then call nextLeg
 * to archive averages and clear the leg, or newGame to reset everything.
 */
package x653.bullseye;

public class Game {

  int[] legs = new int[3];
  int start;
  int dran;
  Player[] scores = new Player[3];
  MainActivity main;

  public Game(int to_zero, MainActivity main) {
    this.main = main;
    start = to_zero;
    dran = 0;
    scores[0] = new Player(to_zero);
    scores[1] = new Player(to_zero);
    scores[2] = new Player(to_zero);
  }

  public int getSumLegs() {
    return legs[0] + legs[1] + legs[2];
  }

  /**
   * Returns true only when nonzero points were booked. A throw that would take the player below
   * zero is booked as 0 instead. For example, with start 501 and 461 scored, 40 leaves 0 and is
   * kept, while 45 would leave -5 and books 0.
   */
  public boolean score(int p, int points) {
    boolean r = false;
    if (points == 0) {
      scores[p].appendScore(0);
    } else if (start - scores[p].getTotalScore() - points >= 0) {
      scores[p].appendScore(points);
      r = true;
    } else {
      scores[p].appendScore(0);
    }
    return r;
  }

  public void nextLeg() {
    scores[0].nextLeg();
    scores[1].nextLeg();
    scores[2].nextLeg();
  }

  public void newGame() {
    for (int i = 0; i < 3; i++) {
      scores[i].newGame();
      legs[i] = 0;
    }
  }

  public void legwin(int n) {
    legs[n]++;
  }

  public void legclear(int n) {
    legs[n]--;
  }

  public boolean isEmpty() {
    return scores[0].isEmpty() && scores[1].isEmpty() && scores[2].isEmpty();
  }

  public boolean isFinished() {
    return scores[0].isFinished() || scores[1].isFinished() || scores[2].isFinished();
  }

  public void cancel(int p) {
    scores[p].clearLastScore();
  }

  /**
   * Only players 0 and 1 appear in this summary.
   */
  public String legs() {
    return String.format("%d:%d", legs[0], legs[1]);
  }

  public String legs(int i) {
    return String.format("%d", legs[i]);
  }

  public String scores(int i) {
    return scores[i].toString();
  }

  public String getHighOut(int i) {
    return scores[i].getHighOut();
  }

  public String getAvg(int i) {
    return scores[i].stat();
  }

  public String getAvg1() {
    return scores[0].stat1();
  }

  public int getScore(int i) {
    return start - scores[i].getTotalScore();
  }
}
