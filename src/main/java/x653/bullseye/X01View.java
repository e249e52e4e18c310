package x653.bullseye;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

/**
 * The X01 board in MainActivity's layout: a column for each of up to three players with the name,
 * the legs, the chalked scores and the card under them.
 */
class X01View {

	private final View[] columns;
	private final TextView[] names, legs, scores, cards;

	X01View(MainActivity main) {
		columns = main.findViews(new View[3], R.id.x01_col1, R.id.x01_col2, R.id.x01_col3);
		names = main.findViews(new TextView[3], R.id.x01_name1, R.id.x01_name2, R.id.x01_name3);
		legs = main.findViews(new TextView[3], R.id.x01_legs1, R.id.x01_legs2, R.id.x01_legs3);
		scores = main.findViews(new TextView[3], R.id.x01_scores1, R.id.x01_scores2, R.id.x01_scores3);
		cards = main.findViews(new TextView[3], R.id.x01_card1, R.id.x01_card2, R.id.x01_card3);
	}

	CharSequence getPlayerName(int player) {
		return names[player].getText();
	}

	void setPlayerName(int player, String name) {
		names[player].setText(name);
	}

	void drawScores(int player, SpannableString s) {
		scores[player].setText(s);
	}

	void drawCards(int player, SpannableString s) {
		cards[player].setText(s);
	}

	/** the legs of the columns in play; players is still 0 while the controller is built */
	void drawLegs(int players, int[] legs) {
		for (int i = 0; i < 3; i++) {
			this.legs[i].setText(i < players ? "legs " + legs[i] : "");
		}
	}

	/** shows the columns of n players */
	void setPlayer(int n) {
		for (int i = 0; i < 3; i++) {
			columns[i].setVisibility(i < n ? View.VISIBLE : View.GONE);
		}
	}

	/** takes the focus off the name fields, so that keys go to the game */
	void focus() {
		for (TextView name : names) {
			name.clearFocus();
		}
	}
}
