package com.ixlerel.dev6305.app69190;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Sync stamps, feed dates (RFC 822 and ISO 8601) and the cards' relative dates. */
public final class DateFormatter {
    /**
     * Fixed width and in UTC, so comparing two stamps as strings orders them by time.
     */
    private static final String STAMP = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Tried in this order, and the first form that parses wins.
     */
    private static final String[] FEED_FORMATS = {
            "EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm:ss z", "d MMM yyyy HH:mm:ss Z",
            "EEE, d MMM yyyy HH:mm Z", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd"};

    private DateFormatter() {
    }

    /**
     * A new instance on each call, since SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat format(String pattern) {
        // Locale.US keeps English day and month names whatever the device locale; UTC applies when
        // the text gives no zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Now, as text that sorts as time, to the millisecond. */
    public static String getCurrentDate() {
        return format(STAMP).format(new Date());
    }

    /** A feed's date, or null when no known form matches. */
    public static Date parseFeedDate(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : FEED_FORMATS) {
            try {
                // A form that parses only a leading part of the text still wins, which is why the
                // order matters.
                return format(pattern).parse(text.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /** For example "5 minutes ago". */
    public static String formatRelative(Date date, Date now) {
        // Spans shorter than a minute are not broken down further.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
