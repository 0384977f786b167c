/*
 * Click callback that passes both the clicked view and the BindingViewHolder of that item.
 */
package com.MelvoTix.World_News;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View view, BindingViewHolder holder);
}
