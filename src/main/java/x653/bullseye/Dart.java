package x653.bullseye;

/**
 * One dart: its factor and the number hit (25 is the bull).
 */
class Dart {

	final Factor factor;
	final int value;

	Dart(Factor factor, int value) {
		this.factor = factor;
		this.value = value;
	}

	/** as CSV.parseArrows reads it back: "20", "D20", "T5", "BULL", "D25" */
	@Override
	public String toString() {
		if (value == 25 && factor == Factor.SINGLE) {
			return "BULL";
		}
		return factor.toString() + value;
	}
}
