/*
 * Holds the content URIs of the RSS feed provider, all under one authority: entries, an entry list
 * and channels. Each nested class also inherits the BaseColumns column names.
 */
package com.MelvoTix.World_News;

import android.net.Uri;
import android.provider.BaseColumns;

public final class RssContract {
    public static final class Entries implements BaseColumns {
        public static final Uri ENTRIES_URI = Uri.parse("content://com.MelvoTix.World_News.provider.RSSFeed/entries");
        public static final Uri ENTRY_LIST_URI = Uri.parse("content://com.MelvoTix.World_News.provider.RSSFeed/entrieslist");
    }

    public static final class Channels implements BaseColumns {
        public static final Uri CHANNELS_URI = Uri.parse("content://com.MelvoTix.World_News.provider.RSSFeed/channels");
    }
}
