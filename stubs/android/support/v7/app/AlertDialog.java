/*
 * Stand-in for the support library's AlertDialog, which is served only as an AAR that needs its own
 * resources and an AppCompat theme. It is the framework's android.app.AlertDialog; the Builder
 * holds only create(), the one member the app calls.
 */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {

	protected AlertDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public AlertDialog create() {
			return new AlertDialog(context);
		}
	}
}
