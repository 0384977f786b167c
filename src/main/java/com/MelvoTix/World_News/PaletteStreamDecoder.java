/*
 * Reads one Java-serialized SerializablePalette from the stream and wraps its palette field as the
 * result; width and height are ignored.
 */
package com.MelvoTix.World_News;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteStreamDecoder implements e {
	private static l<b> decodeStream(
			InputStream source) throws IOException {
		try {
			ObjectInputStream ois = new ObjectInputStream(source);
			SerializablePalette sp = (SerializablePalette) ois.readObject();
			return new c_2<>(sp.palette);
		} catch (Exception e) {
			// Any failure is rethrown as an IOException that keeps the cause. This includes a
			// stream that does not begin with a serialization header and an object of another
			// class.
			throw new IOException("Cannot read palette", e);
		}
	}

	@Override
	public final l a(Object data, int width, int height) throws IOException {
		return decodeStream((InputStream)data);
	}

	@Override
	public final String a() {
		return PaletteStreamDecoder.class.getSimpleName();
	}
}
