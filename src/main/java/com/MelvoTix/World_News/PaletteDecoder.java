/*
 * Decodes an input stream into a palette result and accepts two stream layouts, told apart by
 * peeking at the first byte. A 0 byte is the layout PaletteEncoder writes: the marker is consumed
 * and the rest goes to paletteDecoder. Any other first byte means image data: bitmapDecoder turns
 * it into a bitmap, and a palette is built from that bitmap with the eight PaletteTargets.
 */
package com.MelvoTix.World_News;

import android.graphics.Bitmap;
import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteDecoder implements e {
	private final e<InputStream, b> paletteDecoder;
	private final e<InputStream, Bitmap> bitmapDecoder;

	public PaletteDecoder(e<InputStream, b> paletteDecoder,
	                      e<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private l<b> decode(
			InputStream source, int width, int height) throws IOException {
		// Peeking needs mark and reset, so streams without them are wrapped in a
		// BufferedInputStream, which supports both.
		if (!source.markSupported()) {
			source = new BufferedInputStream(source);
		}

		if (!source.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}

		// A readlimit of 1 covers the one byte read before reset.
		source.mark(1);
		// read returns -1 at end of stream, so an empty stream is not 0 and takes the image path.
		final boolean isPalette = source.read() == 0;
		source.reset();

		if (!isPalette) {
			// Old format - render the bitmap
			l<Bitmap> original = bitmapDecoder.a(source, width, height);
			try {
				// Extract a palette
				b palette =
						new b.a_2(original.a())
								.a()
								.a(PaletteTargets.FIRST)
								.a(PaletteTargets.SECOND)
								.a(PaletteTargets.THIRD)
								.a(PaletteTargets.FOURTH)
								.a(PaletteTargets.FIFTH)
								.a(PaletteTargets.SIXTH)
								.a(PaletteTargets.SEVENTH)
								.a(PaletteTargets.EIGHTH)
								.b();
				// If no swatches were found, try again with the builder's list cleared
				if (Collections.unmodifiableList(palette.a).isEmpty()) {
					// Same eight targets in the same order as the first attempt; the only
					// difference is that builder.a is emptied before building.
					final b.a_2 builder = new b.a_2(original.a())
							.a()
							.a(PaletteTargets.FIRST)
							.a(PaletteTargets.SECOND)
							.a(PaletteTargets.THIRD)
							.a(PaletteTargets.FOURTH)
							.a(PaletteTargets.FIFTH)
							.a(PaletteTargets.SIXTH)
							.a(PaletteTargets.SEVENTH)
							.a(PaletteTargets.EIGHTH)
							;
					builder.a.clear();
					palette = builder.b();
				}
				// Finish
				return new c_2<>(palette);
			} finally {
				// Release resources
				original.c();
			}
		}

		// Skip the palette marker byte
		if (source.read() != 0) {
			throw new IOException("Cannot read palette magic.");
		}

		// New format
		return paletteDecoder.a(source, width, height);
	}

	@Override
	public final l a(Object source, int width, int height) throws IOException {
		return decode((InputStream)source, width, height);
	}

	@Override
	public final String a() {
		return PaletteDecoder.class.getSimpleName();
	}
}
