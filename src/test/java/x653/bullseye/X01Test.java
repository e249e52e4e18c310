/*
 * Plays X01 through the keypad and menu: starting a game, chalking visits, invalid visits and
 * busts, the dart calculator and checkout hints on the card, the delete dialog, start and player
 * choices, statistics, and the checkout tables in the resources.
 */
package x653.bullseye;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class X01Test extends AppTest {

	@Test
	public void firstKeyStartsTheGameAndVisitsAreChalked() {
		press("1");
		assertEquals("1st leg - it's Player 1 to throw first\nGame on!", toast());
		press("140O");
		// Each visit adds a line of the visit and the rest: 501 - 140 = 361.
		assertEquals("     501\n140  361\n", text(R.id.x01_scores1));
		Spanned column = (Spanned) ((TextView) main.findViewById(R.id.x01_scores1)).getText();
		StrikethroughSpan[] struck = column.getSpans(0, column.length(), StrikethroughSpan.class);
		assertEquals(1, struck.length);
		// The struck span covers exactly the start, the rest that the visit replaced.
		assertEquals("501", column.subSequence(column.getSpanStart(struck[0]), column.getSpanEnd(struck[0])).toString());

		press("181");
		assertEquals("181 - invalid score", toast());
		// 181 is rejected, leaving 18 typed; player 2's line shows it and the rest it would give,
		// 483, without a newline.
		assertEquals("     501\n 18  483", text(R.id.x01_scores2));
		press("CCO");
		assertEquals("No Score!", toast());
		assertEquals("     501\n  0  501\n", text(R.id.x01_scores2));
	}

	@Test
	public void calculatorAddsDartsAndCardShowsCheckouts() {
		// + adds darts: 60 + 40 + 5 = 105, leaving 396.
		press("1T20+D20+5O");
		assertEquals("     501\n105  396\n", text(R.id.x01_scores1));
		press("T25");
		assertEquals("T25 - invalid score", toast());

		menu(R.id.x01_301);
		// 140 leaves 161, which the card splits as 57 + 54 + 50 once player 2's empty visit makes
		// it player 1's turn.
		press("1140OO");
		assertEquals("T19 T18 BULL", text(R.id.x01_card1));
		press("T20+");
		// After T20 the rest 101 needs two darts: 51 + 50.
		assertEquals("T20+_ = 60\nT17 BULL", text(R.id.x01_card1));
		press("T17+");
		assertEquals("T20+T17+_ = 111\nBULL", text(R.id.x01_card1));
	}

	@Test
	public void bustKeepsTheRestAndGameShotStartsTheNextLeg() {
		menu(R.id.x01_301);
		// After 180 and player 2's 0, 122 is over the rest of 121, so it counts 0.
		press("1180OO122O");
		assertEquals("No Score!", toast());
		assertTrue(text(R.id.x01_scores1).endsWith("  0  121\n"));
		press("O121O");
		assertEquals("Game shot and the 1st leg - Player 1!", toast());
		assertEquals("legs 1", text(R.id.x01_legs1));
		press("O");
		// The second leg is begun by player 2 and player 1's column is back at the start.
		assertEquals("2nd leg - it's Player 2 to throw first\nGame on!", toast());
		assertEquals("     301\n", text(R.id.x01_scores1));
	}

	@Test
	public void deleteDialogAndInfo() {
		menu(R.id.x01_301);
		press("1180OI");
		assertEquals("Player 2 to throw", toast());
		// Player 2 scores 0, player 1 81 leaving 301 - 180 - 81 = 40, player 2 0 again.
		press("O81OOI");
		assertEquals("Player 1 you require 40!", toast());
		press("40O");
		assertEquals("legs 1", text(R.id.x01_legs1));

		press("C");
		answer(BUTTON_POSITIVE); // Last: the finish and its leg
		assertEquals("legs 0", text(R.id.x01_legs1));
		// The taken-back finish leaves player 1's column with its visits and an empty entry line.
		assertEquals("     301\n180  121\n 81   40\n___     ", text(R.id.x01_scores1));
		press("C");
		answer(BUTTON_POSITIVE); // Last: the other player's previous visit
		assertEquals("     301\n  0  301\n___     ", text(R.id.x01_scores2));
		press("C");
		answer(BUTTON_NEUTRAL);
		assertEquals("     301\n  0  301\n___     ", text(R.id.x01_scores2));
		press("C");
		answer(BUTTON_NEGATIVE); // All
		assertEquals("     301\n", text(R.id.x01_scores1));
		press("5");
		// After All the game is unstarted again, so any key brings the opening toast.
		assertEquals("1st leg - it's Player 1 to throw first\nGame on!", toast());
	}

	@Test
	public void menuSetsStartAndPlayersAndStatisticsShowLegs() {
		menu(R.id.players3);
		assertEquals(View.VISIBLE, main.findViewById(R.id.x01_col3).getVisibility());
		menu(R.id.players1);
		assertEquals(View.GONE, main.findViewById(R.id.x01_col2).getVisibility());
		menu(R.id.players2);
		menu(R.id.x01_301);
		assertEquals("     301\n", text(R.id.x01_scores2));

		// Leg 1: player 1 180 and 121, average per visit 150.5, player 2 100; leg 2, begun by
		// player 2, only its 60. Player 2's total is (100 + 60) / 2 = 80.0.
		press("1180O100O121OO60O");
		menu(R.id.stats);
		Dialog stats = ShadowDialog.getLatestDialog();
		assertEquals("leg 1\nleg 2\ntotal", text(stats.findViewById(R.id.stat_legs)));
		assertEquals("Player 1", text(stats.findViewById(R.id.stat_p1)));
		assertEquals("150.5\n-\n150.5", text(stats.findViewById(R.id.stat_legs1)));
		assertEquals("121", text(stats.findViewById(R.id.stat_high1)));
		assertEquals("100.0\n60.0\n80.0", text(stats.findViewById(R.id.stats_legs2)));
		assertEquals("-", text(stats.findViewById(R.id.stat_high2)));
		assertEquals(View.GONE, stats.findViewById(R.id.stat_p3).getVisibility());
	}

	@Test
	public void highestFinishIsTheBestOverLegsAndLeavesWithATakenBackFinish() {
		menu(R.id.players1);
		menu(R.id.x01_301);
		press("1180O121O" + "O180O81O40O");
		menu(R.id.stats);
		assertEquals("121", text(ShadowDialog.getLatestDialog().findViewById(R.id.stat_high1)));
		// Three Last deletions take back 40, 81 and 180, so the second leg starts again at 301;
		// 160 and 141 then finish it.
		for (int visit = 0; visit < 3; visit++) {
			press("C");
			answer(BUTTON_POSITIVE);
		}
		press("160O");
		press("141O");
		assertEquals("Game shot and the 2nd leg - Player 1!", toast());
		menu(R.id.stats);
		assertEquals("141", text(ShadowDialog.getLatestDialog().findViewById(R.id.stat_high1)));
	}

	/** Each entry of the checkout tables adds up to its index and ends on a double or the bull. */
	@Test
	public void checkoutTablesFinishTheirRest() {
		String[][] tables = {main.getResources().getStringArray(R.array.checkout),
				main.getResources().getStringArray(R.array.twodart),
				main.getResources().getStringArray(R.array.onedart)};
		// A table's index is the rest; table t allows 3 - t darts.
		int[] sizes = {171, 111, 51};
		ArrayList<ArrayList<Integer>> none = new ArrayList<>();
		for (int t = 0; t < 3; t++) {
			assertEquals(sizes[t], tables[t].length);
			none.add(new ArrayList<>());
			for (int rest = 0; rest < sizes[t]; rest++) {
				if (tables[t][rest].isEmpty()) {
					none.get(t).add(rest);
					continue;
				}
				String[] darts = tables[t][rest].split(" ");
				assertTrue(tables[t][rest], darts.length <= 3 - t);
				int sum = 0;
				for (String dart : darts) {
					// BULL counts 50, T and D multiply the number, anything else is a single.
					sum += dart.equals("BULL") ? 50
							: dart.startsWith("T") ? 3 * Integer.parseInt(dart.substring(1))
							: dart.startsWith("D") ? 2 * Integer.parseInt(dart.substring(1))
							: Integer.parseInt(dart);
				}
				assertEquals(tables[t][rest], rest, sum);
				String last = darts[darts.length - 1];
				assertTrue(tables[t][rest], last.equals("BULL") || last.startsWith("D"));
			}
		}
		assertEquals(Arrays.asList(0, 1, 159, 162, 163, 165, 166, 168, 169), none.get(0));
		assertEquals(Arrays.asList(0, 1, 99, 102, 103, 105, 106, 108, 109), none.get(1));
		// The one-dart table has 21 filled entries.
		assertEquals(51 - 21, none.get(2).size());
	}
}
