/*
 * Runs the launcher screen inside Robolectric against a locally served feed and prints what its
 * list shows, with no assertions. The package manager's launch intent decides which screen starts.
 * The first service it starts is run to fetch and store the feed, and the main looper is idled so
 * the cards are bound before printing.
 */
package com.ixlerel.dev6305.app69190;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app in its host: serves the feed file (-Dfeed=FILE, stubs/sample-feed.xml by default)
 * with the stubs/ FeedHost, launches the launcher screen, runs the service it starts and prints the
 * screen. Run alone: mvn -q test -Dtest=RssAppStart
 */
@RunWith(RobolectricTestRunner.class)
public class RssAppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the whole feed file from a path relative to the working directory; a missing file
        // fails the run with an IOException.
        byte[] feed = Files.readAllBytes(Paths.get(System.getProperty("feed", "stubs/sample-feed.xml")));
        // try-with-resources closes the host even if launching or printing throws.
        try (FeedHost host = new FeedHost(app.getString(R.string.Rss_1578059080_603a5662d8_rss_feed_url), feed)) {
            Rss_1578059080_603a5662d8 activity = Robolectric.buildActivity(Rss_1578059080_603a5662d8.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
            Intent service = shadowOf(app).getNextStartedService();
            // If the screen starts no service, the screen is printed as it is.
            if (service != null) {
                Robolectric.buildIntentService(RssService.class, service).create().handleIntent();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Prints title and subtitle, then one line per card as [subtitle] title, which for
            // these cards means the item title followed by its date.
            System.out.println(activity.getSupportActionBar().getTitle() + " - " + activity.getSupportActionBar().getSubtitle());
            RecyclerView list = activity.recyclerView;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                TrackHandler card = (TrackHandler) list.findViewHolderForAdapterPosition(i);
                System.out.println("[" + card.binding.subtitleView.getText() + "] " + card.binding.titleView.getText());
            }
        }
    }
}
