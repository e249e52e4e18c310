package x653.bullseye;

import android.view.View;

/**
 * A game on the keypad: MainActivity hands it the keys and keeps its legs, names and state.
 */
public interface Controller {

	void in(char c);

	boolean isX01();

	/** number of players */
	int getPlayer();

	String getPlayer(int player);

	void setPlayer(int player, String name);

	int[] getLegs();

	void setLegs(int[] legs);

	void load(MainActivity main);

	void save(MainActivity main);

	void drawStats(View view);
}
