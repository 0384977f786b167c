/*
 * Stand-in for Glide's SizeReadyCallback (shrunk name com.bumptech.glide.f.b.g): told the size a
 * target wants.
 */
package com.bumptech.glide.f.b;

public interface g {
	void a(int width, int height);
}
