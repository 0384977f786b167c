package com.MelvoTix.World_News;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {

    // Palette targets registered under a key built from their weights, lightness and saturation values.
    private static final Map<String, android.support.v7.d.c> keyMap = new HashMap();
    android.support.v7.d.b palette;

    static {
        // Six library targets and eight custom targets are registered. Targets whose key strings
        // are equal overwrite each other, and the last one registered wins.
        keyMap.put(keyOf(android.support.v7.d.c.b), android.support.v7.d.c.b);
        keyMap.put(keyOf(android.support.v7.d.c.a), android.support.v7.d.c.a);
        keyMap.put(keyOf(android.support.v7.d.c.c), android.support.v7.d.c.c);
        keyMap.put(keyOf(android.support.v7.d.c.e), android.support.v7.d.c.e);
        keyMap.put(keyOf(android.support.v7.d.c.f), android.support.v7.d.c.f);
        keyMap.put(keyOf(android.support.v7.d.c.d), android.support.v7.d.c.d);
        keyMap.put(keyOf(CustomTargets.FIRST), CustomTargets.FIRST);
        keyMap.put(keyOf(CustomTargets.SECOND), CustomTargets.SECOND);
        keyMap.put(keyOf(CustomTargets.THIRD), CustomTargets.THIRD);
        keyMap.put(keyOf(CustomTargets.FOURTH), CustomTargets.FOURTH);
        keyMap.put(keyOf(CustomTargets.FIFTH), CustomTargets.FIFTH);
        keyMap.put(keyOf(CustomTargets.SIXTH), CustomTargets.SIXTH);
        keyMap.put(keyOf(CustomTargets.SEVENTH), CustomTargets.SEVENTH);
        keyMap.put(keyOf(CustomTargets.EIGHTH), CustomTargets.EIGHTH);
    }
    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Joins ten field values with underscores in this fixed order. Changing the order or the
     * fields changes every key in keyMap.
     */
    private static String keyOf(android.support.v7.d.c swatch) {
        return swatch.j + "_" + swatch.i[2] + "_" + swatch.i[1] + "_" + swatch.h[0] + "_" + swatch.h[1] + "_" + swatch.h[2] + "_" + swatch.i[0] + "_" + swatch.g[0] + "_" + swatch.g[1] + "_" + swatch.g[2];
    }
}
