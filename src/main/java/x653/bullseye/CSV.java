/*
 * Converts between a list of Darts sets and newline-separated text, one set per line, so that a
 * game's darts can be written out and read back. parseArrows splits each line on '-' into darts
 * that may carry a D or T prefix, and turns it into one Darts object per line; toCSVString writes
 * each set's own string form followed by a newline.
 */
package x653.bullseye;

import android.util.Log;

import java.util.ArrayList;

/**
 * static CSV Parser
 */
class CSV {

	static ArrayList<Darts> parseArrows(String str) {
		ArrayList<Darts> arrows = new ArrayList<>();

		if (str != null) {
			// The -1 limit keeps the empty piece after the final newline, so the loop's length - 1
			// bound drops exactly that piece: "T20-5\n" splits to ["T20-5", ""] and yields one
			// set.
			String[] arrowLines = str.split("\n", -1);

			Log.d("bullseye length load", Integer.toString(arrowLines.length));
			for (int i = 0; i < arrowLines.length - 1; i++) {		
				String arrow = arrowLines[i];
				Darts darts = new Darts();

				Log.d("bullseye FileIO", arrow);
				for (String dartStr : arrow.split("-")) {
					Factor f = Factor.SINGLE;
					if (dartStr.startsWith("D")) {
						f = Factor.DOUBLE;
						dartStr = dartStr.substring(1);
					} else if (dartStr.startsWith("T")) {
						f = Factor.TRIPLE;
						dartStr = dartStr.substring(1);
					} else if (dartStr.startsWith("BULL")) {
						// BULL is stored as a single 25.
						dartStr = "25";
					}
					// Empty pieces, such as a blank line, add no dart.
					if (dartStr.length() > 0) {
						darts.addDart(new Dart(f, Integer.valueOf(dartStr)));
					}
				}
				Log.d("bullseye FileIO", darts.toString());
				arrows.add(darts);
			}
		}
		return arrows;
	}

	static String toCSVString(ArrayList<Darts> arrows) {
		Log.d("bullseye length save", Integer.toString(arrows.size()));
		
		StringBuilder csv = new StringBuilder();
		for (Darts d : arrows) {
			csv.append(d.toString());
			csv.append("\n");
		}
		
		return csv.toString();
	}

	static String toCSVString(PlayerX01 player) {
		return player.toString();
	}
}
