/*
 * Stand-in for the support library's Palette (shrunk name android.support.v7.d.b): the swatches
 * {@code a} found in a bitmap, most common first, and the swatch chosen for each target ({@code
 * targets}, null where none fits).
 */
package android.support.v7.d;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntPredicate;

public final class b {
	public final List<Swatch> a;
	public final Map<c, Swatch> targets;

	public b(List<Swatch> swatches, Map<c, Swatch> targets) {
		a = swatches;
		this.targets = targets;
	}

	/** One color of the bitmap and how many pixels have it. */
	public static final class Swatch {
		public final int rgb, population;
		final float saturation, lightness;

		public Swatch(int rgb, int population) {
			this.rgb = rgb;
			this.population = population;
			float r = Color.red(rgb) / 255f, g = Color.green(rgb) / 255f, b = Color.blue(rgb) / 255f;
			float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
			lightness = (max + min) / 2;
			saturation = max == min ? 0 : (max - min) / (1 - Math.abs(2 * lightness - 1));
		}
	}

	/** Stand-in for Palette.Builder: the six library targets and a filter dropping near-black and near-white. */
	public static final class a_2 {
		private static final int MAX_COLORS = 16;
		private final Bitmap bitmap;
		private final List<c> targets = new ArrayList<>(Arrays.asList(c.a, c.b, c.c, c.d, c.e, c.f));
		/** Filters a color must pass to become a swatch. */
		public final List<IntPredicate> a = new ArrayList<>();

		public a_2(Bitmap bitmap) {
			this.bitmap = bitmap;
			a.add(rgb -> {
				float l = new Swatch(rgb, 0).lightness;
				return l > 0.05f && l < 0.95f;
			});
		}

		/** Removes the targets. */
		public a_2 a() {
			targets.clear();
			return this;
		}

		public a_2 a(c target) {
			targets.add(target);
			return this;
		}

		/**
		 * Groups the pixels by color (5 bits a channel), keeps the most common groups that pass the
		 * filters as swatches, and gives each target the in-range swatch with the best score.
		 */
		public b b() {
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			int[] pixels = new int[w * h];
			// Every pixel of the full-size bitmap is read, whereas the library's Palette.Builder
			// scales larger bitmaps down to an area of 112 by 112 pixels first.
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			Map<Integer, long[]> groups = new HashMap<>();
			for (int p : pixels) {
				long[] sum = groups.computeIfAbsent(p & 0xf8f8f8, k -> new long[4]);
				sum[0]++;
				sum[1] += Color.red(p);
				sum[2] += Color.green(p);
				sum[3] += Color.blue(p);
			}
			List<Swatch> swatches = new ArrayList<>();
			next:
			for (long[] sum : groups.values()) {
				int rgb = Color.rgb((int) (sum[1] / sum[0]), (int) (sum[2] / sum[0]), (int) (sum[3] / sum[0]));
				for (IntPredicate filter : a) {
					if (!filter.test(rgb)) continue next;
				}
				swatches.add(new Swatch(rgb, (int) sum[0]));
			}
			swatches.sort((x, y) -> y.population - x.population);
			// Keeps the 16 most common 5-bit buckets, whereas the library's quantizer splits the
			// colors by median cut into at most 16 boxes and averages each.
			if (swatches.size() > MAX_COLORS) swatches = new ArrayList<>(swatches.subList(0, MAX_COLORS));

			Map<c, Swatch> chosen = new LinkedHashMap<>();
			Set<Swatch> used = new HashSet<>();
			for (c t : targets) {
				Swatch best = null;
				float bestScore = -1;
				for (Swatch s : swatches) {
					if (used.contains(s) || s.saturation < t.g[0] || s.saturation > t.g[2]
							|| s.lightness < t.h[0] || s.lightness > t.h[2]) continue;
					float score = t.i[0] * (1 - Math.abs(s.saturation - t.g[1]))
							+ t.i[1] * (1 - Math.abs(s.lightness - t.h[1]))
							+ t.i[2] * s.population / swatches.get(0).population;
					if (score > bestScore) {
						best = s;
						bestScore = score;
					}
				}
				if (best != null && t.j) used.add(best);
				chosen.put(t, best);
			}
			return new b(swatches, chosen);
		}
	}
}
