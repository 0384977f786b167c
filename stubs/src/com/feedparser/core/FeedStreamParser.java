/*
 * Stand-in for the outside XML feed-parser library's stream parser (com.feedparser.core): reads the
 * stream with an XmlPullParser and hands each element to the handlers that match it.
 */
package com.feedparser.core;

import android.util.Xml;

import com.feedparser.core.handlers.ElementHandler;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** Streams one XML document through its handlers; clearing running stops it at the next event. */
public class FeedStreamParser<T> {
	public volatile boolean running = true;
	private final ElementHandler<? super T>[] handlers;

	public FeedStreamParser(ElementHandler<? super T>[] handlers) {
		this.handlers = handlers;
	}

	public void parse(InputStream in, T target) throws FeedParseException, IOException {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();
		try {
			XmlPullParser p = Xml.newPullParser();
			p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			// A null encoding lets the parser take it from the BOM or the XML declaration.
			p.setInput(in, null);
			for (int event = p.getEventType(); running && event != XmlPullParser.END_DOCUMENT; event = p.next()) {
				int depth = names.size();
				if (event == XmlPullParser.START_TAG) {
					String parent = depth > 0 ? names.get(depth - 1) : null;
					names.add(p.getName());
					texts.add(new StringBuilder());
					for (ElementHandler<? super T> h : handlers) {
						if (h.matches(p.getNamespace(), p.getName(), parent)) {
							h.start(p, target);
						}
					}
				} else if (event == XmlPullParser.TEXT && depth > 0) {
					texts.get(depth - 1).append(p.getText());
				} else if (event == XmlPullParser.END_TAG) {
					names.remove(depth - 1);
					String text = texts.remove(depth - 1).toString().trim();
					String parent = depth > 1 ? names.get(depth - 2) : null;
					for (ElementHandler<? super T> h : handlers) {
						if (h.matches(p.getNamespace(), p.getName(), parent)) {
							h.end(text, target);
						}
					}
				}
			}
		} catch (XmlPullParserException e) {
			throw new FeedParseException(e.getMessage(), e);
		}
	}
}
