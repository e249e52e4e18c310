package x653.bullseye;

import android.widget.TextView;

/**
 * The Cricket board in MainActivity's layout: the names and legs, each player's points, the marks
 * beside 20 to 15 and the bull, and the cards.
 */
class CricketView {

	/** none, one, two marks and a closed number */
	private static final String[] MARKS = {"", "/", "X", "\u2297"};

	private final TextView legs;
	private final TextView[] names, points, hits, cards;

	CricketView(MainActivity main) {
		legs = main.findViewById(R.id.cricket_legs);
		names = main.findViews(new TextView[2], R.id.cricket_name1, R.id.cricket_name2);
		points = main.findViews(new TextView[2], R.id.cricket_points1, R.id.cricket_points2);
		hits = main.findViews(new TextView[2], R.id.cricket_hits1, R.id.cricket_hits2);
		cards = main.findViews(new TextView[2], R.id.cricket_card1, R.id.cricket_card2);
	}

	CharSequence getPlayerName(int player) {
		return names[player].getText();
	}

	void setPlayerName(int player, String name) {
		names[player].setText(name);
	}

	void drawLegs(int[] legs) {
		this.legs.setText(String.format("%d:%d", legs[0], legs[1]));
	}

	void drawScores(int player, String points) {
		this.points[player].setText(points);
	}

	/** a line for each of 20 to 15 and the bull */
	void drawHits(int player, int[] hits) {
		StringBuilder s = new StringBuilder(MARKS[hits[0]]);
		for (int i = 1; i < hits.length; i++) {
			s.append('\n').append(MARKS[hits[i]]);
		}
		this.hits[player].setText(s);
	}

	/** the card of the player to throw is active and shows the set being typed */
	void drawCards(boolean active, int player, String text) {
		cards[player].setText(text);
		cards[player].setBackgroundResource(active ? R.color.card : 0);
	}
}
