/*
 * Stand-in for Glide's Util (shrunk name com.bumptech.glide.h.h): hands on to Glide's {@link Util}.
 */
package com.bumptech.glide.h;

import com.bumptech.glide.util.Util;

public final class h {
	/** Both sides positive, or both the original-size marker. */
	public static boolean a(int width, int height) {
		return Util.isValidDimensions(width, height);
	}
}
