/*
 * Restarts the app mid-game and checks what comes back: an X01 game with its players, rests, legs,
 * names and thrower, a Cricket game inside a set and after a won leg, and the CSV form of sets.
 */
package x653.bullseye;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;

public class SavedGameTest extends AppTest {

	@Test
	public void x01ComesBackWithRestsLegsNamesAndThrower() {
		menu(R.id.players3);
		menu(R.id.x01_301);
		((TextView) main.findViewById(R.id.x01_name3)).setText("Carla");
		// Player 1 takes 301 with 180 and 121 around two empty visits; O opens the second leg and
		// its starter, player 2, scores 60.
		press("1180OOO121O" + "O60O");
		restart();
		assertEquals(View.VISIBLE, main.findViewById(R.id.x01_col3).getVisibility());
		assertEquals("legs 1", text(R.id.x01_legs1));
		assertEquals("     301\n 60  241\n", text(R.id.x01_scores2));
		press("I");
		assertEquals("Carla to throw", toast());
		press("100O");
		assertEquals("     301\n100  201\n", text(R.id.x01_scores3));
	}

	@Test
	public void cricketComesBackInASetAndAfterAGameShot() {
		menu(R.id.cricket);
		// Player 2 is left halfway through a set when the app goes away.
		press("T0O" + "T95");
		restart();
		assertEquals("T19-15_____", text(R.id.cricket_card2));
		assertEquals("\u2297\n\n\n\n\n\n", text(R.id.cricket_hits1));
		press("OT9T8T7OOT6T5DBOOB");
		assertEquals("Game shot and the 1st leg - Player 1!", toast());
		restart();
		assertEquals("1:0", text(R.id.cricket_legs));
		press("I");
		assertEquals("Press RETURN to start new Leg", toast());
		press("O");
		assertEquals("2nd leg - it's Player 2 to throw first\nGame on!", toast());
		assertEquals("1:0", text(R.id.cricket_legs));
	}

	/** A set a line, an empty set an empty line, each line ended by a newline. */
	@Test
	public void csvLines() {
		ArrayList<Darts> sets = CSV.parseArrows("T20-D25-BULL\n\n15\n");
		assertEquals(3, sets.size());
		assertEquals("", sets.get(1).toString());
		assertEquals("T20-D25-BULL\n\n15\n", CSV.toCSVString(sets));
		assertEquals(0, CSV.parseArrows(null).size());
	}
}
