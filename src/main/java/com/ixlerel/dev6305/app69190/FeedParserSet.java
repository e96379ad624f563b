/*
 * Builds the ElementHandler lists that FeedParser runs against an RssFeedSync. Each Format appends
 * handlers for its elements, mostly Field instances that copy an element's text or one of its
 * attributes into a column of the current item, and then one end-of-item handler. FeedParser calls
 * handlers in list order, so handlers added first for an element run before later ones for that
 * same element. addElementHandlers only delegates to the chosen format.
 */
package com.ixlerel.dev6305.app69190;

import com.feed.parser.handler.ElementHandler;
import com.ixlerel.dev6305.app69190.RssContract.ItemsTable;

import java.util.List;
import java.util.Map;

/** The element handlers of each feed format, writing into RssFeedSync. */
public class FeedParserSet {
    /**
     * Compared with each element's namespace; RSS 2.0 elements have no namespace, which the pull
     * parser reports as the empty string, so they are matched with "".
     */
    private static final String RSS1 = "http://purl.org/rss/1.0/";
    private static final String DC = "http://purl.org/dc/elements/1.1/";
    private static final String ATOM = "http://www.w3.org/2005/Atom";
    private static final String MEDIA = "http://search.yahoo.com/mrss/";
    private static final String ITUNES = "http://www.itunes.com/dtds/podcast-1.0.dtd";

    /** One format's handlers; media turns on the image and duration handlers. */
    public abstract static class Format {
        /**
         * media is the caller's media switch, and withDescription decides whether handlers for the
         * description column are added at all.
         */
        abstract void add(List<ElementHandler> handlers, boolean media, boolean withDescription);
    }

    /** Sets a column from an element's text, or from one of its attributes. */
    private static final class Field extends ElementHandler<RssFeedSync> {
        /**
         * Null marks the item's own closing element, and handle then ends the item instead of
         * setting a column.
         */
        private final String column;
        /**
         * Null means the element's text is stored; otherwise the value of this attribute is
         * stored.
         */
        private final String attribute;

        Field(String namespace, String parent, String name, String column, String attribute) {
            super(namespace, parent, name);
            this.column = column;
            this.attribute = attribute;
        }

        @Override
        public void handle(RssFeedSync target, Map<String, String> attributes, String text) {
            if (column == null) {
                target.endItem();
            } else if (attribute == null) {
                target.set(column, text);
            } else {
                // For example an RSS enclosure with type audio/mpeg sets nothing, while one with
                // type image/jpeg sets IMAGE; an Atom link with rel enclosure and type image/png
                // sets IMAGE, and an Atom link with no rel sets LINK.
                String rel = attributes.get("rel");
                String type = attributes.get("type");
                boolean enclosure = "enclosure".equals(rel);
                // images: any type but a non-image one, and only Atom's enclosure links; links: the alternate one
                if (ItemsTable.IMAGE.equals(column) ? (type == null || type.startsWith("image"))
                        && (enclosure || !"href".equals(attribute)) : rel == null || "alternate".equals(rel)) {
                    target.set(column, attributes.get(attribute));
                }
            }
        }
    }

    /**
     * fields comes in triples of namespace, local name and column, and each triple becomes a Field
     * whose parent must be the item element; for example "", "title", TITLE matches only a title
     * directly inside item.
     */
    private static void item(List<ElementHandler> handlers, String namespace, String name, boolean withDescription,
            String... fields) {
        for (int i = 0; i < fields.length; i += 3) {
            // With withDescription false every triple aimed at DESCRIPTION is skipped, which for
            // Atom drops both summary and content.
            if (withDescription || !ItemsTable.DESCRIPTION.equals(fields[i + 2])) {
                handlers.add(new Field(fields[i], name, fields[i + 1], fields[i + 2], null));
            }
        }
        // The end handler matches the item element under any parent; since children end before
        // their item, all of an item's fields are set before endItem runs.
        handlers.add(new Field(namespace, null, name, null, null));
    }

    /** The RSS 1.0 channel: its date stands in for items that have none. */
    public static class RdfFormat extends Format {
        @Override
        void add(List<ElementHandler> handlers, boolean media, boolean withDescription) {
            // Matches dc:date only directly under channel, so an item's dc:date goes to the item
            // handlers instead; media and withDescription are ignored.
            handlers.add(new ElementHandler<RssFeedSync>(DC, "channel", "date") {
                @Override
                public void handle(RssFeedSync target, Map<String, String> attributes, String text) {
                    target.setFeedDate(text);
                }
            });
        }
    }

    /** The RSS 1.0 item. */
    public static class RdfItemFormat extends Format {
        @Override
        void add(List<ElementHandler> handlers, boolean media, boolean withDescription) {
            item(handlers, RSS1, "item", withDescription, RSS1, "title", ItemsTable.TITLE, RSS1, "link", ItemsTable.LINK,
                    RSS1, "description", ItemsTable.DESCRIPTION, DC, "date", ItemsTable.PUB_DATE);
        }
    }

    /** The RSS 2.0 item; with media also its enclosure, media images and iTunes duration. */
    public static class RssFormat extends Format {
        private final boolean media;

        public RssFormat(boolean media) {
            this.media = media;
        }

        @Override
        void add(List<ElementHandler> handlers, boolean media, boolean withDescription) {
            // Both the caller's flag and the flag given at construction must be on for the four
            // media handlers to be added.
            if (media && this.media) {
                // media:content and media:thumbnail match under any parent, unlike the enclosure
                // and the duration, which must sit directly in item.
                handlers.add(new Field(MEDIA, null, "content", ItemsTable.IMAGE, "url"));
                handlers.add(new Field(MEDIA, null, "thumbnail", ItemsTable.IMAGE, "url"));
                handlers.add(new Field("", "item", "enclosure", ItemsTable.IMAGE, "url"));
                handlers.add(new Field(ITUNES, "item", "duration", ItemsTable.DURATION, null));
            }
            item(handlers, "", "item", withDescription, "", "title", ItemsTable.TITLE, "", "link", ItemsTable.LINK,
                    "", "description", ItemsTable.DESCRIPTION, "", "pubDate", ItemsTable.PUB_DATE, "", "guid", ItemsTable.GUID);
        }
    }

    /** The Atom entry. */
    public static class AtomFormat extends Format {
        @Override
        void add(List<ElementHandler> handlers, boolean media, boolean withDescription) {
            // Added before the LINK handler, so for each Atom link the image test runs first; the
            // link's rel and type decide which of the two, if either, stores a value.
            if (media) {
                handlers.add(new Field(ATOM, "entry", "link", ItemsTable.IMAGE, "href"));
            }
            handlers.add(new Field(ATOM, "entry", "link", ItemsTable.LINK, "href"));
            // summary and content both map to DESCRIPTION, and updated and published both map to
            // PUB_DATE, so one item can set the same column twice; which value is kept depends on
            // RssFeedSync.set.
            item(handlers, ATOM, "entry", withDescription, ATOM, "title", ItemsTable.TITLE, ATOM, "summary",
                    ItemsTable.DESCRIPTION, ATOM, "content", ItemsTable.DESCRIPTION, ATOM, "updated", ItemsTable.PUB_DATE,
                    ATOM, "published", ItemsTable.PUB_DATE, ATOM, "id", ItemsTable.GUID);
        }
    }

    public void addElementHandlers(List<ElementHandler> handlers, Format format, boolean mediaSupport,
            boolean withDescription) {
        format.add(handlers, mediaSupport, withDescription);
    }
}
