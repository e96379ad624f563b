package com.ixlerel.dev6305.app69190;

/** What outlives a feed screen: whether its feed was fetched in this process. */
public class FeedViewModel {
    /**
     * Set when a fetch is started, not when it succeeds.
     */
    boolean fetched;
}
