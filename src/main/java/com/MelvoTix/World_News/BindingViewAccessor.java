/*
 * Maps a generic ViewDataBinding to five of its child views: title, subtitle, icon, image and
 * badge. Each getter reads the matching field of ListItemBinding for callers that only hold the
 * base binding type.
 */
package com.MelvoTix.World_News;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.MelvoTix.World_News.databinding.ListItemBinding;

public final class BindingViewAccessor implements BindingViewProvider {
	@Override
	public View getTitleView(ViewDataBinding binding) {
		// instanceof is false both for null and for any other binding class, so those cases return
		// null instead of throwing; the four getters below follow the same rule.
		return binding instanceof ListItemBinding ? ((ListItemBinding) binding).titleView : null;
	}

	@Override
	public View getSubtitleView(ViewDataBinding binding) {
		return binding instanceof ListItemBinding ? ((ListItemBinding) binding).subtitleView : null;
	}

	@Override
	public View getIconView(ViewDataBinding binding) {
		return binding instanceof ListItemBinding ? ((ListItemBinding) binding).iconView : null;
	}

	@Override
	public View getImageView(ViewDataBinding binding) {
		return binding instanceof ListItemBinding ? ((ListItemBinding) binding).imageView : null;
	}

	@Override
	public View getBadgeView(ViewDataBinding binding) {
		return binding instanceof ListItemBinding ? ((ListItemBinding) binding).badgeView : null;
	}
}
