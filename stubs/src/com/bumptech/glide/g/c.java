/*
 * Stand-in for Glide's StringSignature (shrunk name com.bumptech.glide.g.c): a key that hands on to
 * a Glide key.
 */
package com.bumptech.glide.g;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.c_2;
import com.bumptech.glide.signature.StringSignature;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class c implements c_2 {
	private final Key key;

	public c(String signature) {
		this(new StringSignature(signature));
	}

	c(Key key) {
		this.key = key;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest digest) throws UnsupportedEncodingException {
		key.updateDiskCacheKey(digest);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof c && key.equals(((c) o).key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}
}
