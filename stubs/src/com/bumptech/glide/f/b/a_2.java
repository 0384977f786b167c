/*
 * Stand-in for Glide's SimpleTarget (shrunk name com.bumptech.glide.f.b.a_2): receives a loaded
 * resource; clear and failure do nothing by default.
 */
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a.c;

public abstract class a_2 {
	/** The load was cleared. */
	public void a(Drawable placeholder) {
	}

	/** The load failed. */
	public void a(Exception cause, Drawable errorDrawable) {
	}

	/** Asks the target for the size it wants. */
	public abstract void a(g cb);

	/** The resource is ready. */
	public abstract void a(Object resource, c transition);
}
