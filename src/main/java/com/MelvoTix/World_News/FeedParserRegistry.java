/*
 * Builds lists of ElementHandler objects that route feed elements into a FeedDatabaseWriter: entry
 * handlers open and close a row, text handlers store an element's text under a field when the
 * element ends, and media handlers pass url and type attributes when it starts. Each Parser
 * subclass adds one format's handlers to a shared list through register. Several handlers may
 * write one field; FeedDatabaseWriter.put keeps the first value, so overlaps and duplicates do no
 * harm.
 */
package com.MelvoTix.World_News;

import com.feedparser.core.handlers.ElementHandler;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;

/**
 * The feed formats RssService can read, each a set of element handlers that feed a
 * FeedDatabaseWriter: RSS 2.0 items, Atom entries and RSS 1.0 (RDF) items with their extensions.
 */
public final class FeedParserRegistry {
	/**
	 * Namespace URIs the handlers match; RSS 2.0 elements use the empty namespace.
	 */
	static final String ATOM = "http://www.w3.org/2005/Atom", RSS1 = "http://purl.org/rss/1.0/",
			DC = "http://purl.org/dc/elements/1.1/", CONTENT = "http://purl.org/rss/1.0/modules/content/",
			MEDIA = "http://search.yahoo.com/mrss/";

	/** One feed format: adds its handlers for the given options. */
	public abstract static class Parser {
		abstract void addTo(List<ElementHandler> list, boolean enclosures, boolean extensions);
	}

	/**
	 * Adds the parser's handlers to the list. enclosures adds the media elements (enclosure,
	 * media:content, media:thumbnail); extensions adds the namespaced text elements
	 * (content:encoded, dc:date).
	 */
	public void register(List<ElementHandler> list, Parser parser, boolean enclosures, boolean extensions) {
		// The list is appended to, so registering several parsers on one list combines their
		// handlers.
		parser.addTo(list, enclosures, extensions);
	}

	static ElementHandler<FeedDatabaseWriter> entry(String namespace, String name) {
		// Entry and media handlers pass null as the third argument, while field handlers pass the
		// enclosing element's name.
		return new ElementHandler<FeedDatabaseWriter>(namespace, name, null) {
			@Override
			public void start(XmlPullParser attributes, FeedDatabaseWriter w) {
				w.startEntry();
			}

			@Override
			public void end(String text, FeedDatabaseWriter w) {
				w.endEntry();
			}
		};
	}

	static ElementHandler<FeedDatabaseWriter> text(String namespace, String name, String parent, final String field) {
		return new ElementHandler<FeedDatabaseWriter>(namespace, name, parent) {
			@Override
			public void end(String text, FeedDatabaseWriter w) {
				// The text arrives when the element ends, so the field is set after its whole
				// content is read.
				w.put(field, text);
			}
		};
	}

	static ElementHandler<FeedDatabaseWriter> media(String namespace, String name, final boolean thumbnail) {
		return new ElementHandler<FeedDatabaseWriter>(namespace, name, null) {
			@Override
			public void start(XmlPullParser a, FeedDatabaseWriter w) {
				// Attributes are read at the element's start; a missing url makes media record
				// nothing.
				w.media(a.getAttributeValue(null, "url"), a.getAttributeValue(null, "type"), thumbnail);
			}
		};
	}

	/**
	 * RSS 1.0 and 2.0 share these item elements and differ only by namespace.
	 */
	static void addItem(List<ElementHandler> list, String namespace) {
		list.add(entry(namespace, "item"));
		list.add(text(namespace, "title", "item", "title"));
		list.add(text(namespace, "link", "item", "link"));
		list.add(text(namespace, "description", "item", "description"));
	}

	static void addExtensions(List<ElementHandler> list) {
		// content:encoded fills content, apart from description, so the summary still prefers
		// description.
		list.add(text(CONTENT, "encoded", "item", "content"));
		// dc:date shares the pubdate field with RSS 2.0's pubDate; whichever ends first wins.
		list.add(text(DC, "date", "item", "pubdate"));
	}

	static void addMedia(List<ElementHandler> list) {
		// media:content counts as a medium and media:thumbnail as a thumbnail, which beats it as
		// the entry's thumb.
		list.add(media(MEDIA, "content", false));
		list.add(media(MEDIA, "thumbnail", true));
	}

	/** RSS 1.0: items in the RSS 1.0 namespace. */
	public static final class RdfParser extends Parser {
		@Override
		void addTo(List<ElementHandler> list, boolean enclosures, boolean extensions) {
			// Adds only the item elements; RdfExtensionParser supplies the dc: and content: ones.
			addItem(list, RSS1);
		}
	}

	/** The dc: and content: elements of RSS 1.0 items. */
	public static final class RdfExtensionParser extends Parser {
		@Override
		void addTo(List<ElementHandler> list, boolean enclosures, boolean extensions) {
			// Registering this alongside RssParser with extensions on adds the same handlers
			// twice; the first-value rule of put leaves the result unchanged.
			if (extensions) {
				addExtensions(list);
			}
		}
	}

	/** RSS 2.0: items in no namespace; the media elements only when both flags allow them. */
	public static final class RssParser extends Parser {
		private final boolean enclosures;

		public RssParser(boolean enclosures) {
			this.enclosures = enclosures;
		}

		@Override
		void addTo(List<ElementHandler> list, boolean enclosures, boolean extensions) {
			addItem(list, "");
			list.add(text("", "pubDate", "item", "pubdate"));
			if (extensions) {
				addExtensions(list);
			}
			// Example: new RssParser(true) registered with enclosures false adds no enclosure or
			// media handlers.
			if (enclosures && this.enclosures) {
				// A plain enclosure is a medium, never a thumbnail.
				list.add(media("", "enclosure", false));
				addMedia(list);
			}
		}
	}

	/** Atom: entries, their alternate link, and enclosure links when enclosures are on. */
	public static final class AtomParser extends Parser {
		@Override
		void addTo(List<ElementHandler> list, final boolean enclosures, boolean extensions) {
			list.add(entry(ATOM, "entry"));
			list.add(text(ATOM, "title", "entry", "title"));
			// Atom summary fills description and content fills content, as in RSS, so the summary
			// is picked the same way.
			list.add(text(ATOM, "summary", "entry", "description"));
			list.add(text(ATOM, "content", "entry", "content"));
			list.add(text(ATOM, "published", "entry", "pubdate"));
			// updated is kept apart so endEntry uses it only when published is missing.
			list.add(text(ATOM, "updated", "entry", "updated"));
			list.add(new ElementHandler<FeedDatabaseWriter>(ATOM, "link", "entry") {
				@Override
				public void start(XmlPullParser a, FeedDatabaseWriter w) {
					String rel = a.getAttributeValue(null, "rel");
					// A link without rel counts as alternate; the first alternate href becomes the
					// entry's link.
					if (rel == null || rel.equals("alternate")) {
						w.put("link", a.getAttributeValue(null, "href"));
					} else if (rel.equals("enclosure") && enclosures) {
						w.media(a.getAttributeValue(null, "href"), a.getAttributeValue(null, "type"), false);
					}
				}
			});
			if (enclosures) {
				addMedia(list);
			}
		}
	}
}
