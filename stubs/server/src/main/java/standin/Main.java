package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.concurrent.Executors;

/**
 * Starts every stand-in server on loopback: the backend, PubNub's network with the bid dispatcher
 * on it, Parse's server and the route service. The one argument is this folder (for orders.json).
 */
public final class Main {

	/** -Dport=N moves all three to N, N+1, N+2. */
	public static final int BACKEND_PORT = Integer.getInteger("port", 8080);
	public static final int PUBNUB_PORT = BACKEND_PORT + 1;
	public static final int PARSE_PORT = BACKEND_PORT + 2;

	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		Path folder = Path.of(args.length > 0 ? args[0] : ".");
		PubNubNet pubnub = new PubNubNet();
		Backend backend = new Backend(pubnub, folder);
		new Dispatcher(backend, pubnub);
		ParseServer parse = new ParseServer();
		RouteService route = new RouteService();
		// the app's route requests go through the REST setting, so the backend's port answers them
		start("backend", BACKEND_PORT, ex -> { if (ex.getRequestURI().getPath().startsWith("/maps/")) route.handle(ex); else backend.handle(ex); });
		start("pubnub", PUBNUB_PORT, ex -> pubnub.handle(ex));
		start("parse", PARSE_PORT, ex -> parse.handle(ex));
		Req.log("main", "backend  http://127.0.0.1:" + BACKEND_PORT + "  (REST paths /api/...; /stand-in/orders, /stand-in/sms)");
		Req.log("main", "pubnub   http://127.0.0.1:" + PUBNUB_PORT + "  (keys " + Backend.PUBLISH_KEY + " / " + Backend.SUBSCRIBE_KEY
				+ "; dispatcher on channel " + Backend.ORDER_CHANNEL + ")");
		Req.log("main", "parse    http://127.0.0.1:" + PARSE_PORT + "/1/");
		Req.log("main", "route    http://127.0.0.1:" + BACKEND_PORT + "/maps/api/directions/xml?origin=LAT,LNG&destination=LAT,LNG");
	}

	private static void start(String name, int port, HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		server.createContext("/", ex -> {
			try {
				handler.handle(ex);
			} catch (IOException | RuntimeException e) {
				Req.log(name, "failed: " + e);
				ex.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}
}
