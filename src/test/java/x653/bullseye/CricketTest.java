/*
 * Tests Cricket through the keypad and directly on objects built from CSV sets: marks, points, the
 * end of a leg and taking darts back.
 */
package x653.bullseye;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CricketTest extends AppTest {

	@Override
	public void start() {
		super.start();
		menu(R.id.cricket);
	}

	@Test
	public void marksAndPointsOfASet() {
		press("T00D9");
		assertEquals("T20-20-D19_", text(R.id.cricket_card1));
		press("O");
		// T20 closes 20 and the single 20 is a fourth mark, scoring 20 while player 2 is open; D19
		// gives two marks.
		assertEquals(" 20\n", text(R.id.cricket_points1));
		assertEquals("\u2297\nX\n\n\n\n\n", text(R.id.cricket_hits1));
		assertEquals("", text(R.id.cricket_card1));
		assertEquals("___________", text(R.id.cricket_card2));
	}

	@Test
	public void bullTakesNoTriple() {
		press("TB");
		assertEquals("Triple Bull?\nMeine Oma!", toast());
		assertEquals("T__________", text(R.id.cricket_card1));
		press("DB");
		assertEquals("D25________", text(R.id.cricket_card1));
		assertEquals("\n\n\n\n\n\nX", text(R.id.cricket_hits1));
	}

	@Test
	public void clearAndInfo() {
		press("I");
		assertEquals("1st leg - it's Player 1 to throw first\nGame on!", toast());
		press("DC");
		assertEquals("___________", text(R.id.cricket_card1));
		press("55C");
		assertEquals("15_________", text(R.id.cricket_card1));
		press("I");
		assertEquals("Enter next dart", toast());
		press("55I");
		assertEquals("Press RETURN to continue", toast());
		press("OI");
		assertEquals("Player 2 to throw", toast());
		press("C");
		answer(BUTTON_POSITIVE); // Last: back into the first player's set
		assertEquals("15-15______", text(R.id.cricket_card1));
	}

	@Test
	public void legPlayedOut() {
		// Player 1 closes 20 to 15 with trebles over two sets, each answered by an empty one, then
		// the bull with D25 and a single; 0 against 0 points ends the leg.
		press("T0T9T8OOT7T6T5OODBB");
		assertEquals("Game shot and the 1st leg - Player 1!", toast());
		assertEquals("1:0", text(R.id.cricket_legs));
		press("O");
		assertEquals("2nd leg - it's Player 2 to throw first\nGame on!", toast());
	}

	private static Cricket play(String sets) {
		Cricket cricket = new Cricket();
		// With no legs set, loadDarts gives getLeg 1 and so starter (1 + 1) % 2 = 0: the first
		// line is player 1's.
		cricket.loadDarts(CSV.parseArrows(sets));
		return cricket;
	}

	@Test
	public void pointsOnlyWhileTheOtherIsOpen() {
		// Player 2's T20 closes 20, so player 1's later single scores nothing; of three sets the
		// third, player 1's, is current: (0 + 3 - 1) % 2 = 0.
		Cricket cricket = play("T20-20\nT20\n20\n");
		assertEquals(" 20\n", cricket.getPointsList(0));
		assertEquals("", cricket.getPointsList(1));
		assertArrayEquals(new int[] {3, 0, 0, 0, 0, 0, 0}, cricket.getHits(1).getHits());
		assertEquals(0, cricket.getPlayer());
		assertFalse(cricket.isEnd());
	}

	@Test
	public void winNeedsAllClosedAndAtLeastThePoints() {
		// Player 2's D20 on a closed 20 scores 40; player 1's 15 is the only score after closing
		// all.
		Cricket cricket = play("T15-T16-T17\nT20-D20\nT20-T19-T18\n\nBULL-BULL-BULL\n\n15\n");
		assertEquals(" 40\n", cricket.getPointsList(1));
		assertFalse(cricket.isEnd()); // all closed, but 15 points against 40
		cricket.addDart(new Dart(Factor.SINGLE, 25));
		// The single bull scores 25 while player 2's bull is open: 40 against 40 is enough.
		assertTrue(cricket.isEnd());
		assertArrayEquals(new int[] {1, 0}, cricket.getLegs());
	}

	@Test
	public void undoAcrossSetsAndOfAWin() {
		Cricket cricket = play("T20-T19-T18\n\nT17-T16-T15\n\nBULL-BULL\n");
		cricket.addDart(new Dart(Factor.SINGLE, 25));
		assertTrue(cricket.isEnd());
		assertArrayEquals(new int[] {1, 0}, cricket.getLegs());
		assertEquals(1, cricket.getLeg());

		cricket.removeDart();
		assertFalse(cricket.isEnd());
		// removeDart checks end before the dart goes, so the leg won is handed back.
		assertArrayEquals(new int[] {0, 0}, cricket.getLegs());
		assertEquals("BULL-BULL", cricket.getSet().toString());

		cricket.removeDart();
		cricket.removeDart();
		cricket.removeDart(); // from the empty set back into the other player's, which is empty too
		assertEquals(1, cricket.getPlayer());
		cricket.removeDart(); // and into the first player's set again
		assertEquals(0, cricket.getPlayer());
		assertEquals("T17-T16", cricket.getSet().toString());
	}
}
