package x653.bullseye;

/**
 * A player of ControllerX01. The start is the controller's, so that 301 or 501 chosen after the
 * players exist holds for them too; the rest is that start less this leg's points.
 */
class PlayerX01 extends Player {

	private final ControllerX01 controller;

	PlayerX01(ControllerX01 controller) {
		super(0);
		this.controller = controller;
	}

	int getRest() {
		return controller.getScore() - getTotalScore();
	}

	/** a visit took the rest to 0; the start is 0 until the controller's is set */
	@Override
	public boolean isFinished() {
		return !isEmpty() && getRest() == 0;
	}

	/**
	 * Enters a visit; one over the rest counts as 0, as Game.score does. Returns true when the
	 * visit scores nothing.
	 */
	boolean score(int points) {
		if (points > getRest()) {
			points = 0;
		}
		appendScore(points);
		return points == 0;
	}

	/** the chalk column: 9-character records of the start, then each visit and the rest after it */
	String getScores() {
		int rest = controller.getScore();
		StringBuilder r = new StringBuilder(String.format("%3s %4d\n", "", rest));
		scores.toFirst();
		while (scores.hasAccess()) {
			rest -= scores.getObject();
			r.append(String.format("%3d %4d\n", scores.getObject(), rest));
			scores.next();
		}
		return r.toString();
	}

	/** one visit a line, as ControllerX01.load reads it back */
	@Override
	public String toString() {
		StringBuilder r = new StringBuilder();
		scores.toFirst();
		while (scores.hasAccess()) {
			r.append(scores.getObject()).append('\n');
			scores.next();
		}
		return r.toString();
	}
}
