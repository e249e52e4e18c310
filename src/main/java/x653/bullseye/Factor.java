package x653.bullseye;

/**
 * Multiplier of a dart; its text is the prefix of the dart's name.
 */
enum Factor {
	SINGLE(""), DOUBLE("D"), TRIPLE("T");

	private final String prefix;

	Factor(String prefix) {
		this.prefix = prefix;
	}

	/** marks the dart puts on its number */
	int marks() {
		return ordinal() + 1;
	}

	@Override
	public String toString() {
		return prefix;
	}
}
