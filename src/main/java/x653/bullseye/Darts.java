/*
 * Keeps one turn's darts in throwing order; Cricket appends, trims from the end and replays them,
 * and toString joins them with hyphens, giving an empty string for an empty set.
 */
package x653.bullseye;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One set: the at most three darts of a player's turn.
 */
class Darts implements Iterable<Dart> {

	private final ArrayList<Dart> darts = new ArrayList<>(3);

	void addDart(Dart dart) {
		darts.add(dart);
	}

	void removeDart() {
		// Taking back from an empty set does nothing.
		if (!darts.isEmpty()) {
			darts.remove(darts.size() - 1);
		}
	}

	boolean isEmpty() {
		return darts.isEmpty();
	}

	boolean isFull() {
		return darts.size() == 3;
	}

	@Override
	public Iterator<Dart> iterator() {
		return darts.iterator();
	}

	@Override
	public String toString() {
		return TextUtils.join("-", darts);
	}
}
