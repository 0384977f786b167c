/*
 * Stand-in for the support library's ViewCompat (shrunk name android.support.v4.view.r): c asks
 * for a redraw on the next animation frame.
 */
package android.support.v4.view;

import android.view.View;

public final class r {
	private r() {
	}

	public static void c(View view) {
		view.postInvalidateOnAnimation();
	}
}
