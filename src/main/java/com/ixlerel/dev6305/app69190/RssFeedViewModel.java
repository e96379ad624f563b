/*
 * A FeedViewModel subtype for the RSS screen that adds no members.
 */
package com.ixlerel.dev6305.app69190;

public class RssFeedViewModel extends FeedViewModel {
}
