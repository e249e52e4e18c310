/*
 * Sets up the layout, restores the game named in the preferences and forwards each keypad press to
 * the current controller. Choosing a start, a number of players or a game from the menu drops the
 * controller and builds a fresh one; statistics only open a dialog.
 */
package x653.bullseye;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * Shows the X01 or the Cricket board over the keypad and hands the keys to the game's controller.
 * While the app is away the controller saves the game; the game played, X01's start and players,
 * the legs and the names are kept in the preferences.
 */
public class MainActivity extends Activity {

	private Controller controller;
	/** X01's start and number of players */
	private int score, players;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		score = prefs.getInt("score", 501);
		players = prefs.getInt("players", 2);
		newGame(prefs.getBoolean("x01", true));
		// The legs key marks a saved game; on the first run it is absent and the new game keeps
		// its defaults.
		if (prefs.contains("legs")) {
			for (int i = 0; i < controller.getPlayer(); i++) {
				// A name not stored keeps the controller's default.
				controller.setPlayer(i, prefs.getString("name" + i, controller.getPlayer(i)));
			}
			// Legs are stored comma-ended, e.g. 2,1, and split drops the trailing empty item,
			// leaving two numbers.
			String[] saved = prefs.getString("legs", "").split(",");
			int[] legs = new int[saved.length];
			for (int i = 0; i < saved.length; i++) {
				legs[i] = Integer.parseInt(saved[i]);
			}
			controller.setLegs(legs);
			// After setLegs, so the controller restores its game against the saved legs.
			controller.load(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The controller saves its own game first; the preferences then hold what onCreate needs
		// to rebuild it.
		controller.save(this);
		SharedPreferences.Editor prefs = getPreferences(MODE_PRIVATE).edit();
		prefs.putBoolean("x01", controller.isX01()).putInt("score", score).putInt("players", players);
		StringBuilder legs = new StringBuilder();
		for (int l : controller.getLegs()) {
			legs.append(l).append(',');
		}
		prefs.putString("legs", legs.toString());
		for (int i = 0; i < controller.getPlayer(); i++) {
			prefs.putString("name" + i, controller.getPlayer(i));
		}
		// apply updates the in-memory preferences at once and writes to disk in the background.
		prefs.apply();
	}

	private void newGame(boolean x01) {
		findViewById(R.id.x01).setVisibility(x01 ? View.VISIBLE : View.GONE);
		findViewById(R.id.cricket).setVisibility(x01 ? View.GONE : View.VISIBLE);
		((Button) findViewById(R.id.key_extra)).setText(x01 ? "+" : "B");
		if (x01) {
			ControllerX01 x01Controller = new ControllerX01(this);
			x01Controller.setPlayer(players);
			x01Controller.setScore(score);
			controller = x01Controller;
		} else {
			controller = new ControllerCricket(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Statistics are offered only in X01.
		menu.findItem(R.id.stats).setVisible(controller.isX01());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.stats:
			View view = getLayoutInflater().inflate(R.layout.stats, null);
			controller.drawStats(view);
			new AlertDialog.Builder(this).setTitle("Statistics").setView(view).show();
			return true;
		case R.id.x01_301:
			score = 301;
			break;
		case R.id.x01_501:
			score = 501;
			break;
		case R.id.players1:
			players = 1;
			break;
		case R.id.players2:
			players = 2;
			break;
		case R.id.players3:
			players = 3;
			break;
		}
		// Start and player choices break out to here and build X01 with the new values; only the
		// cricket item builds Cricket.
		newGame(item.getItemId() != R.id.cricket);
		return true;
	}

	/** A key sends the first letter of its text: '0' to '9', T, D, C, O(K), I, '+' and B. */
	public void onKey(View key) {
		controller.in(((Button) key).getText().charAt(0));
	}

	void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	<T extends View> T[] findViews(T[] views, int... ids) {
		// Fills the given array in place, index by index, so it must be at least as long as ids.
		for (int i = 0; i < ids.length; i++) {
			views[i] = findViewById(ids[i]);
		}
		return views;
	}
}
