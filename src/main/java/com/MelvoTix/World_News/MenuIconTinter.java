/*
 * Tints a menu item's icon with one color, and does nothing when the item or its icon is null.
 */
package com.MelvoTix.World_News;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {
	public static void tintMenuIcon(MenuItem menuItem, int color) {
		if (menuItem != null) {
			final Drawable drawable = menuItem.getIcon();
			if (drawable != null) {
				// Wrap the drawable and mutate it
				final Drawable wrapped = android.support.v4.a.a.a_2.e(drawable);
				// mutate gives the drawable its own state, so the tint does not spread to other
				// drawables loaded from the same resource; setIcon then installs the wrapped
				// drawable.
				android.support.v4.a.a.a_2.a(wrapped.mutate(), color);
				menuItem.setIcon(wrapped);
			}
		}
	}
}
