/*
 * Stand-in for the outside XML feed-parser library's parse error (com.feedparser.core): thrown when
 * the feed is not well-formed XML.
 */
package com.feedparser.core;

/** The feed could not be read as XML. */
public class FeedParseException extends Exception {
	public FeedParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
