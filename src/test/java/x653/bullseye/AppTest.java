/*
 * Base of the app's Robolectric tests: each test starts from a freshly set-up MainActivity, and
 * the helpers press keys, click menu items, read text and the latest toast, and answer the latest
 * dialog.
 */
package x653.bullseye;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs MainActivity as Android starts it and works it through its keypad and menu. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	ActivityController<MainActivity> app;
	MainActivity main;

	@Before
	public void start() {
		app = Robolectric.buildActivity(MainActivity.class).setup();
		main = app.get();
	}

	/** leaves the app as Android does, and creates it again */
	void restart() {
		// Pausing lets onPause save the game; the new activity restores it in onCreate.
		app.pause().stop().destroy();
		start();
	}

	/** presses the keys whose text starts with each letter: "O" is OK */
	void press(String keys) {
		// The pad is the extra key's grandparent: a group of rows holding only buttons.
		ViewGroup pad = (ViewGroup) main.findViewById(R.id.key_extra).getParent().getParent();
		for (char c : keys.toCharArray()) {
			Button key = null;
			for (int r = 0; r < pad.getChildCount(); r++) {
				ViewGroup row = (ViewGroup) pad.getChildAt(r);
				for (int k = 0; k < row.getChildCount(); k++) {
					Button b = (Button) row.getChildAt(k);
					// There is no break, so the last matching key in the pad is pressed.
					if (b.getText().charAt(0) == c) {
						key = b;
					}
				}
			}
			key.performClick();
		}
	}

	void menu(int id) {
		shadowOf(main).clickMenuItem(id);
	}

	String text(int id) {
		return text(main.findViewById(id));
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		// Idling the main looper runs what the click posted before the test reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
