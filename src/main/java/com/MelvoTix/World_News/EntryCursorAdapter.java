/*
 * Turns rows of a feed-entry cursor into list items. buildItem reads the title, summary and
 * publication date, plus a media link or thumbnail when media display is on, and assembles an
 * RssFeedItem with layout, color and image options. calculateDiff compares an old and a new cursor
 * through FeedDiffCallback. Taps and long presses reach onItemClick and accept, which fetch the
 * cursor at the holder's adapter position and pass it to the listener given to the constructor, if
 * there is one.
 */
package com.MelvoTix.World_News;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.load.c_2;

import java.util.Date;

public final class EntryCursorAdapter extends BaseCursorAdapter implements OnItemClickListener, ItemFilter {
    /**
     * imageGetter returns this one transparent drawable for every image in an HTML title, so
     * titles show their text without loading pictures.
     */
    protected static ColorDrawable placeholder = new ColorDrawable(Color.TRANSPARENT);
    static Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public final Drawable getDrawable(String source) {
            return EntryCursorAdapter.placeholder;
        }
    };
    /**
     * showMedia decides whether the media columns are read at all. preferMediaLink lets a
     * non-empty media_link take the place of the thumb column.
     */
    protected boolean showMedia, preferMediaLink;
    protected boolean hidden;
    private int accentColor;
    private int iconRes;
    private OnEntryClickListener clickListener;
    private OnEntryLongClickListener longClickListener;

    public EntryCursorAdapter(Context context, OnEntryClickListener clickListener,
                              OnEntryLongClickListener longClickListener, boolean showMedia, String query) {
        super(new IntConstant(R.layout.list_square_title_desc_date_01), query);
        enabled = true;
        colorHolder.setColor(ThemeColors.primary);

        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.showMedia = showMedia;
        hidden = false;
        // This is the fallback color, used when ThemeColors.primary is 0.
        accentColor = ThemeUtils.resolveColor(context, R.attr.colorPrimary);
        iconRes = R.drawable.ic_rss_feed_black_48dp;
    }

    /**
     * A null or empty value gets the key from g.b.a(); any other string is wrapped in a new g.c
     * key.
     */
    private static c_2 imageKeyOf(String value) {
        if (value == null || value.equals("")) {
            return com.bumptech.glide.g.b.a();
        }
        return new com.bumptech.glide.g.c(value);
    }

    @Override
    protected final android.support.v7.h.c.b calculateDiff(Cursor first, Cursor second, int newSize, int oldSize) {
        // Diffing is delegated to FeedDiffCallback, which receives both cursors and their sizes.
        return android.support.v7.h.c.a(new FeedDiffCallback(first, second, newSize, oldSize), false);
    }

    @Override
    public final ListItem buildItem(Context content, Cursor c, int position) {
        // A null cursor yields no item.
        if (c == null) {
            return null;
        }
        String mediaLink, thumbnail;
        if (showMedia) {
            mediaLink = c.getString(c.getColumnIndexOrThrow("media_link"));
            // For example, with preferMediaLink true and media_link "a.jpg", the thumbnail is
            // "a.jpg". With media_link null or empty, the thumb column is used instead.
            if (preferMediaLink && mediaLink != null && !mediaLink.equals("")) {
                thumbnail = mediaLink;
            } else {
                thumbnail = c.getString(c.getColumnIndexOrThrow("thumb"));
            }
        } else {
            mediaLink = thumbnail = null;
        }

        Spanned title = Html.fromHtml(c.getString(c.getColumnIndexOrThrow("title")), imageGetter, null);
        // The summary is dropped when it is empty or repeats the title.
        String summary = c.getString(c.getColumnIndexOrThrow("summary"));
        if (summary != null) {
            // Leading whitespace is stripped only after the comparison. So a summary "  Foo"
            // beside the title "Foo" is kept as "Foo", while an exact "Foo" is dropped.
            if (!summary.equals(title.toString()) && !summary.equals("")) {
                summary = summary.replaceAll("^\\s+", "");
            } else {
                summary = null;
            }
        }
        String pubDate = c.getString(c.getColumnIndexOrThrow("pubdate"));
        // A null or empty pubdate gives a null date, and parse is not called.
        Date date = pubDate != null && !pubDate.equals("") ? TimestampUtils.parse(pubDate) : null;

        // Image keys are derived from the publication date.
        return new RssFeedItem.Builder()
                .setTitle(title)
                .setSummary(summary)
                .setDate(date)
                .setThumbnail(thumbnail, imageKeyOf(pubDate), iconRes).setMedia(mediaLink, imageKeyOf(pubDate), iconRes)
                .setImageOptions(imageOptions).setTextOptions(textOptions).setLayout(layout.value).setContext(content).setPosition(position)
                .setOnItemClickListener(this).setItemFilter(this).setColor(ThemeColors.primary != 0 ? ThemeColors.primary : accentColor)
                .build();
    }

    @Override
    public final boolean accept(BindingViewHolder holder) {
        // Long presses land here. The method returns true only when a long-click listener existed
        // and was called.
        int position = holder.getAdapterPosition();
        Cursor c = getCursorAt(position);
        if (longClickListener != null) {
            longClickListener.onEntryLongClick(c, position);
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(View itemView, BindingViewHolder holder) {
        int position = holder.getAdapterPosition();
        Cursor c = getCursorAt(position);
        // Without a click listener the tap is ignored.
        if (clickListener != null) {
            clickListener.onEntryClick(c, position);
        }
    }

    public interface OnEntryClickListener {
        void onEntryClick(Cursor entry, int position);
    }

    public interface OnEntryLongClickListener {
        void onEntryLongClick(Cursor entry, int position);
    }
}
