/*
 * Robolectric tests of RssService syncing feeds into the items store. Each test serves a feed body
 * through a FeedHost under the app's feed URL, runs the service synchronously for one channel id,
 * drains the main looper, and reads back the rows and broadcasts. The cases cover RSS 2.0 with a
 * duplicate guid, Atom and RDF delivered gzipped, removal of items missing from a later feed, a
 * photo mode that keeps images and drops descriptions, and failures that show a toast yet still
 * broadcast completion.
 */
package com.ixlerel.dev6305.app69190;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.ixlerel.dev6305.app69190.RssContract.ItemsTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {
    /**
     * Declares the media namespace so that media:content in each item parses. The channel title is
     * fixed, and %s takes the items.
     */
    static final String RSS = "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>C</title>%s</channel></rss>";
    /**
     * One RSS 2.0 item built from one title, with %1$s reusing it for the link, description, guid
     * and a media:content image URL. Every item has the same pubDate, stored as the 1796119200000
     * milliseconds the tests expect.
     */
    static final String RSS_ITEM = "<item><title>%s</title><link>http://localhost/%1$s</link><description>About %1$s</description>"
            + "<pubDate>Tue, 01 Dec 2026 10:00:00 +0000</pubDate><guid>%1$s</guid><media:content url=\"http://localhost/%1$s.png\"/></item>";
    private Application app;
    private String url;
    private FeedHost host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        url = app.getString(R.string.Rss_1578059080_603a5662d8_rss_feed_url);
        // Starts with an empty body; sync sets the body for each call.
        host = new FeedHost(url, new byte[0]);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * rss("a", "b") gives a channel with items a then b; repeating a title repeats its guid.
     */
    static String rss(String... titles) {
        StringBuilder items = new StringBuilder();
        for (String title : titles) {
            items.append(String.format(RSS_ITEM, title));
        }
        return String.format(RSS, items);
    }

    /**
     * Each call replaces the served body, handles the intent on the test thread, then idles the
     * main looper so that main-thread work posted by the service runs.
     */
    private void sync(String feed, Intent intent) {
        host.body = feed.getBytes(StandardCharsets.UTF_8);
        Robolectric.buildIntentService(RssService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent intent(long channelId) {
        // URL and CHANNEL_ID are the base extras, and tests add the optional flags on top.
        return new Intent(app, RssService.class).putExtra("URL", url).putExtra("CHANNEL_ID", channelId);
    }

    /** Each stored row of the channel as "title|link|pub_date|description|image", by title. */
    private List<String> rows(long channelId) {
        List<String> rows = new ArrayList<>();
        // Filters to one channel and orders by title, so the rows compare in a stable order.
        try (Cursor c = app.getContentResolver().query(ItemsTable.CONTENT_URI, null, ItemsTable.CHANNEL_ID + " = ?",
                new String[] {String.valueOf(channelId)}, ItemsTable.TITLE)) {
            while (c.moveToNext()) {
                rows.add(c.getString(c.getColumnIndex(ItemsTable.TITLE)) + "|" + c.getString(c.getColumnIndex(ItemsTable.LINK))
                        + "|" + c.getString(c.getColumnIndex(ItemsTable.PUB_DATE)) + "|"
                        + c.getString(c.getColumnIndex(ItemsTable.DESCRIPTION)) + "|" + c.getString(c.getColumnIndex(ItemsTable.IMAGE)));
            }
        }
        return rows;
    }

    private List<String> broadcasts() {
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Keeps only the last dotted part of the action, so an action ending in .FEED_STARTING
            // reads as FEED_STARTING, followed by the URL extra.
            sent.add(intent.getAction().replaceAll(".*\\.", "") + " " + intent.getStringExtra("URL"));
        }
        return sent;
    }

    @Test
    public void rss2FeedIsStoredOnceAndBroadcast() {
        // The second "one" repeats guid one, so only one row is stored for it. No image is stored
        // for a plain intent, even though each item has media:content.
        sync(rss("one", "two", "one"), intent(7));

        assertEquals(List.of("one|http://localhost/one|1796119200000|About one|null",
                "two|http://localhost/two|1796119200000|About two|null"), rows(7));
        // The service broadcasts a start action and a processed action, each carrying the feed
        // URL.
        assertEquals(List.of("FEED_STARTING " + url, "FEED_PROCESSED " + url), broadcasts());
    }

    @Test
    public void atomAndRdfFeedsAreStoredFromGzip() {
        // The host gzips the responses that follow.
        host.gzip = true;
        // In Atom, the alternate link, the summary and the updated time become the link,
        // description and date.
        sync("<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>F</title><entry><title>atom</title>"
                + "<link rel=\"alternate\" href=\"http://localhost/a\"/><id>urn:a</id><updated>2026-12-01T10:00:00Z</updated>"
                + "<summary>S</summary></entry></feed>", intent(1));
        // The RDF item has no date of its own, so it takes the channel's dc:date. Having no guid,
        // it uses its link as the guid.
        sync("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://purl.org/rss/1.0/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel><title>R</title><dc:date>2026-12-01T10:00:00Z</dc:date>"
                + "</channel><item><title>rdf</title><link>http://localhost/r</link><description>D</description></item></rdf:RDF>",
                intent(2));

        assertEquals(List.of("atom|http://localhost/a|1796119200000|S|null"), rows(1));
        assertEquals(List.of("rdf|http://localhost/r|1796119200000|D|null"), rows(2));
    }

    @Test
    public void secondSyncKeepsOnlyTheNewFeedsItems() throws Exception {
        sync(rss("old", "both"), intent(3));
        // A short pause so the second sync is stamped at a later time than the first.
        Thread.sleep(5);
        // With REMOVE_ITEMS_NOT_IN_FEED set, "old" is gone after this sync and "both" is kept
        // once.
        sync(rss("both", "new"), intent(3).putExtra("REMOVE_ITEMS_NOT_IN_FEED", true));

        assertEquals(2, rows(3).size());
        assertEquals("both", rows(3).get(0).split("\\|")[0]);
        assertEquals("new", rows(3).get(1).split("\\|")[0]);

        Thread.sleep(5);
        // A feed that fails to parse removes nothing, even with the removal flag set.
        sync("<rss><channel><item><title>broken</item>", intent(3).putExtra("REMOVE_ITEMS_NOT_IN_FEED", true));
        assertEquals(2, rows(3).size());
    }

    @Test
    public void photoFeedStoresImagesWithoutDescriptions() {
        // FLICKR_ACTIVITY keeps the media:content image and drops the description.
        sync(rss("photo"), intent(4).putExtra("FLICKR_ACTIVITY", true));

        assertEquals(List.of("photo|http://localhost/photo|1796119200000|null|http://localhost/photo.png"), rows(4));
    }

    @Test
    public void failuresShowTheirToastAndStillFinish() {
        // A truncated feed shows the XML parsing error toast.
        sync("<rss><channel><item><title>broken</item>", intent(5));
        assertEquals(app.getString(R.string.error_parsing_xml), ShadowToast.getTextOfLatestToast());

        // An unresolvable host shows its own toast, and nothing is stored for either failure.
        sync("", intent(5).putExtra("URL", "http://feed.invalid/feed.xml"));
        assertEquals(app.getString(R.string.unable_to_resolve_host), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), rows(5));
        // Each failed sync still sends both broadcasts, four in all, and the last is the processed
        // broadcast for the bad URL.
        assertEquals(4, broadcasts().size());
        assertEquals("FEED_PROCESSED http://feed.invalid/feed.xml", broadcasts().get(3));
    }
}
