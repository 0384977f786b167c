/*
 * Callbacks for a ready palette, with or without a view and an int.
 */
package com.MelvoTix.World_News;

import android.view.View;

public interface PaletteListener {
    void onPaletteReady(android.support.v7.d.b palette, View v, int i);

    void onPaletteReady(android.support.v7.d.b palette);
}
