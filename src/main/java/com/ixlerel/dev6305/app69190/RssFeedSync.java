/*
 * Collects parsed feed items in memory and writes them to the items store as one batch of inserts.
 * The parser calls beginBatch, then set for each column of an item and endItem to close it, and
 * endBatch at the end; setFeedDate supplies a channel-wide fallback date. endItem turns the date
 * text into epoch milliseconds, may take an image URL from the description HTML, drops images when
 * media is off, and fills a missing guid from the link or title. Items left without a guid are
 * discarded. endBatch stamps every row with the channel id and one sync time, and it logs a failed
 * write rather than throwing it.
 */
package com.ixlerel.dev6305.app69190;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

import com.ixlerel.dev6305.app69190.RssContract.ItemsTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The parse target of RssService: collects one channel's items and writes them in one batch. */
public class RssFeedSync {
    /**
     * Captures the src value of the first img tag in HTML, whether it is in single or double
     * quotes, ignoring case; group 1 is the URL. For <img class=x src='a.png'> it yields a.png.
     */
    private static final Pattern IMAGE_IN_HTML = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)", Pattern.CASE_INSENSITIVE);
    private final ContentResolver resolver;
    private final long channelId;
    private final boolean mediaSupport;
    private final boolean pinterest;
    /**
     * Items finished by endItem since the last beginBatch or endBatch. endBatch replaces it before
     * applyBatch runs, so the next batch starts empty even if the write throws.
     */
    private ArrayList<ContentValues> batch = new ArrayList<>();
    /**
     * Columns of the item currently being read. endItem hands this object off and starts a fresh
     * one.
     */
    private ContentValues item = new ContentValues();
    /**
     * Kept across items and batches until setFeedDate is called again. An item uses it only when
     * it set no date of its own.
     */
    private String feedDate;

    public RssFeedSync(ContentResolver resolver, long channelId, boolean mediaSupport, boolean pinterest) {
        this.resolver = resolver;
        this.channelId = channelId;
        this.mediaSupport = mediaSupport;
        this.pinterest = pinterest;
    }

    /**
     * Discards any queued items and any partly read item. The feed date is not reset.
     */
    public void beginBatch() {
        batch = new ArrayList<>();
        item = new ContentValues();
    }

    /** Sets a column of the item being read; the first non-empty value wins. */
    void set(String column, String value) {
        // Because the first non-empty value is kept, a parser can offer several source elements
        // for one column in order of preference and later ones are ignored. Null and empty strings
        // never take up a column.
        if (value != null && !value.isEmpty() && !item.containsKey(column)) {
            item.put(column, value);
        }
    }

    /** The channel's own date, for its items that carry none. */
    void setFeedDate(String date) {
        feedDate = date;
    }

    /** Queues the item being read and starts the next one. */
    void endItem() {
        set(ItemsTable.PUB_DATE, feedDate);
        // The swap comes before any conversion, so the values processed here belong to this item
        // alone and any later set call goes to the next item.
        ContentValues values = item;
        item = new ContentValues();
        // The date text is replaced by epoch milliseconds. When parseFeedDate returns null,
        // PUB_DATE is left out entirely rather than kept as text.
        Date date = DateFormatter.parseFeedDate(values.getAsString(ItemsTable.PUB_DATE));
        values.remove(ItemsTable.PUB_DATE);
        if (date != null) {
            values.put(ItemsTable.PUB_DATE, date.getTime());
        }
        String description = values.getAsString(ItemsTable.DESCRIPTION);
        // A missing description is matched as an empty string, so find fails and no image is
        // taken.
        Matcher image = IMAGE_IN_HTML.matcher(description == null ? "" : description);
        // For pinterest feeds, the first img src in the description overrides any image the parser
        // set.
        if (pinterest && image.find()) {
            values.put(ItemsTable.IMAGE, image.group(1));
        }
        // This runs after the pinterest step, so with media off no image is stored from either
        // source.
        if (!mediaSupport) {
            values.remove(ItemsTable.IMAGE);
        }
        // The guid falls back to the link first and then the title; once a guid exists, later keys
        // are skipped. An item with title T and link L but no guid gets L.
        for (String key : new String[] {ItemsTable.LINK, ItemsTable.TITLE}) {
            if (!values.containsKey(ItemsTable.GUID) && values.containsKey(key)) {
                values.put(ItemsTable.GUID, values.getAsString(key));
            }
        }
        // Items with no guid, link or title are dropped, since the store keeps one row per channel
        // and guid.
        if (values.containsKey(ItemsTable.GUID)) {
            batch.add(values);
        }
    }

    /** Writes the queued items; operations may yield every 100, below the provider's limit. */
    public void endBatch() {
        // An empty batch makes no provider call at all.
        if (batch.isEmpty()) {
            return;
        }
        // One timestamp is shared by every row of the batch, so all rows written by this sync have
        // the same LAST_UPDATE.
        String now = DateFormatter.getCurrentDate();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (int i = 0; i < batch.size(); i++) {
            ContentValues values = batch.get(i);
            values.put(ItemsTable.CHANNEL_ID, channelId);
            values.put(ItemsTable.LAST_UPDATE, now);
            // Yield is allowed on operations 0, 100, 200 and so on. With 250 items, operations 0,
            // 100 and 200 are yield points.
            operations.add(ContentProviderOperation.newInsert(ItemsTable.CONTENT_URI).withValues(values)
                    .withYieldAllowed(i % 100 == 0).build());
        }
        batch = new ArrayList<>();
        try {
            // Exceptions from the batch are logged and swallowed, so the caller cannot tell a
            // failed write from a successful one.
            resolver.applyBatch(RssContract.AUTHORITY, operations);
        } catch (Exception e) {
            Log.e("RssFeedSync", "writing the feed items failed", e);
        }
    }
}
