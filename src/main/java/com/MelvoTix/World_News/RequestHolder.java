/*
 * Gives a row a slot for the b_2 from its latest image load.
 */
package com.MelvoTix.World_News;

import com.bumptech.glide.f.b_2;

/**
 * Keeps the image request running for a row, so that a new bind can cancel the old one.
 */
public interface RequestHolder {
	b_2 getRequest();

	void setRequest(b_2 request);
}
