/*
 * Static helper that looks up a colour attribute in a context's theme.
 */
package com.MelvoTix.World_News;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {
	/** Returns the colour the context's theme gives the attribute, or 0 when the theme has none. */
	public static int resolveColor(Context context, int attr) {
		TypedValue value = new TypedValue();
		// Passing true makes the lookup follow references to the final value. A theme colour that
		// is itself 0 can't be told apart from a missing attribute.
		return context.getTheme().resolveAttribute(attr, value, true) ? value.data : 0;
	}

	private ThemeUtils() {}
}
