/*
 * A feed's screen. A broadcast receiver is registered before the base onCreate, so the screen
 * hears the fetch start and finish. startLoading fills the list from the content provider and asks
 * RssService to fetch the feed; when a processed broadcast arrives the list is queried again and
 * the subclass is told the fetch stopped. The query and the service request share a channel id
 * taken from the feed URL. A tap opens the item in the content screen with an up intent back here,
 * or in a browser for any other open mode.
 */
package com.ixlerel.dev6305.app69190;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.ixlerel.dev6305.app69190.RssContract.ItemsTable;

/**
 * A feed's screen: lists its stored items, has RssService fetch the feed and opens a tapped item.
 */
public abstract class RSSActivityBase extends AndromoRecyclerActivity
        implements TrackItem.ClickAction, TrackItem.LongClickAction {
    static final String ACTION_STARTING = "com.ixlerel.dev6305.app69190.intent.action.FEED_STARTING";
    static final String ACTION_PROCESSED = "com.ixlerel.dev6305.app69190.intent.action.FEED_PROCESSED";

    public static final class OpenMode {
        public static final int INTERNAL_VIEW = 0;

        private OpenMode() {
        }
    }

    /**
     * Any action other than the starting one counts as finished: a new query is swapped in, which
     * closes the old cursor.
     */
    private final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_STARTING.equals(intent.getAction())) {
                onLoadStarting();
            } else {
                swapCursor(queryItems());
                onFeedStopped();
            }
        }
    };

    public abstract String[] getExtraFeedIds();

    public abstract FeedViewModel getViewModel();

    protected abstract RecyclerView.Adapter createPagerAdapter();

    protected abstract int getOpenMode();

    protected abstract String getFeedUrl();

    protected abstract boolean isMediaSupported();

    protected abstract void onFeedStopped();

    protected abstract void onLoadStarting();

    protected abstract Class<?> getContentActivityClass();

    protected abstract Intent getUpIntent();

    @Override
    @SuppressWarnings("unchecked")
    protected RecyclerView.Adapter<TrackHandler> createAdapter() {
        // The unchecked suppression covers handing back the raw adapter from createPagerAdapter as
        // an adapter of TrackHandler.
        return createPagerAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter(ACTION_STARTING);
        filter.addAction(ACTION_PROCESSED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // From API 33 a receiver registered at runtime must say whether it is exported, and this
        // one is not.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(feedReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(feedReceiver, filter);
        }
        // Registration comes before super.onCreate and is undone in onDestroy; the two have to
        // stay paired.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(feedReceiver);
        super.onDestroy();
    }

    /** Stable for the feed. */
    private long getChannelId() {
        // Depends only on the URL text, so the same URL gives the same id in every process; the
        // value is a widened int.
        return getFeedUrl().hashCode();
    }

    private Cursor queryItems() {
        // Newest first; SQLite sorts NULL lowest, so in descending order the undated rows come
        // last.
        return getContentResolver().query(ItemsTable.CONTENT_URI, null, ItemsTable.CHANNEL_ID + " = ?",
                new String[] {String.valueOf(getChannelId())}, ItemsTable.PUB_DATE + " DESC");
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        // The stored items show at once, before any fetch finishes.
        swapCursor(queryItems());
        loadFeed(false);
    }

    /** Has RssService fetch the feed, unless it was fetched in this process and force is false. */
    protected void loadFeed(boolean force) {
        FeedViewModel model = getViewModel();
        // fetched is set before the service starts, so later calls in the same process start no
        // second fetch; the refresh item passes force to bypass this.
        if (model.fetched && !force) {
            return;
        }
        model.fetched = true;
        startService(new Intent(this, RssService.class).putExtra("URL", getFeedUrl())
                .putExtra("CHANNEL_ID", getChannelId()).putExtra("MEDIA_SUPPORT", isMediaSupported())
                .putExtra("REMOVE_ITEMS_NOT_IN_FEED", true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            loadFeed(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(TrackHandler handler) {
        // Any open mode other than INTERNAL_VIEW takes the browser path, and its false result for
        // an item without a link is dropped here.
        if (getOpenMode() == OpenMode.INTERNAL_VIEW) {
            startActivity(new Intent(this, getContentActivityClass())
                    .putExtra(RSSClassicContentActivity.ITEM_ID, handler.item.id)
                    .putExtra(ActivityLauncher.UP_INTENT, getUpIntent()));
        } else {
            onLongClick(handler);
        }
    }

    /** Opens the item's link in a browser. */
    @Override
    public boolean onLongClick(TrackHandler handler) {
        // An item without a link opens nothing and reports the long click as unhandled.
        if (handler.item.link == null) {
            return false;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(handler.item.link)));
        return true;
    }
}
