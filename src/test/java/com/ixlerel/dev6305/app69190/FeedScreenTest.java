/*
 * Robolectric tests of the RSS feed screen end to end. A FeedHost serves a two-item RSS 2.0 feed
 * under the screen's configured URL, the screen is launched, and the RssService it starts is run
 * by hand. The tests then check the list, the refresh spinner, the item screen, the drawer menu
 * and navigation. launch is the common path: it clears the view model's fetched flag before setup
 * so the screen starts a sync, runs that service, and idles the main looper so the list shows the
 * stored items. The last test binds FeedItemAdapter directly to a MatrixCursor.
 */
package com.ixlerel.dev6305.app69190;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.MatrixCursor;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixlerel.dev6305.app69190.RssContract.ItemsTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {
    private Application app;
    /**
     * Serves the feed built in setUp and is closed after each test.
     */
    private FeedHost host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // RFC 822 dates in the US locale, the form RSS 2.0 uses for pubDate. The dates are set
        // relative to now so the relative labels are predictable.
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        // Older is two hours old (7,200,000 ms) and has HTML-escaped markup in its description.
        // Newer is five minutes old (300,000 ms), so it comes first and is labelled 5 minutes ago.
        String feed = "<rss version=\"2.0\"><channel><title>C</title>"
                + "<item><title>Older</title><guid>a</guid><description>&lt;b&gt;Old&lt;/b&gt; text</description><pubDate>"
                + rfc822.format(new Date(System.currentTimeMillis() - 7_200_000)) + "</pubDate></item>"
                + "<item><title>Newer</title><guid>b</guid><pubDate>"
                + rfc822.format(new Date(System.currentTimeMillis() - 300_000)) + "</pubDate></item></channel></rss>";
        host = new FeedHost(app.getString(R.string.Rss_1578059080_603a5662d8_rss_feed_url), feed.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Runs the tasks posted to the main looper, such as broadcast deliveries and view.post work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service that the screen started, as the host would. */
    private void runStartedService() {
        // Fails unless the screen started RssService with its feed URL as the URL extra.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RssService.class.getName(), service.getComponent().getClassName());
        assertEquals(app.getString(R.string.Rss_1578059080_603a5662d8_rss_feed_url), service.getStringExtra("URL"));
        // Main-looper work queued by the screen runs before the service does.
        idle();
        // Runs the service's work on the test thread rather than on a worker.
        Robolectric.buildIntentService(RssService.class, service).create().handleIntent();
    }

    private Rss_1578059080_603a5662d8 launch() {
        ActivityController<Rss_1578059080_603a5662d8> controller = Robolectric.buildActivity(Rss_1578059080_603a5662d8.class);
        // Cleared before setup so the screen treats the feed as not yet fetched and starts the
        // sync that runStartedService expects to find.
        controller.get().getViewModel().fetched = false;
        Rss_1578059080_603a5662d8 activity = controller.setup().get();
        runStartedService();
        idle();
        return activity;
    }

    private static TrackHandler card(Rss_1578059080_603a5662d8 activity, int position) {
        // Only laid-out positions have a holder; any other position gives null.
        return (TrackHandler) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * The toolbar's navigation button is its ImageButton child, and every ImageButton found is
     * clicked.
     */
    private static void clickNavigation(AndromoActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.app_bar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void launchShowsTitlesAndOneCardPerItem() {
        Rss_1578059080_603a5662d8 activity = launch();

        // The title is the fixed string RSS, and the subtitle is the screen's own activity title
        // resource.
        assertEquals("RSS", activity.getSupportActionBar().getTitle());
        assertEquals(app.getString(R.string.Rss_1578059080_603a5662d8_activity_title), activity.getSupportActionBar().getSubtitle());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // The newer item comes first. Its title shows in subtitleView, while titleView holds the
        // relative date.
        assertEquals("Newer", card(activity, 0).binding.subtitleView.getText().toString());
        assertEquals("5 minutes ago", card(activity, 0).binding.titleView.getText().toString());
        assertEquals("Older", card(activity, 1).binding.subtitleView.getText().toString());
    }

    @Test
    public void pullToRefreshStartsTheServiceWithTheSpinner() throws Exception {
        // The array holder lets the receiver, which is registered before launch, read the layout
        // once it exists. Broadcasts that arrive before then are ignored.
        final SwipeRefreshLayout[] refresh = new SwipeRefreshLayout[1];
        final List<Boolean> spinnerWhenProcessed = new ArrayList<>();
        IntentFilter processed = new IntentFilter(RSSActivityBase.ACTION_PROCESSED);
        processed.addCategory(Intent.CATEGORY_DEFAULT);
        // Records the spinner state at the moment each processed broadcast arrives. This shows the
        // spinner is still on when the service reports completion and is cleared only afterward.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (refresh[0] != null) {
                    spinnerWhenProcessed.add(refresh[0].isRefreshing());
                }
            }
        }, processed, Context.RECEIVER_NOT_EXPORTED);
        refresh[0] = (SwipeRefreshLayout) launch().findViewById(R.id.swipe_container);
        // The refresh listener is private to SwipeRefreshLayout, so it is read by reflection to
        // trigger a refresh the way a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);

        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh[0])).onRefresh();
        runStartedService();
        idle();
        // Only the broadcast from the refresh reached the list, because the one sent during launch
        // came before the layout was stored. The spinner was on when it arrived.
        assertEquals(List.of(true), spinnerWhenProcessed);
        assertFalse(refresh[0].isRefreshing());
    }

    @Test
    public void tappingACardOpensTheItemAndNavigationGoesUp() {
        Rss_1578059080_603a5662d8 activity = launch();
        // Taps the root view of the second card, Older.
        card(activity, 1).binding.mboundView0.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The intent the list started opens the content screen, which shows the description with
        // its HTML tags removed.
        RSSClassicContentActivity content = Robolectric.buildActivity(RSSClassicContentActivity.class, opened).setup().get();
        assertEquals("Older", ((TextView) content.findViewById(R.id.content_title)).getText().toString());
        assertEquals("Old text", ((TextView) content.findViewById(R.id.content_text)).getText().toString());

        // Up navigation starts the feed screen explicitly and finishes the content screen.
        clickNavigation(content);
        assertEquals(Rss_1578059080_603a5662d8.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        assertTrue(content.isFinishing());
    }

    @Test
    public void drawerRebuildsTheMenuAndNavigationFallsBackToBack() {
        Rss_1578059080_603a5662d8 activity = launch();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.app_bar);
        // The drawer is the first child of the content frame.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // This refresh item is kept for an identity check: each drawer open and close must rebuild
        // the menu, which gives new MenuItem objects.
        MenuItem before = toolbar.getMenu().findItem(R.id.refresh);

        drawer.openDrawer(GravityCompat.START, false);
        idle();
        MenuItem opened = toolbar.getMenu().findItem(R.id.refresh);
        assertNotSame(before, opened);
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        assertNotSame(opened, toolbar.getMenu().findItem(R.id.refresh));

        // With the drawer indicator off, the navigation button acts as back and finishes the
        // screen.
        activity.drawerToggle.setDrawerIndicatorEnabled(false);
        clickNavigation(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardWithoutDateOrTitleHidesBothViews() {
        // Only the columns TrackItem reads. The row has an empty title and no date, link, duration
        // or image.
        MatrixCursor cursor = new MatrixCursor(new String[] {ItemsTable._ID, ItemsTable.TITLE, ItemsTable.LINK,
                ItemsTable.PUB_DATE, ItemsTable.DURATION, ItemsTable.IMAGE});
        cursor.addRow(new Object[] {1, "", null, null, null, null});
        // Media is on and the aspect ratio is given as the string 16:9.
        FeedItemAdapter adapter = new FeedItemAdapter(app, null, null, true, "16:9");
        adapter.swapCursor(cursor);
        TrackHandler holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);

        // An empty title and a null date both hide their views rather than showing blank text.
        assertEquals(View.GONE, holder.binding.titleView.getVisibility());
        assertEquals(View.GONE, holder.binding.subtitleView.getVisibility());

        // After artworkRef changes and field id 1 is reported changed, the binding rereads the URL
        // and loadArtwork tags the image view with it.
        holder.item.artworkRef.set("http://localhost/new.png");
        holder.binding.onFieldChange(1, 0);
        holder.binding.executePendingBindings();
        assertEquals("http://localhost/new.png", holder.binding.artworkView.getTag());
        adapter.release();
    }
}
