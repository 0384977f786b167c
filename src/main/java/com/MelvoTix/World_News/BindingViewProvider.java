/*
 * Contract for looking up five views by role in a binding; BindingViewAccessor implements it and
 * returns null for bindings other than ListItemBinding.
 */
package com.MelvoTix.World_News;

import android.databinding.ViewDataBinding;
import android.view.View;

public interface BindingViewProvider {
	View getTitleView(ViewDataBinding binding);

	View getSubtitleView(ViewDataBinding binding);

	View getIconView(ViewDataBinding binding);

	View getImageView(ViewDataBinding binding);

	View getBadgeView(ViewDataBinding binding);
}
