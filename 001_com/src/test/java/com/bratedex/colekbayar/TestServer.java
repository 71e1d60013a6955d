package com.bratedex.colekbayar;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A test's own backend on 127.0.0.1: answers each path with the JSON a test gives it and keeps every
 * request ("path body") it got. The app reaches it through the "blujek.server" setting.
 */
public class TestServer implements AutoCloseable {

	public final List<String> requests = new CopyOnWriteArrayList<>();
	private final Map<String, String> replies = new ConcurrentHashMap<>();
	private final HttpServer server;

	public TestServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
			}
			requests.add(path + " " + body.toString("UTF-8"));
			String name = path.substring(path.lastIndexOf('/') + 1);
			String reply = replies.get(name);
			byte[] out = (reply == null ? "{}" : reply).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		System.setProperty("blujek.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** The JSON that the last path segment (e.g. "requestOTP") answers. */
	public TestServer reply(String name, String json) {
		replies.put(name, json);
		return this;
	}

	/** The body of the last request to the path ending in name, or null. */
	public String last(String name) {
		for (int i = requests.size() - 1; i >= 0; i--) {
			String r = requests.get(i);
			if (r.substring(0, r.indexOf(' ')).endsWith("/" + name)) return r.substring(r.indexOf(' ') + 1);
		}
		return null;
	}

	@Override
	public void close() {
		System.clearProperty("blujek.server");
		server.stop(0);
	}
}
