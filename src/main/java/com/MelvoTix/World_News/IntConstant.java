/*
 * Wraps a fixed int, used by BaseCursorAdapter as the row layout; getValue and the public field
 * always agree.
 */
package com.MelvoTix.World_News;

/**
 * A {@link ValueSource} that always supplies the same value.
 */
public final class IntConstant implements ValueSource {
	public final int value;

	public IntConstant(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
