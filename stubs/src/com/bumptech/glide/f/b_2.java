/*
 * Stand-in for Glide's request holder (shrunk name com.bumptech.glide.f.b_2): wraps a Glide {@link
 * Request}.
 */
package com.bumptech.glide.f;

import com.bumptech.glide.request.Request;

public class b_2 {
	private final Request request;

	public b_2(Request request) {
		this.request = request;
	}

	public Request a() {
		return request;
	}

	/** Clears the request. */
	public void b() {
		request.clear();
	}
}
