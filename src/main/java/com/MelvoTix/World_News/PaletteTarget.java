/*
 * A Glide target that passes a loaded palette to a PaletteListener. Width and height are both
 * fixed at Integer.MIN_VALUE in the constructor. The size callback forwards them to the callback
 * only if com.bumptech.glide.h.h.a accepts them; otherwise it throws IllegalArgumentException. The
 * failure callbacks simply defer to the superclass.
 */
package com.MelvoTix.World_News;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.f.b.a_2 {
    PaletteListener listener;
    private final int width;

    private final int height;

    public PaletteTarget(PaletteListener listener) {
        // The byte argument only selects the private constructor and is not used.
        this(listener, (byte) 0);
    }

    private PaletteTarget(PaletteListener listener, byte ignored) {
        this.listener = listener;
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void a(Drawable errorDrawable) {
        super.a(errorDrawable);
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g cb) {
        if (com.bumptech.glide.h.h.a(this.width, this.height)) {
            cb.a(this.width, this.height);
            return;
        }
        throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor or call override()");
    }

    @Override
    public final void a(Exception cause, Drawable errorDrawable) {
        super.a(cause, errorDrawable);
    }

    @Override
    public final void a(Object resource, com.bumptech.glide.f.a.c transition) {
        // The resource is cast unchecked, so a non-palette resource throws ClassCastException.
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        // With a null listener the palette is dropped silently.
        if (this.listener != null)
            this.listener.onPaletteReady(palette);
    }
}
