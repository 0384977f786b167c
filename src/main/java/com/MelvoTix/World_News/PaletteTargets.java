package com.MelvoTix.World_News;

/**
 * The palette decoder's name for the eight {@link CustomTargets}: the same target objects.
 */
public final class PaletteTargets extends CustomTargets {
}
