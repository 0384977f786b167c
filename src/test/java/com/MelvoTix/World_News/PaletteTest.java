/*
 * Checks the colour-summary path end to end: PaletteDecoder turns a generated PNG stream into a b,
 * PaletteEncoder writes that b out, and the same decoder reads the written bytes back. Further
 * tests cover how encoding and decoding fail, how PaletteTarget reports a size and then hands the
 * result to its listener, how SwatchSparseArray compares and how SparseArrayAdapter reuses arrays,
 * and where ScrimInsetsFrameLayout paints over the insets. Every test builds its own inputs, so no
 * state is shared beyond the decoder field.
 */
package com.MelvoTix.World_News;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.d.b;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
	private static final int RED = 0xffe53935, NAVY = 0xff1a237e;

	/** The bitmap decoder a caller hands PaletteDecoder: BitmapFactory, recycling on release. */
	private static final e<InputStream, Bitmap> BITMAPS = new e<InputStream, Bitmap>() {
		@Override
		public l<Bitmap> a(InputStream source, int width, int height) {
			Bitmap bitmap = BitmapFactory.decodeStream(source);
			return new c_2<Bitmap>(bitmap) {
				@Override
				public void c() {
					bitmap.recycle();
				}
			};
		}

		@Override
		public String a() {
			return "bitmap";
		}
	};
	/**
	 * The same decoder reads both the PNG bytes and the bytes PaletteEncoder writes, because
	 * decode() in the tests is given both.
	 */
	private final PaletteDecoder decoder = new PaletteDecoder(new PaletteStreamDecoder(), BITMAPS);

	/** A PNG of 10 columns: the first {@code split} of color first, the rest of color second. */
	private static InputStream png(int first, int second, int split) {
		// Each column is 4 pixels tall, so split 7 gives 7 × 4 = 28 pixels of the first colour and
		// 3 × 4 = 12 of the second.
		Bitmap bitmap = Bitmap.createBitmap(10, 4, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 4; y++)
				bitmap.setPixel(x, y, x < split ? first : second);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality argument, so the decoded pixels keep the exact
		// colours that the assertions compare.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	@SuppressWarnings("unchecked")
	private b decode(InputStream in) throws IOException {
		// The result of decoder.a is cast to l<b>, an unchecked cast, which is why the annotation
		// is there; width and height are both passed as 0.
		return ((l<b>) decoder.a(in, 0, 0)).a();
	}

	@Test
	public void imageToPaletteAndBackThroughTheCache() throws IOException {
		// With 28 red and 12 navy pixels, the test expects two entries in a, with red first and a
		// population of 28.
		b palette = decode(png(RED, NAVY, 7));
		assertEquals(2, palette.a.size());
		assertEquals(RED, palette.a.get(0).rgb);
		assertEquals(28, palette.a.get(0).population);
		assertEquals(RED, palette.targets.get(PaletteTargets.FIFTH).rgb);
		assertEquals(NAVY, palette.targets.get(PaletteTargets.SEVENTH).rgb);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PaletteEncoder.a must return true when the write succeeds.
		assertTrue(new PaletteEncoder(new PaletteEncoder2()).a(new c_2<>(palette), out));
		// A PNG file always starts with byte 0x89, so this assertion makes sure the encoded form
		// begins with a different byte (0) from any image passed to the same decode call.
		assertEquals(0, out.toByteArray()[0]);
		b back = decode(new ByteArrayInputStream(out.toByteArray()));

		// The keys are compared as lists, so the targets must come back in the same order as well
		// as the same set.
		assertEquals(new ArrayList<>(palette.targets.keySet()), new ArrayList<>(back.targets.keySet()));
		for (int i = 0; i < 2; i++) {
			assertEquals(palette.a.get(i).rgb, back.a.get(i).rgb);
			assertEquals(palette.a.get(i).population, back.a.get(i).population);
		}
		// Each target must point at the entry with the same index in a after the round trip, not
		// merely at an entry with equal values.
		for (android.support.v7.d.c target : palette.targets.keySet()) {
			b.Swatch was = palette.targets.get(target), now = back.targets.get(target);
			assertEquals(palette.a.indexOf(was), back.a.indexOf(now));
		}
	}

	@Test
	public void blackImageIsRetriedWithoutFilters() throws IOException {
		// Split 10 makes every column black; the test expects exactly one black entry and does not
		// check its population.
		b palette = decode(png(Color.BLACK, Color.BLACK, 10));
		assertEquals(1, palette.a.size());
		assertEquals(Color.BLACK, palette.a.get(0).rgb);
	}

	@Test
	public void encodeAndDecodeFailures() {
		OutputStream broken = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				throw new IOException("disk full");
			}
		};
		assertFalse(new PaletteEncoder(new PaletteEncoder2()).a(new c_2<>(new b(new ArrayList<>(), null)), broken));
		// These three bytes start with the same 0 as the encoded form but are too short, and
		// decoding must throw an IOException with exactly this message.
		IOException e = assertThrows(IOException.class, () -> decode(new ByteArrayInputStream(new byte[]{0, 1, 2})));
		assertEquals("Cannot read palette", e.getMessage());
	}

	@Test
	public void targetHandsThePaletteToItsListenerAtOriginalSize() {
		List<Object> got = new ArrayList<>();
		// The three-argument overload fails the test if it is called; only the one-argument
		// callback may receive the result.
		PaletteTarget target = new PaletteTarget(new PaletteListener() {
			@Override
			public void onPaletteReady(b palette, View v, int i) {
				fail();
			}

			@Override
			public void onPaletteReady(b palette) {
				got.add(palette);
			}
		});
		// The size callback must run inside target.a itself, because its string is read back as
		// the first element of got straight after.
		target.a((w, h) -> got.add(w + "x" + h));
		b palette = new b(new ArrayList<>(), null);
		target.a(palette, null);
		// Both sides are reported as Integer.MIN_VALUE, and the size string comes before the
		// result, at index 0 versus 1.
		assertEquals(Integer.MIN_VALUE + "x" + Integer.MIN_VALUE, got.get(0));
		assertSame(palette, got.get(1));
	}

	@Test
	public void arraysKeepPalettesAndThePoolClearsThem() {
		b palette = new b(new ArrayList<>(), null);
		SwatchSparseArray array = new SwatchSparseArray(), same = new SwatchSparseArray();
		array.setPalette(3, palette);
		same.setPalette(3, palette);
		assertSame(palette, array.getPalette(3));
		// Two arrays holding the same b under the same key must be equal and have equal hash
		// codes.
		assertEquals(array, same);
		assertEquals(array.hashCode(), same.hashCode());

		SparseArrayAdapter pool = new SparseArrayAdapter(5);
		// acquire returns a SwatchSparseArray, so the cast holds for this pool.
		SwatchSparseArray pooled = (SwatchSparseArray) pool.acquire();
		pooled.setPalette(4, palette);
		assertSame(palette, pooled.getPalette(4));
		pool.release(pooled);
		// The released instance comes back from the next acquire and is empty by then: key 4 gives
		// null and size is 0.
		assertSame(pooled, pool.acquire());
		assertNull(pooled.getPalette(4));
		assertEquals(0, pooled.size);
	}

	@Test
	public void navigationPanelDrawsItsScrimOverTheInsets() {
		View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.rss_main, null);
		ScrimInsetsFrameLayout panel = root.findViewById(R.id.nav_panel);
		// Insets of 24 at the top and 48 at the bottom; left and right are 0.
		panel.fitSystemWindows(new Rect(0, 24, 0, 48));
		panel.layout(0, 0, 100, 200);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
		panel.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		List<String> scrims = new ArrayList<>();
		// Only non-empty rects painted in 0x66000000 are kept; with left and right insets of 0,
		// any side strips would be empty and are skipped.
		for (int i = 0; i < shadow.getRectPaintHistoryCount(); i++) {
			ShadowCanvas.RectPaintHistoryEvent r = shadow.getDrawnRect(i);
			if (r.paint.getColor() == 0x66000000 && !r.rect.isEmpty()) scrims.add(r.rect.toShortString());
		}
		// The top strip spans y 0–24, and the bottom strip spans 200 − 48 = 152 to 200, across the
		// full 100-pixel width.
		assertEquals(List.of("[0.0,0.0][100.0,24.0]", "[0.0,152.0][100.0,200.0]"), scrims);
	}
}
