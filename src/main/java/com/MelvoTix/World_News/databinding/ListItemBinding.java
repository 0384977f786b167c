/*
 * Hand-written row binding. inflate finds the row's views by id, and a either stores the holder or
 * binds an item, depending on the variable id. Binding an item fills the texts, chooses between
 * the thumbnail image and the icon, replaces the holder's image request and re-attaches the click
 * handlers. HOLDER has to be set before ITEM, because bind reads the holder field.
 */
package com.MelvoTix.World_News.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvoTix.World_News.BindingViewHolder;
import com.MelvoTix.World_News.R;
import com.MelvoTix.World_News.RssFeedItem;
import com.MelvoTix.World_News.TimestampUtils;
import com.bumptech.glide.Glide;

import java.util.Date;

/**
 * Binding of a feed row layout (list_square_title_desc_date_01), written as data binding would
 * generate it. Variable {@link #HOLDER} is the row's holder and {@link #ITEM} the row's item: a
 * tap goes to the item's OnItemClickListener, a long press to its ItemFilter.
 */
public class ListItemBinding extends ViewDataBinding {
	public static final int ITEM = 1;
	public static final int HOLDER = 49;

	public final TextView titleView, subtitleView, badgeView;
	public final ImageView iconView, imageView;
	private BindingViewHolder holder;

	private ListItemBinding(View root) {
		super(root);
		titleView = root.findViewById(R.id.title);
		subtitleView = root.findViewById(R.id.subtitle);
		badgeView = root.findViewById(R.id.badge);
		iconView = root.findViewById(R.id.icon);
		imageView = root.findViewById(R.id.image);
	}

	public static ListItemBinding inflate(LayoutInflater inflater, int layout, ViewGroup parent) {
		return new ListItemBinding(inflater.inflate(layout, parent, false));
	}

	@Override
	public boolean a(int variableId, Object value) {
		if (variableId == HOLDER) {
			holder = (BindingViewHolder) value;
		} else if (variableId == ITEM) {
			bind((RssFeedItem) value);
		} else {
			// Any other id is reported as not handled by returning false.
			return false;
		}
		return true;
	}

	private void bind(final RssFeedItem item) {
		titleView.setText(item.title);
		titleView.setTextColor(item.color);
		show(subtitleView, item.summary);
		subtitleView.setMaxLines(item.textOptions);
		// The relative date is computed once, at bind time, and does not advance until the row is
		// bound again.
		show(badgeView, item.date == null ? null : TimestampUtils.formatRelative(item.date, new Date()));
		// The request from the row's previous bind gets b() and is cleared before a new one may be
		// stored, so the holder keeps only the latest bind's request.
		if (holder.getRequest() != null) {
			holder.getRequest().b();
			holder.setRequest(null);
		}
		// A null thumbnail and an empty one both count as none. In that case the icon shows
		// iconRes and the image view is removed from the layout.
		boolean hasThumbnail = item.thumbnail != null && !item.thumbnail.equals("");
		imageView.setVisibility(hasThumbnail ? View.VISIBLE : View.GONE);
		iconView.setVisibility(hasThumbnail ? View.GONE : View.VISIBLE);
		iconView.setImageResource(item.iconRes);
		if (hasThumbnail) {
			// Loading with the application context keeps the load off any activity's lifecycle.
			// signature makes thumbnailKey part of Glide's cache key, and iconRes doubles as the
			// placeholder and the error image.
			holder.setRequest(new com.bumptech.glide.f.b_2(Glide.with(item.context.getApplicationContext())
					.load(item.thumbnail).signature(item.thumbnailKey).placeholder(item.iconRes).error(item.iconRes)
					.into(imageView).getRequest()));
		}
		// The handlers are replaced on every bind and read the holder field when tapped, so a
		// recycled row always reports its current item and holder. The long-press result says
		// whether the press was consumed.
		b_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.onItemClickListener.onItemClick(v, holder);
			}
		});
		b_3.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return item.itemFilter.accept(holder);
			}
		});
	}

	private static void show(TextView view, CharSequence text) {
		view.setText(text);
		view.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}
}
