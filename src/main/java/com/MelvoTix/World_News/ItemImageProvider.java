/*
 * Single lookup from a binding to the View that shows an item's image.
 */
package com.MelvoTix.World_News;

import android.databinding.ViewDataBinding;
import android.view.View;

public interface ItemImageProvider {
	View getItemImageViewFromBinding(ViewDataBinding binding);
}
