/*
 * Stand-in for Glide's GlideAnimation (shrunk name com.bumptech.glide.f.a.c): the transition passed
 * with a resource; no member is called.
 */
package com.bumptech.glide.f.a;

/**
 * Empty here, whereas Glide's GlideAnimation declares an animate method.
 */
public interface c {
}
