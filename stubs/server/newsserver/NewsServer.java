/*
 * Stand-in for the news sites the feeds come from: a loopback HTTP server (127.0.0.1, a free port)
 * serving registered paths, for the tests and the start example. Not part of the app.
 */
package newsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/** Serves each registered path's bytes with its content type, gzip-encoded on request; 404 otherwise. */
public final class NewsServer {
	/** The sample feed beside this file, relative to the project directory. */
	public static final String SAMPLE = "stubs/server/newsserver/sample-feed.xml";
	private static final String THUMB = "src/main/res/drawable/ic_rss_feed_black_48dp.png";

	private record Doc(byte[] body, String type, boolean gzip) {}

	private final Map<String, Doc> docs = new ConcurrentHashMap<>();
	private final HttpServer server;

	/** Starts serving, with the app's placeholder PNG at /thumb.png. */
	public NewsServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			Doc doc = docs.get(exchange.getRequestURI().getPath());
			if (doc == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = doc.body();
				exchange.getResponseHeaders().set("Content-Type", doc.type());
				if (doc.gzip()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
						gz.write(body);
					}
					body = out.toByteArray();
					exchange.getResponseHeaders().set("Content-Encoding", "gzip");
				}
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream os = exchange.getResponseBody()) {
					os.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		serve("/thumb.png", Files.readAllBytes(Paths.get(THUMB)), "image/png", false);
	}

	public NewsServer serve(String path, byte[] body, String type, boolean gzip) {
		docs.put(path, new Doc(body, type, gzip));
		return this;
	}

	/** Serves text as an RSS document, with {server} replaced by this server's address. */
	public NewsServer serveFeed(String path, String xml, boolean gzip) {
		return serve(path, xml.replace("{server}", url("")).getBytes(StandardCharsets.UTF_8), "application/rss+xml; charset=utf-8", gzip);
	}

	public static String sampleFeed() throws IOException {
		return new String(Files.readAllBytes(Paths.get(SAMPLE)), StandardCharsets.UTF_8);
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}
}
