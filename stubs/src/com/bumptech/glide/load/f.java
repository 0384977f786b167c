/*
 * Stand-in for Glide's ResourceEncoder (shrunk name com.bumptech.glide.load.f): an encoder of a
 * resource's data.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.b.l;

public interface f<T> extends a<l<T>> {
}
