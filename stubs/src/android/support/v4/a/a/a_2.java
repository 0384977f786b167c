/*
 * Stand-in for the support library's DrawableCompat (shrunk name android.support.v4.a.a.a_2):
 * e wraps a drawable for tinting (the platform drawable tints itself, so it is returned as is),
 * a sets its tint colour.
 */
package android.support.v4.a.a;

import android.graphics.drawable.Drawable;

public final class a_2 {
	private a_2() {
	}

	public static Drawable e(Drawable drawable) {
		return drawable;
	}

	public static void a(Drawable drawable, int color) {
		drawable.setTint(color);
	}
}
