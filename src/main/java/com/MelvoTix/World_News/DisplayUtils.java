/*
 * Converts dp to pixels using the display density.
 */
package com.MelvoTix.World_News;

import android.content.Context;

public final class DisplayUtils {
	/** Converts density-independent pixels to whole screen pixels. */
	public static int dpToPx(Context context, float dp) {
		// At density 1.5, 16 dp becomes 24 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	private DisplayUtils() {}
}
