package com.bumptech.glide.f.a;

/** Stand-in for Glide's GlideAnimation (shrunk name com.bumptech.glide.f.a.c): the transition passed with a resource; no member is called. */
public interface c {
}
