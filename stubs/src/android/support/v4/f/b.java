/*
 * Stand-in for the support library's ArraySet (shrunk name android.support.v4.f.b): a set kept in
 * an array list, in insertion order.
 */
package android.support.v4.f;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class b<E> extends AbstractSet<E> {
	/**
	 * Entries stay in insertion order here, whereas the library's ArraySet keeps them sorted by
	 * hash code.
	 */
	private final List<E> items = new ArrayList<>();

	@Override
	public boolean add(E e) {
		return !items.contains(e) && items.add(e);
	}

	@Override
	public Iterator<E> iterator() {
		return items.iterator();
	}

	@Override
	public int size() {
		return items.size();
	}
}
