/*
 * Adds no methods to AdListener; it only gives interstitial listeners their own type.
 */
package com.MelvoTix.World_News;

public interface InterstitialAdListener extends AdListener {
}
