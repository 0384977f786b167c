/*
 * Stand-in for the outside XML feed-parser library's element handler (com.feedparser.core.handlers):
 * a callback bound to one element by namespace, local name and (optionally) its parent's local name.
 */
package com.feedparser.core.handlers;

import org.xmlpull.v1.XmlPullParser;

/** Receives the start and the end of every element it matches; T is the parse target. */
public class ElementHandler<T> {
	public final String namespace, name, parent;

	/** namespace "" matches elements in no namespace; parent null matches any parent. */
	public ElementHandler(String namespace, String name, String parent) {
		this.namespace = namespace;
		this.name = name;
		this.parent = parent;
	}

	public boolean matches(String elementNamespace, String elementName, String parentName) {
		return name.equals(elementName) && namespace.equals(elementNamespace) && (parent == null || parent.equals(parentName));
	}

	/** At the start tag; the parser is positioned on it, so its attributes can be read. */
	public void start(XmlPullParser attributes, T target) {
	}

	/** At the end tag, with the element's own text, trimmed. */
	public void end(String text, T target) {
	}
}
