/*
 * Plain mutable holder whose public fields the adapter's buildItem fills before the row binding
 * receives it; it has no behaviour of its own.
 */
package com.MelvoTix.World_News;

import android.content.Context;

/**
 * One row of a list, as the adapter builds it for its row binding: where it sits, which layout
 * shows it and who hears its clicks.
 */
public abstract class ListItem {
	public Context context;
	public int layout;
	public int position;
	public OnItemClickListener onItemClickListener;
	public ItemFilter itemFilter;
}
