/*
 * Stand-in for Glide's Resource (shrunk name com.bumptech.glide.load.b.l): holds a decoded value
 * until recycled.
 */
package com.bumptech.glide.load.b;

public interface l<Z> {
	/** The value held. */
	Z a();

	/** Releases the value. */
	void c();
}
