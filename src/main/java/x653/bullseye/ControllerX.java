/*
 * Runs an X01 game from key input: digit keys build up a typed score in dart, 'O' hands it to
 * X01.addScore, and 'C' takes back typed digits or the last stored score. Once a leg is over, only
 * 'O' (new leg) and 'C' (delete dialog) act, and any other key only prompts. The class is also the
 * delete dialog's click listener. After each key, updateView redraws three score columns with
 * strikethrough marks and the leg counts; load and save do nothing.
 */
package x653.bullseye;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;

public class ControllerX implements DialogInterface.OnClickListener, Controller {

	private final MainActivity main;
	private final X01View x01View;

	private final X01 x01;

	private final String[][] checkout;
	private int dart;

	// Konstruktor
	public ControllerX(MainActivity main, int point, int leg) {
		this.main = main;
		x01View = new X01View(this.main, point);
		// Three checkout string arrays from resources are kept, indexed 0 to 2.
		checkout = new String[3][];
		checkout[0] = this.main.getResources().getStringArray(R.array.checkout);
		checkout[1] = this.main.getResources().getStringArray(R.array.twodart);
		checkout[2] = this.main.getResources().getStringArray(R.array.onedart);
		x01 = new X01(point, leg);

		updateView();
		dart = 0;
	}

	/**
	 * Ergebnis eintragen
	 */
	private void enterScore() {
		// A rejected score only raises a toast, and the typed value is cleared either way.
		if (!x01.addScore(dart)) {
			main.toast("No Score!");
		}
		dart = 0;
		if (x01.isEnd()) {
			gameShot();
		}
		updateView();
	}

	/**
	 * Eintrag löschen
	 */
	private void delete() {
		AlertDialog alertDialog = new AlertDialog.Builder(main).create();

		alertDialog.setTitle("Delete");
		alertDialog.setMessage("Clear last or all score?");

		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "All", this);
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", this);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Last", this);

		alertDialog.show();
	}

	/**
	 * Überprüft, welcher Button gedrückt wurde
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (id) {
		case (DialogInterface.BUTTON_POSITIVE):
			// Removing the last score also discards any half-typed digits.
			dart = 0;
			x01.removeScore();
			updateView();
			break;

		case (DialogInterface.BUTTON_NEUTRAL):
			break;

		case (DialogInterface.BUTTON_NEGATIVE):
			x01.newGame();
			updateView();
			break;
		}

	}

	public int getPlayer() {
		return x01.player;
	}

	public int getScore() {
		return x01.score;
	}

	private void newLeg() {
		dart = 0;
		x01.newLeg();
		updateView();
		gameOn();
	}

	/**
	 * Befehl wird geleitet
	 */
	@Override
	public void in(char c) {
		Log.d("eingabe", "click " + c);

		// After the leg ends, only OK and Clear are accepted.
		if (x01.isEnd()) {
			if (c == 'O') {
				newLeg(); // neues Leg
			} else if (c == 'C') {
				delete(); // löschen
			} else {
				main.toast("Press RETURN to start a new Leg");
			}
		} else {
			switch (c) {
			case 'O': // OK
				enterScore();
				break;

			case 'C': // clear
				// Typed digits are taken back one at a time; only with none typed is the last
				// stored score removed.
				if (dart > 0)
					dart = dart / 10;
				else
					x01.removeScore(); // letzten Wurf löschen
				break;

			// These keys change nothing here but still trigger the redraw below.
			case 'I': // info
			case '+':
				break;
			case 'T': // triple
			case 'D': // double
				break;
			default: // alle 'normalen' befehle
				// Each digit is appended in decimal: typing '1', '4', '0' gives 1, then 14, then
				// 140.
				dart = dart * 10 + (c - '0');
			}
		}
		updateView();
	}

	private void gameShot() {
		main.toast(String.format("Game shot and the %s leg - %s!", legnr(), x01View.getPlayerName(x01.getPlayer())));
	}

	/**
	 * Legs up to 10 use the named entries of the legs array, while later legs print as "11.",
	 * "12." and so on.
	 */
	private String legnr() {
		int legnr = x01.getLeg();
		String[] legsString = main.getResources().getStringArray(R.array.legs);
		String str = String.format("%d.", legnr);

		if (legnr <= 10) {
			str = legsString[legnr - 1];
		}
		return str;
	}

	private void gameOn() {
		main.toast(String.format("%s leg - it's %s to throw first\nGame on!", legnr(), x01View.getPlayerName(x01.getPlayer())));
	}

	private void updateView() {
		// Columns 0, 1 and 2 are redrawn, then the leg counts for the current player.
		for (int i = 0; i < 3; i++) {
			drawScore(i);
		}
		x01View.drawLegs(x01.player, x01.legs);
	}

	// zum Zeichnen der Einträge
	private void drawScore(int p) {

		String s = String.format("%s", x01.getPointsList(p));

		x01View.drawScores(p, durchstreichen(s));
	}

	// Funktion zum Durchstreichen
	private SpannableString durchstreichen(String s) {

		SpannableString spannableString = new SpannableString(s);

		int length = spannableString.length();
		// The text is read as 9-character blocks, and the last complete block is never examined:
		// length 27 checks blocks 0 and 1. In each block the first non-space among positions 4 to
		// 7 starts a strike that runs up to position 8, so a block whose positions 4 to 7 are "
		// 60" is struck from position 6 to 8.
		for (int i = 0; i < (length / 9) - 1; i++) {
			if (spannableString.charAt(9 * i + 4) != ' ') {
				spannableString.setSpan(new StrikethroughSpan(), 9 * i + 4, 9 * i + 8, 0);
			} else if (spannableString.charAt(9 * i + 5) != ' ') {
				spannableString.setSpan(new StrikethroughSpan(), 9 * i + 5, 9 * i + 8, 0);
			} else if (spannableString.charAt(9 * i + 6) != ' ') {
				spannableString.setSpan(new StrikethroughSpan(), 9 * i + 6, 9 * i + 8, 0);
			} else if (spannableString.charAt(9 * i + 7) != ' ') {
				spannableString.setSpan(new StrikethroughSpan(), 9 * i + 7, 9 * i + 8, 0);
			}
		}
		return spannableString;
	}

	@Override
	public boolean isX01() {
		return true;
	}

	public void drawStats(View v) {
		StringBuilder b = new StringBuilder();
		for (int leg = 1; leg <= x01.getLeg(); leg++) {
			b.append(String.format("leg %d\n", leg));
		}
	}

	@Override
	public void load(MainActivity main) {
	}

	@Override
	public void save(MainActivity main) {
	}

	@Override
	public int[] getLegs() {
		return x01.legs;
	}

	@Override
	public void setLegs(int[] n) {
		// New leg counts are drawn immediately.
		x01.setLegs(n);
		updateView();
	}

	@Override
	public String getPlayer(int player) {
		return x01View.getPlayerName(player).toString();
	}
	
	@Override
	public void setPlayer(int player, String n) {
		x01View.setPlayerName(player, n);		
	}
}
