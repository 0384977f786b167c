/*
 * Stand-in for the support library's Palette Target (shrunk name android.support.v7.d.c): the
 * saturation {@code g} and lightness {@code h} a swatch must have (min, target, max), the weights
 * {@code i} of saturation, lightness and population in its score, and whether a chosen swatch is
 * kept from the targets after it ({@code j}).
 */
package android.support.v7.d;

public final class c {
	private static final float[] VIBRANT = {0.35f, 1f, 1f}, MUTED = {0f, 0.3f, 0.4f};
	private static final float[] LIGHT = {0.55f, 0.75f, 1f}, NORMAL = {0.3f, 0.5f, 0.7f}, DARK = {0f, 0.25f, 0.45f};
	public static final c a = new c(VIBRANT, LIGHT, true), b = new c(VIBRANT, NORMAL, true),
			c = new c(VIBRANT, DARK, true), d = new c(MUTED, LIGHT, true), e = new c(MUTED, NORMAL, true),
			f = new c(MUTED, DARK, true);

	/**
	 * Weights are 0.25, 0.5 and 0.25 here, whereas the library's Target uses 0.24, 0.52 and 0.24.
	 */
	public final float[] g, h, i = {0.25f, 0.5f, 0.25f};
	public final boolean j;

	public c(float[] saturation, float[] lightness, boolean exclusive) {
		g = saturation.clone();
		h = lightness.clone();
		j = exclusive;
	}
}
