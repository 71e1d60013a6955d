package com.bratedex.colekbayar;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A test's PubNub network on 127.0.0.1: keeps each publish (decoded path) and answers it as sent.
 * The app reaches it through the "blujek.pubnub" setting. One per JVM, because the app's location
 * client is a process-wide singleton.
 */
public class PubNubTestServer {

	public static final List<String> published = new CopyOnWriteArrayList<>();
	private static HttpServer server;

	public static synchronized void start() throws Exception {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
				if (path.startsWith("/publish/")) published.add(path.replace("\\\"", "\"")); // a message string's quotes unescaped
				byte[] out = (path.startsWith("/publish/") ? "[1,\"Sent\",\"14000000000000000\"]" : "[[],\"14000000000000000\"]")
						.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, out.length);
				try (OutputStream os = exchange.getResponseBody()) {
					os.write(out);
				}
			});
			server.start();
		}
		System.setProperty("blujek.pubnub", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** The last publish on the channel that contains text, or null. */
	public static String last(String channel, String text) {
		for (int i = published.size() - 1; i >= 0; i--) {
			String p = published.get(i);
			if (p.contains("/" + channel + "/") && p.contains(text)) return p;
		}
		return null;
	}
}
