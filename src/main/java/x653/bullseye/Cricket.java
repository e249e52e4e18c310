package x653.bullseye;

import java.util.ArrayList;

/**
 * A Cricket match of two players: the sets of the leg being played, in order with the current one
 * last, and the legs won. Marks, points and the end of the leg are worked out again from the sets
 * after each change, so that taking back a dart needs nothing else.
 */
class Cricket {

	/** where the bull's marks stand, after those of 20 to 15 */
	private static final int BULL = 6;

	private final int[] legs = new int[2];
	private ArrayList<Darts> sets = new ArrayList<>();
	/** the player who began this leg */
	private int starter;

	private int[][] marks;
	private int[] points;
	private StringBuilder[] pointsList;
	private boolean end;

	Cricket() {
		sets.add(new Darts());
		play();
	}

	void addDart(Dart dart) {
		getSet().addDart(dart);
		play();
		if (end) {
			legs[getPlayer()]++;
		}
	}

	/** Takes back the last dart; from an empty set it steps back into the previous one. */
	void removeDart() {
		if (getSet().isEmpty() && sets.size() > 1) {
			sets.remove(sets.size() - 1);
		}
		if (end) {
			legs[getPlayer()]--;
		}
		getSet().removeDart();
		play();
	}

	Darts getSet() {
		return sets.get(sets.size() - 1);
	}

	/** ends the set, even a short one: the other player is to throw */
	void nextPlayer() {
		sets.add(new Darts());
	}

	/** the player who did not begin the last leg begins */
	void newLeg() {
		starter = 1 - starter;
		sets = new ArrayList<>();
		sets.add(new Darts());
		play();
	}

	/** no dart yet in this leg */
	boolean isEmpty() {
		for (Darts set : sets) {
			if (!set.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	boolean isEnd() {
		return end;
	}

	int getPlayer() {
		return (starter + sets.size() - 1) % 2;
	}

	int getOtherPlayer() {
		return 1 - getPlayer();
	}

	/** the number of this leg, also once it is won */
	int getLeg() {
		return legs[0] + legs[1] + (end ? 0 : 1);
	}

	int[] getLegs() {
		return legs;
	}

	void setLegs(int[] legs) {
		this.legs[0] = legs[0];
		this.legs[1] = legs[1];
	}

	String getPointsList(int player) {
		return pointsList[player].toString();
	}

	Hits getHits(int player) {
		return new Hits(marks[player]);
	}

	ArrayList<Darts> getDarts() {
		return sets;
	}

	/**
	 * Brings back the sets of a leg; the legs handed back before count this leg when it was won.
	 */
	void loadDarts(ArrayList<Darts> darts) {
		if (darts.isEmpty()) {
			return;
		}
		sets = darts;
		// Whether the leg is over does not depend on who began it, so the first play tells how
		// many legs were played before this one, and so who began it.
		play();
		starter = (getLeg() + 1) % 2;
		play();
	}

	private void play() {
		marks = new int[2][7];
		points = new int[2];
		pointsList = new StringBuilder[] {new StringBuilder(), new StringBuilder()};
		end = false;
		int p = starter;
		for (Darts set : sets) {
			int before = points[p];
			for (Dart dart : set) {
				hit(p, dart);
			}
			if (points[p] != before) {
				pointsList[p].append(String.format("%3d\n", points[p]));
			}
			p = 1 - p;
		}
	}

	/**
	 * Three marks close a number; each mark beyond scores its value while the other player has
	 * not closed it. 11 to 14 score nothing.
	 */
	private void hit(int p, Dart dart) {
		if (dart.value < 15) {
			return;
		}
		int i = dart.value == 25 ? BULL : 20 - dart.value;
		for (int n = dart.factor.marks(); n > 0; n--) {
			if (marks[p][i] < 3) {
				marks[p][i]++;
			} else if (marks[1 - p][i] < 3) {
				points[p] += dart.value;
			}
		}
		boolean closed = true;
		for (int m : marks[p]) {
			closed &= m == 3;
		}
		end = closed && points[p] >= points[1 - p];
	}

	/** a player's marks on 20 to 15 and the bull */
	static class Hits {

		private final int[] hits;

		Hits(int[] hits) {
			this.hits = hits;
		}

		int[] getHits() {
			return hits;
		}
	}
}
