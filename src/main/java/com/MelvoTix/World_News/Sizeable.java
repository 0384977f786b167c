/*
 * Reports an item span and an item count as ints.
 */
package com.MelvoTix.World_News;

public interface Sizeable<T> {
	int getItemSpan();

	int getItemCount();
}
