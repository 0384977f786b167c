/*
 * Plain data for one feed row, filled through Builder and read field by field by ListItemBinding;
 * layout, context, position and the two listeners are inherited from ListItem.
 */
package com.MelvoTix.World_News;

import android.content.Context;
import android.text.Spanned;

import com.bumptech.glide.load.c_2;

import java.util.Date;

/**
 * A feed entry's row: title, summary, date, thumbnail (or icon) and colour.
 */
public final class RssFeedItem extends ListItem {
	public Spanned title;
	public String summary;
	public Date date;
	public String thumbnail, media;
	public c_2 thumbnailKey, mediaKey;
	/**
	 * iconRes is written by both setThumbnail and setMedia, so whichever runs last wins. The
	 * binding uses it as the fallback icon, the placeholder and the error image.
	 */
	public int iconRes, color;
	public Object imageOptions;
	public int textOptions;

	public static final class Builder {
		/**
		 * Every setter writes into this one instance and build returns it as it is. Setters called
		 * after build therefore still change the built item, and repeated builds return the same
		 * object.
		 */
		private final RssFeedItem item = new RssFeedItem();

		public Builder setTitle(Spanned title) { item.title = title; return this; }

		public Builder setSummary(String summary) { item.summary = summary; return this; }

		public Builder setDate(Date date) { item.date = date; return this; }

		public Builder setThumbnail(String url, c_2 key, int iconRes) {
			item.thumbnail = url;
			item.thumbnailKey = key;
			item.iconRes = iconRes;
			return this;
		}

		public Builder setMedia(String url, c_2 key, int iconRes) {
			item.media = url;
			item.mediaKey = key;
			item.iconRes = iconRes;
			return this;
		}

		public Builder setImageOptions(Object options) { item.imageOptions = options; return this; }

		public Builder setTextOptions(int options) { item.textOptions = options; return this; }

		public Builder setLayout(int layout) { item.layout = layout; return this; }

		public Builder setContext(Context context) { item.context = context; return this; }

		public Builder setPosition(int position) { item.position = position; return this; }

		public Builder setOnItemClickListener(OnItemClickListener listener) { item.onItemClickListener = listener; return this; }

		public Builder setItemFilter(ItemFilter filter) { item.itemFilter = filter; return this; }

		/**
		 * color stays 0 unless this runs; the binding passes it straight to setTextColor.
		 */
		public Builder setColor(int color) { item.color = color; return this; }

		public RssFeedItem build() { return item; }
	}
}
