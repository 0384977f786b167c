/*
 * Compares int fields by value for equals implementations.
 */
package com.MelvoTix.World_News;

/**
 * Field comparison for equals methods.
 */
final class EqualsUtil {
	static boolean equal(int a, int b) {
		return a == b;
	}
}
