/*
 * Adds no methods to AdListener; it only gives native-ad listeners their own type.
 */
package com.MelvoTix.World_News;

public interface NativeAdListener extends AdListener {
}
