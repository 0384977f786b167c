/*
 * Declares getting and storing a palette under an int color.
 */
package com.MelvoTix.World_News;

public interface PaletteCache {
    android.support.v7.d.b getPalette(int color);
    void setPalette(int color, android.support.v7.d.b palette);
}
