/*
 * Writes a palette result as a single 0 byte followed by whatever the wrapped encoder writes, the
 * layout PaletteDecoder detects from its first byte.
 */
package com.MelvoTix.World_News;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements f {
	private final f<b> encoder;

	public PaletteEncoder(f<b> encoder) {
		this.encoder = encoder;
	}

	private boolean encode(l<b> data, OutputStream os) {
		try {
			// Marker byte for the palette format
			os.write(0);
			return encoder.a(data, os);
		} catch (IOException e) {
			// An IOException from the marker write or from the delegate becomes false instead of
			// propagating.
			return false;
		}
	}

	@Override
	public final String a() {
		return PaletteEncoder.class.getSimpleName();
	}

	@Override
	public final boolean a(Object data, OutputStream os) {
		//noinspection unchecked
		return encode((l<b>)data, os);
	}
}
