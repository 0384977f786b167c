/*
 * Stand-in for Glide's cache key (shrunk name com.bumptech.glide.load.c_2): a Glide {@link Key}.
 */
package com.bumptech.glide.load;

public interface c_2 extends Key {
}
