/*
 * Writes and reads the saved game as UTF-8 text in the activity's private files: one file for
 * Cricket and one per X01 player, named by its index. Each write replaces the whole file.
 */
package x653.bullseye;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The saved game in the app's private files: Cricket's sets, and each X01 player's scores.
 */
class FileIO {

	private static final String CRICKET = "cricket.csv";

	static void save(MainActivity main, String data) {
		write(main, CRICKET, data);
	}

	/** null when nothing was saved */
	static String load(MainActivity main) {
		return read(main, CRICKET);
	}

	static void save(MainActivity main, int player, String data) {
		write(main, x01(player), data);
	}

	static String load(MainActivity main, int player) {
		return read(main, x01(player));
	}

	private static String x01(int player) {
		return "x01_" + player + ".csv";
	}

	private static void write(MainActivity main, String name, String data) {
		try {
			Files.write(main.getFileStreamPath(name).toPath(), data.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// A failed write is only logged; callers are not told.
			Log.e("bullseye FileIO", name, e);
		}
	}

	private static String read(MainActivity main, String name) {
		try {
			return new String(Files.readAllBytes(main.getFileStreamPath(name).toPath()),
					StandardCharsets.UTF_8);
		} catch (IOException e) {
			// A missing file and any other read error alike give null.
			return null;
		}
	}
}
