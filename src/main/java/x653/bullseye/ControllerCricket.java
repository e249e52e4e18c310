/*
 * Turns single-character key input into moves in a two-player Cricket game and redraws the board
 * after every key. Digit keys and 'B' add a dart using the pending factor, 'D' and 'T' toggle that
 * factor, 'C' cancels it or undoes darts, and 'O' ends a turn or starts the next leg. The factor
 * field is shared between in() and updateView and falls back to single after each dart, turn or
 * cancel. load and save pass the game's dart sets through CSV and FileIO.
 */
package x653.bullseye;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * logic for Cricket	
 */
public class ControllerCricket implements Controller {

	private final MainActivity main;
	private final CricketView cricketView;

	private Factor factor;
	private Cricket cricket;

	ControllerCricket(MainActivity main) {
		this.main = main;
		cricketView = new CricketView(main);
		newGame();
	}

	/**
	 * Befehle leiten weiter
	 */
	@Override
	public void in(char c) {

		switch (c) {
		case 'D':	// double
			// A factor can only be chosen while the leg is running and the current set has room;
			// otherwise the player is told what to do next.
			if (cricket.isEnd() || cricket.getSet().isFull()) {
				info();
			} else {
				// Pressing D again while double is pending returns to single, so the key toggles.
				if (factor == Factor.DOUBLE) {
					factor = Factor.SINGLE;
				} else {
					factor = Factor.DOUBLE;
				}
			}
			break;

		case 'T':	// triple
			if (cricket.isEnd() || cricket.getSet().isFull()) {
				info();
			} else {
				if (factor == Factor.TRIPLE) {
					factor = Factor.SINGLE;
				} else {
					factor = Factor.TRIPLE;
				}
			}
			break;

		case 'B':	// Bullseye
			if (cricket.isEnd() || cricket.getSet().isFull()) {
				info();
			} else {
				// Bull can be single or double only; a pending triple is refused and kept.
				if (factor != Factor.TRIPLE) {
					cricket.addDart(new Dart(factor, 25));
					factor = Factor.SINGLE;
					if (cricket.isEnd()) {
						gameShot();
					}
				} else {
					main.toast("Triple Bull?\nMeine Oma!");
				}
			}
			break;

		case 'I':	// info
			info();
			break;

		case 'C':	// clear/cancel		remove dart ... delete
			// A pending factor is cancelled first. Only with no factor pending does C undo: the
			// delete dialog after a finished leg, one dart from a non-empty current set, the
			// dialog again when the set is empty but earlier darts exist, and info on an empty
			// game.
			if (factor == Factor.SINGLE) {
				if (cricket.isEnd()) {
					delete();
				} else if (!cricket.getSet().isEmpty()) {
					cricket.removeDart();
				} else if (!cricket.isEmpty()) {
					delete();
				} else {
				info();
				}
			} else {
				factor = Factor.SINGLE;
			}
			break;

		case 'O':	// OK
			// After a finished leg OK starts the next one and announces who throws first;
			// otherwise it hands the turn over and drops any pending factor.
			if (cricket.isEnd()) {
				cricket.newLeg();
				gameOn();
			} else {
				cricket.nextPlayer();
				factor = Factor.SINGLE;
			}
			break;

		default:	// alle 'normalen' befehle
			if (cricket.isEnd() || cricket.getSet().isFull()) {
				info();
			} else {
				// A digit key k becomes 10 + k, so '5' gives 15 and '9' gives 19; '0' gives 10,
				// which is replaced by 20.
				int d = c + 10 - '0';
				if (d == 10) {
					d = 20;
				}
				cricket.addDart(new Dart(factor, d));
				factor = Factor.SINGLE;
				if (cricket.isEnd()) {
					gameShot();
				}
			}
			break;
		} // switch
		// Every key, including refused ones, ends with a full redraw.
		updateView();
	}

	/**
	 * info Seite
	 */
	void info() {
		// Info on a game with no darts shows the leg's game-on message.
		if (cricket.isEmpty()) {
			gameOn();
		} else if (cricket.isEnd()) {
			main.toast("Press RETURN to start new Leg");
		} else if (cricket.getSet().isEmpty()) {
			main.toast(String.format("%s to throw", cricketView.getPlayerName(cricket.getPlayer())));
		}else if (cricket.getSet().isFull()) {
			main.toast("Press RETURN to continue");
		} else {
			main.toast("Enter next dart");
		}	
	}

	/** Zeichnet Wurfkarten und Ergebnisse  */
	private void updateView() {

		cricketView.drawLegs(cricket.getLegs());
		cricketView.drawScores(0, cricket.getPointsList(0));
		cricketView.drawScores(1, cricket.getPointsList(1));

		cricketView.drawHits(0, cricket.getHits(0).getHits());
		cricketView.drawHits(1, cricket.getHits(1).getHits());

		if (cricket.isEnd()) {
			cricketView.drawCards(true, cricket.getPlayer(), "");
			cricketView.drawCards(false, cricket.getOtherPlayer(), "");
		} else {
			// The active player's card shows the current set, then a '-' separator when darts
			// exist and a factor is pending, then the factor text, padded with '_' to at least 11
			// characters.
			String s = cricket.getSet().toString();
			if (!cricket.getSet().isEmpty() && (factor != Factor.SINGLE)) {
				s += "-";
			}
			s += factor.toString();
			while (s.length() < 11) {
				s += "_";
			}		
			
			cricketView.drawCards(true, cricket.getPlayer(), s);
			cricketView.drawCards(false, cricket.getOtherPlayer(), "");
		}
	}

	public int getPlayer() {
		return 2;
	}

	public void newGame() {
		cricket = new Cricket();
		factor = Factor.SINGLE;
		updateView();
	}

	private void delete() {
		AlertDialog alertDialog = new AlertDialog.Builder(main).create();

		alertDialog.setTitle("Delete");
		alertDialog.setMessage("Clear last or all score?");

		DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Last removes one dart, All starts a new game, and Cancel leaves everything as it
				// is.
				switch (id) {
				case (DialogInterface.BUTTON_POSITIVE):
					cricket.removeDart();
					updateView();
					break;

				case (DialogInterface.BUTTON_NEUTRAL):
					break;

				case (DialogInterface.BUTTON_NEGATIVE):
					newGame();
					break;
				}
			}
		};

		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Last", buttonListener);
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "All", buttonListener);
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", buttonListener);

		alertDialog.show();
	}

	@Override
	public String getPlayer(int player) {
		return cricketView.getPlayerName(player).toString();
	}

	@Override
	public void setPlayer(int player, String n) {
		cricketView.setPlayerName(player, n);		
	}

	@Override
	public void load(MainActivity main) {
		ArrayList<Darts> arrows = CSV.parseArrows(FileIO.load(main));
		cricket.loadDarts(arrows);
		updateView();
	}

	@Override
	public void save(MainActivity main) {
		String str = CSV.toCSVString(cricket.getDarts());
		FileIO.save(main, str);
	}

	@Override
	public int[] getLegs() {
		return cricket.getLegs();
	}

	@Override
	public void setLegs(int[] legs) {
		cricket.setLegs(legs);
		updateView();
	}

	public boolean isX01() {
		return false;
	}

	private void gameShot() {
		String s = String.format("Game shot and the %s leg - %s!", legnr(),
				cricketView.getPlayerName(cricket.getPlayer()));
		main.toast(s);
	}

	/**
	 * Legs 1 to 10 take their name from the legs string array at index leg - 1, so leg 3 uses the
	 * third entry; from leg 11 on the text is the number with a dot, such as "12.".
	 */
	private String legnr() {
		int legnr = cricket.getLeg();
		String[] legsString = main.getResources().getStringArray(R.array.legs);
		String str = String.format("%d.", legnr);

		if (legnr <= 10) {
			str = legsString[legnr - 1];
		}
		return str;
	}
	private void gameOn () {
		String s = String.format( "%s leg - it's %s to throw first\nGame on!", legnr(),
				cricketView.getPlayerName(cricket.getPlayer()));
		Toast toast = Toast.makeText(main, s, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// The toast (a text toast from Android 11 on) or its message view may be absent, so
		// centering its text is skipped when there is none.
		View view = toast.getView();
		TextView v = view == null ? null : view.findViewById(android.R.id.message);
		if( v != null) v.setGravity(Gravity.CENTER);
		toast.show();
	}

	public void drawStats(View v) {
	}
}
