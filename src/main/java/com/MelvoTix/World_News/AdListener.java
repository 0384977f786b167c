package com.MelvoTix.World_News;

/**
 * Base type of the ad callbacks.
 */
public interface AdListener {
}
