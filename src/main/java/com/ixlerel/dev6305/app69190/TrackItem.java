/*
 * Holds one row of the items store, read from a cursor, for binding to a list card, along with
 * public fields for callbacks and colors that the binder sets. The constructor reads the id,
 * title, link, date and duration, and the image URL into artworkRef when media is supported.
 * buildArtwork pairs a URL with the item's aspect ratio as a request. The static loadArtwork shows
 * that request on an ImageView: it sets a placeholder at once, then downloads the image on a new
 * thread and posts it back only if the view's tag still matches the URL.
 */
package com.ixlerel.dev6305.app69190;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.databinding.BaseObservable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.ixlerel.dev6305.app69190.RssContract.ItemsTable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/** One stored feed item as a card shows it. */
public class TrackItem extends BaseObservable {
    public interface ClickAction {
        void onClick(TrackHandler handler);
    }

    public interface LongClickAction {
        boolean onLongClick(TrackHandler handler);
    }

    public interface ColorSource {
        ColorSwatch swatch(int index);
    }

    /**
     * Only a namespace for ArtworkRequest; its private constructor keeps it from being
     * instantiated.
     */
    public static final class Artwork {
        private Artwork() {
        }

        /** What loadArtwork shows: the image at url, in the list's aspect ratio, over a placeholder. */
        public static final class ArtworkRequest {
            final String url;
            final float aspectRatio;
            /**
             * A nonzero placeholder makes loadArtwork show a ColorDrawable of tintColor while the
             * image loads. The placeholder value itself is never drawn.
             */
            public int placeholder;
            public int tintColor;
            /**
             * Applied to the view when loading starts and cleared when the downloaded bitmap is
             * shown, so it tints only the placeholder.
             */
            ColorStateList tintList;

            ArtworkRequest(String url, float aspectRatio) {
                this.url = url;
                this.aspectRatio = aspectRatio;
            }

            /**
             * Returns the same request, so it can be chained after buildArtwork.
             */
            public ArtworkRequest withTintList(ColorStateList tintList) {
                this.tintList = tintList;
                return this;
            }
        }
    }

    public final long id;
    public final String link;
    private final String title;
    private final Date date;
    private final String duration;
    private final float aspectRatio;
    /** The item's image URL; null when it has none or media is off. */
    public final AtomicReference<String> artworkRef = new AtomicReference<>();
    public ColorSource colorSource;
    public int accentColor;
    public ClickAction clickAction;
    public LongClickAction longClickAction;

    /**
     * Reads the cursor's current row. getColumnIndexOrThrow makes a cursor that lacks any of these
     * columns fail here. IMAGE is looked up only when media is supported, so otherwise artworkRef
     * stays null.
     */
    TrackItem(Cursor cursor, boolean mediaSupported, float aspectRatio) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow(ItemsTable._ID));
        title = cursor.getString(cursor.getColumnIndexOrThrow(ItemsTable.TITLE));
        link = cursor.getString(cursor.getColumnIndexOrThrow(ItemsTable.LINK));
        int dateColumn = cursor.getColumnIndexOrThrow(ItemsTable.PUB_DATE);
        // A null PUB_DATE gives a null date rather than the epoch.
        date = cursor.isNull(dateColumn) ? null : new Date(cursor.getLong(dateColumn));
        duration = cursor.getString(cursor.getColumnIndexOrThrow(ItemsTable.DURATION));
        if (mediaSupported) {
            artworkRef.set(cursor.getString(cursor.getColumnIndexOrThrow(ItemsTable.IMAGE)));
        }
        this.aspectRatio = aspectRatio;
    }

    public Date getDate() {
        return date;
    }

    /**
     * The card's subtitle is the item's title.
     */
    public CharSequence getSubtitle() {
        return title;
    }

    public CharSequence getDuration() {
        return duration;
    }

    public Artwork.ArtworkRequest buildArtwork(String source) {
        return new Artwork.ArtworkRequest(source, aspectRatio);
    }

    /** Shows the placeholder, then the image once it is downloaded, unless the view was rebound. */
    public static void loadArtwork(final ImageView view, Artwork.ArtworkRequest request) {
        final String url = request == null ? null : request.url;
        // The tag records which URL the view is currently bound to. The download thread checks it
        // before showing its result, so a recycled view keeps its newer image.
        view.setTag(url);
        view.setImageTintList(request == null ? null : request.tintList);
        // With no request, or with a zero placeholder, the view is cleared to no drawable.
        view.setImageDrawable(request != null && request.placeholder != 0 ? new ColorDrawable(request.tintColor) : null);
        if (url == null) {
            return;
        }
        // The height is the screen width divided by the aspect ratio. A 1080-pixel-wide screen
        // with a ratio of 1.777 gives 608 pixels.
        view.getLayoutParams().height = Math.round(view.getResources().getDisplayMetrics().widthPixels / request.aspectRatio);
        // Each call starts its own thread, which keeps network IO off the main thread; the result
        // comes back through view.post.
        new Thread(() -> {
            Bitmap bitmap = null;
            // A failed download, or a stream that BitmapFactory cannot decode, leaves bitmap null.
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // the placeholder stays
            }
            final Bitmap loaded = bitmap;
            view.post(() -> {
                // Skips the result if the download failed or if the view was rebound to another
                // URL in the meantime.
                if (loaded != null && url.equals(view.getTag())) {
                    view.setImageTintList(null);
                    view.setImageBitmap(loaded);
                }
            });
        }).start();
    }
}
