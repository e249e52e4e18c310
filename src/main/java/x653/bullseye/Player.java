/*
 * Holds one player's throws for the current leg and their statistics across the legs of a game.
 * The scores list is the current leg, and getTotalScore, getTotalN and getAverage recompute from
 * it on each call. total_points and total_n are running sums across legs that only newGame resets.
 * nextLeg stores the leg average in averages and empties scores, recording a finishing throw as
 * the highest finish.
 */
package x653.bullseye;

import x653.bullseye.listenklassen.List;

public class Player {

  /**
   * Running count and sum over every throw of the game. appendScore and clearLastScore keep them
   * in step, but clearAllScores does not, so they span legs.
   */
  private int total_points, total_n;
  private int highest_finish;

  private final int start_points;
  protected final List<Integer> scores;
  private final List<Double> averages;

  public Player(int start_points) {
    this.start_points = start_points;
    highest_finish = 0;
    scores = new List<>();
    averages = new List<>();
    total_n = 0;
    total_points = 0;
  }

  public boolean isEmpty() {
    return scores.isEmpty();
  }

  /**
   * Undoes the most recent throw of the current leg and also takes it out of the running totals.
   * Does nothing when the leg is empty.
   */
  public void clearLastScore() {
    scores.toLast();
    if (scores.hasAccess()) {
      total_n--;
      total_points -= scores.getObject();
      scores.remove();
    }
  }

  public void clearAllScores() {
    // Before the leg is wiped, its last throw is the one that reached exactly start_points, so it
    // is compared against the best finish so far.
    if (this.isFinished()) {
      scores.toLast();
      if (scores.getObject() > highest_finish) {
        highest_finish = scores.getObject();
      }
    }
    scores.toFirst();
    while (scores.hasAccess()) {
      scores.remove();
    }
  }

  public void newGame() {
    this.clearAllScores();
    // Reset after clearAllScores, which may have just raised highest_finish from the ending leg.
    highest_finish = 0;
    total_n = 0;
    total_points = 0;
    averages.toFirst();
    while (averages.hasAccess()) {
      averages.remove();
    }
  }

  public void nextLeg() {
    averages.append(this.getAverage());
    clearAllScores();
  }

  public boolean isFinished() {
    return this.getTotalScore() == this.start_points;
  }

  public void appendScore(int points) {
    scores.append(points);
    total_n++;
    total_points += points;
  }

  public int getTotalScore() {
    int r = 0;
    scores.toFirst();
    while (scores.hasAccess()) {
      r += scores.getObject();
      scores.next();
    }
    return r;
  }

  public int getTotalN() {
    int r = 0;
    scores.toFirst();
    while (scores.hasAccess()) {
      r++;
      scores.next();
    }
    return r;
  }

  /**
   * Returns -1 for an empty leg, and stat and stat1 print that value as a dash.
   */
  public double getAverage() {
    int n = this.getTotalN();
    return n == 0 ? -1 : ((double) this.getTotalScore()) / n;
  }

  public double getTotalAverage() {
    return total_n == 0 ? -1 : ((double) total_points) / total_n;
  }

  @Override
  public String toString() {
    StringBuilder r = new StringBuilder();
    String fmt = "%3d | %3d\n";
    // Walks down from start_points, printing the remaining points and the throw on each row, then
    // the final remainder. With 501 and throws 60 and 100, the rows read 501|60 and 441|100,
    // followed by 341.
    int p = start_points;
    scores.toFirst();
    while (scores.hasAccess()) {
      r.append(String.format(fmt, p, scores.getObject()));
      p -= scores.getObject();
      scores.next();
    }
    r.append(String.format("%3d", p));
    return r.toString();
  }

  public int getHighest_finish() {
    // Also counts a finished leg that has not been cleared yet, without storing it.
    if (this.isFinished()) {
      scores.toLast();
      if (scores.hasAccess() && scores.getObject() > highest_finish)
        return scores.getObject();
    }
    return highest_finish;
  }

  /**
   * The highest finish as text, "-" when there is none.
   */
  public String getHighOut() {
    return getHighest_finish() == 0 ? "-" : Integer.toString(getHighest_finish());
  }

  public String stat() {
    StringBuilder r = new StringBuilder();
    averages.toFirst();
    while (averages.hasAccess()) {
      if (averages.getObject() == -1) {
        r.append("-\n");
      } else {
        r.append(String.format("%.1f\n", averages.getObject()));
      }
      averages.next();
    }
    if (this.getAverage() == -1) {
      r.append("-\n");
    } else {
      r.append(String.format("%.1f\n", this.getAverage()));
    }
    if (this.getTotalAverage() == -1) {
      r.append("-");
    } else {
      r.append(String.format("%.1f", this.getTotalAverage()));
    }
    return r.toString();
  }

  public String stat1() {
    StringBuilder r = new StringBuilder();
    r.append("Averages\n");
    averages.toFirst();
    int i = 1;
    while (averages.hasAccess()) {
      if (averages.getObject() == -1) {
        r.append("-\n");
      } else {
        r.append(String.format("leg %d: %5.1f\n", i, averages.getObject()));
      }
      averages.next();
      i++;
    }
    if (this.getAverage() == -1) {
      r.append(String.format("leg %d:   -\n", i));
    } else {
      r.append(String.format("leg %d: %5.1f\n", i, this.getAverage()));
    }
    if (this.getTotalAverage() == -1) {
      r.append("tot  :   -");
    } else {
      r.append(String.format("tot  : %5.1f", this.getTotalAverage()));
    }
    return r.toString();
  }
}
