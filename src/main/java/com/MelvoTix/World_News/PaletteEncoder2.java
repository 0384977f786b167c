/*
 * Encodes a Glide resource that holds a palette. The palette is wrapped in SerializablePalette and
 * written with Java serialization. The class's simple name serves as the encoder id.
 */
package com.MelvoTix.World_News;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteEncoder2 implements com.bumptech.glide.load.f {
    private static boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream stream) {
        SerializablePalette serializable = new SerializablePalette(resource.a());
        try {
            // The stream is flushed but not closed, so the caller's OutputStream stays open.
            ObjectOutputStream objectStream = new ObjectOutputStream(stream);
            objectStream.writeObject(serializable);
            objectStream.flush();
            return true;
        } catch (IOException e) {
            // An IO error is reported as false instead of being thrown.
            return false;
        }
    }

    @Override
    public final String a() {
        return PaletteEncoder2.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return writePalette((com.bumptech.glide.load.b.l) data, os);
    }
}
