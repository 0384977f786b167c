package com.MelvoTix.World_News;

/**
 * Supplies a single int value through getValue.
 */
public interface ValueSource {
    int getValue();
}
