/*
 * Pull-parses an XML stream with namespace processing on, keeping a stack of the open elements.
 * Each element takes its attributes at its start tag and gathers text as text events arrive. At
 * its end tag it is popped and offered, with its parent's local name, to the handlers in array
 * order, and every matching handler runs on the same target. Parsing ends at the end of the
 * document or as soon as running is false, and XML errors surface as FeedParseException.
 */
package com.feed.parser;

import android.util.Xml;

import com.feed.parser.handler.ElementHandler;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/** Pull-parses a feed and hands each element's attributes and text to the handlers matching it. */
public class FeedParser<T> {
    /** True while parsing; a parse that sees false stops at the next element. */
    public volatile boolean running;
    private final ElementHandler<T>[] handlers;

    private static final class Element {
        final String namespace;
        final String name;
        final Map<String, String> attributes = new HashMap<>();
        final StringBuilder text = new StringBuilder();

        /**
         * With namespace processing on, attributes are keyed by local name alone, so two
         * attributes that share a local name in different namespaces keep only the last one put.
         */
        Element(XmlPullParser parser) {
            namespace = parser.getNamespace();
            name = parser.getName();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
        }
    }

    public FeedParser(ElementHandler<T>[] handlers) {
        this.handlers = handlers;
        running = true;
    }

    public void parse(InputStream in, T target) throws FeedParseException, IOException {
        ArrayDeque<Element> open = new ArrayDeque<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT && running;
                    event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    open.push(new Element(parser));
                } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                    // Text goes only to the innermost open element, so a parent's text leaves out
                    // its children's text, and text outside the root is dropped.
                    open.peek().text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    Element element = open.pop();
                    // The root element's parent is null, so only handlers given no parent can
                    // match it.
                    String parent = open.isEmpty() ? null : open.peek().name;
                    for (ElementHandler<T> handler : handlers) {
                        if (handler.matches(element.namespace, parent, element.name)) {
                            // Text is trimmed once for all handlers; for example "\n  Title \n"
                            // reaches them as "Title".
                            handler.handle(target, element.attributes, element.text.toString().trim());
                        }
                    }
                }
            }
        } catch (XmlPullParserException e) {
            throw new FeedParseException(e);
        }
    }
}
