/*
 * Stand-in for Glide's Encoder (shrunk name chosen here, com.bumptech.glide.load.a): writes data to
 * a stream.
 */
package com.bumptech.glide.load;

import java.io.OutputStream;

public interface a<T> {
	/** Writes data to os; false when it could not. */
	boolean a(T data, OutputStream os);

	/** The id of this encoder. */
	String a();
}
