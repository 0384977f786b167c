/*
 * Stand-in for Glide's SimpleResource (shrunk name com.bumptech.glide.load.resource.c_2): holds a
 * value with nothing to release.
 */
package com.bumptech.glide.load.resource;

import com.bumptech.glide.load.b.l;

public class c_2<T> implements l<T> {
	private final T data;

	/**
	 * A null value is stored as given, unlike Glide's SimpleResource, which throws
	 * NullPointerException.
	 */
	public c_2(T data) {
		this.data = data;
	}

	@Override
	public T a() {
		return data;
	}

	@Override
	public void c() {
	}
}
