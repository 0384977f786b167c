/*
 * Works as a stack of released objects whose array is made on the first release; acquire pops the
 * most recently released one.
 */
package com.MelvoTix.World_News;

/**
 * Keeps up to {@link #SIZE} released objects for reuse. Subclasses create, store and clear them.
 */
public abstract class ObjectPool {
	private static final int SIZE = 10;
	private Object[] pool;
	private int count;

	protected abstract Object create();

	protected abstract Object[] newArray(int size);

	protected abstract void clear(Object item);

	/** A released object when one is kept, otherwise a new one. */
	public Object acquire() {
		if (count == 0) {
			return create();
		}
		// The slot is nulled after popping so the pool no longer references a handed-out object.
		Object item = pool[--count];
		pool[count] = null;
		return item;
	}

	/** Clears the object and keeps it while the pool has room. */
	public void release(Object item) {
		clear(item);
		if (pool == null) {
			pool = newArray(SIZE);
		}
		// Past ten kept objects, a released one is still cleared but then dropped.
		if (count < pool.length) {
			pool[count++] = item;
		}
	}
}
