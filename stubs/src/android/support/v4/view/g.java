/*
 * Stand-in for the support library's MenuItemCompat action-view calls (shrunk name
 * android.support.v4.view.g): b shows an indeterminate spinner in place of the item, a removes it.
 */
package android.support.v4.view;

import android.app.ActivityThread;
import android.view.MenuItem;
import android.widget.ProgressBar;

public final class g {
	private g() {
	}

	public static void b(MenuItem item) {
		// A menu item does not hand out its context, so the spinner takes the application's.
		ProgressBar spinner = new ProgressBar(ActivityThread.currentApplication());
		spinner.setIndeterminate(true);
		item.setActionView(spinner);
	}

	public static void a(MenuItem item) {
		item.setActionView(null);
	}
}
