/*
 * Stand-in for Glide's EmptySignature (shrunk name com.bumptech.glide.g.b): the one key that adds
 * nothing.
 */
package com.bumptech.glide.g;

import com.bumptech.glide.load.c_2;
import com.bumptech.glide.signature.EmptySignature;

public final class b {
	private static final c_2 EMPTY = new c(EmptySignature.obtain());

	public static c_2 a() {
		return EMPTY;
	}
}
