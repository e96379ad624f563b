package com.ixlerel.dev6305.app69190;

import android.net.Uri;
import android.provider.BaseColumns;

/** Names of the feed items store behind RssContentProvider. */
public final class RssContract {
    /**
     * Must match the authority RssContentProvider is registered under. Both CONTENT_URI and
     * applyBatch use it, so a mismatch breaks every read and write.
     */
    public static final String AUTHORITY = "com.ixlerel.dev6305.app69190.rss";

    private RssContract() {
    }

    public static final class ItemsTable implements BaseColumns {
        public static final String TABLE_NAME = "items";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String CHANNEL_ID = "channel_id";
        /** The item's guid, else its link, else its title: one stored item per channel and guid. */
        public static final String GUID = "guid";
        public static final String TITLE = "title";
        public static final String LINK = "link";
        public static final String DESCRIPTION = "description";
        /** Milliseconds since the epoch. */
        public static final String PUB_DATE = "pub_date";
        public static final String IMAGE = "image";
        public static final String DURATION = "duration";
        /** DateFormatter.getCurrentDate() of the sync that last wrote the item. */
        public static final String LAST_UPDATE = "last_update";

        private ItemsTable() {
        }
    }
}
