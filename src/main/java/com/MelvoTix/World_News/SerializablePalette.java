/*
 * Wraps a palette so it can pass through Java serialization. writeObject stores each swatch's
 * color and population, then each target as a string key with the index of its swatch. readObject
 * rebuilds the swatch list and maps each key back to a target through keyMap. It then builds a new
 * palette from both. A target missing from the static block comes back as a null key.
 */
package com.MelvoTix.World_News;

import android.support.v7.d.b.Swatch;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {

    // Palette targets registered under a key built from their weights, lightness and saturation values.
    private static final Map<String, android.support.v7.d.c> keyMap = new HashMap();
    android.support.v7.d.b palette;
    // No default fields: writeObject and readObject carry the palette.
    private static final ObjectStreamField[] serialPersistentFields = {};

    static {
        // Registers the six library targets and the eight CustomTargets. Two targets with
        // identical key values would overwrite each other here.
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

    private static String keyOf(android.support.v7.d.c swatch) {
        // writeObject and readObject both rely on this exact field order. Changing it makes keys
        // in already stored data stop matching keyMap.
        return swatch.j + "_" + swatch.i[2] + "_" + swatch.i[1] + "_" + swatch.h[0] + "_" + swatch.h[1] + "_" + swatch.h[2] + "_" + swatch.i[0] + "_" + swatch.g[0] + "_" + swatch.g[1] + "_" + swatch.g[2];
    }

    /** Writes the swatches (rgb, population), then each target's key with the index of its swatch (-1 for none). */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // This pairs with defaultReadObject. Because serialPersistentFields is empty, it writes no
        // field data.
        out.defaultWriteObject();
        out.writeInt(palette.a.size());
        for (Swatch s : palette.a) {
            out.writeInt(s.rgb);
            out.writeInt(s.population);
        }
        out.writeInt(palette.targets.size());
        for (Map.Entry<android.support.v7.d.c, Swatch> e : palette.targets.entrySet()) {
            out.writeUTF(keyOf(e.getKey()));
            // indexOf gives -1 when the value is not in the swatch list, for example when it is
            // null. readObject turns -1 back into null.
            out.writeInt(palette.a.indexOf(e.getValue()));
        }
    }

    /** Reads what writeObject wrote; each target is looked up in keyMap, so it is the registered object. */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        List<Swatch> swatches = new ArrayList<>();
        // Java evaluates the arguments left to right, so rgb is read before population, matching
        // the write order. A count of zero gives an empty list.
        for (int n = in.readInt(); n > 0; n--) {
            swatches.add(new Swatch(in.readInt(), in.readInt()));
        }
        // A LinkedHashMap keeps the targets in the order they were written.
        Map<android.support.v7.d.c, Swatch> targets = new LinkedHashMap<>();
        for (int n = in.readInt(); n > 0; n--) {
            android.support.v7.d.c target = keyMap.get(in.readUTF());
            int index = in.readInt();
            // An index at or past the list size throws IndexOutOfBoundsException.
            targets.put(target, index < 0 ? null : swatches.get(index));
        }
        palette = new android.support.v7.d.b(swatches, targets);
    }
}
