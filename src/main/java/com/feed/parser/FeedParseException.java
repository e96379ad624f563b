package com.feed.parser;

/** The feed is not well-formed XML. */
public class FeedParseException extends Exception {
    public FeedParseException(Throwable cause) {
        // The message is the cause's own, and the parser's exception stays available as the cause.
        super(cause.getMessage(), cause);
    }
}
