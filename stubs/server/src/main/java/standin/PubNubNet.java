package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Stands for PubNub's network: the HTTP requests that the PubNub Java SDK 3.7.10 sends for the
 * calls the app makes (publish, subscribe, and the time call), delivering each message published
 * on a channel to the subscribers of that channel.
 *
 * GET /publish/PUB/SUB/SIGNATURE/CHANNEL/0/MESSAGE?uuid=..&auth=..&pnsdk=..
 *     MESSAGE is the JSON value as the SDK encoded it (a String the app passes goes as a JSON
 *     string); answers [1,"Sent","TIMETOKEN"].
 * GET /v2/subscribe/SUB/CH1,CH2/0?tt=TIMETOKEN&tr=REGION&uuid=..&auth=..   (the SDK's default, V2)
 *     tt=0 answers at once with the current timetoken; otherwise it is a long poll that answers as
 *     soon as a message newer than tt is on one of the channels, or after 280 s with none:
 *     {"t":{"t":"TT","r":"1"},"m":[{"a":"1","f":0,"i":PUBLISHER_UUID,"p":{"t":"TT","r":"1"},
 *       "k":SUB,"c":CHANNEL,"b":CHANNEL,"d":MESSAGE}]}
 * GET /time/0 answers [TIMETOKEN].
 *
 * Keys and auth keys are recorded, not enforced.
 */
public final class PubNubNet {

	private static final long POLL_MILLIS = 280_000;
	private static final int KEEP_PER_CHANNEL = 200;

	private static final class Message {
		final long tt;
		final String channel;
		final Object payload;
		final String publisher;
		final String subKey;

		Message(long tt, String channel, Object payload, String publisher, String subKey) {
			this.tt = tt;
			this.channel = channel;
			this.payload = payload;
			this.publisher = publisher;
			this.subKey = subKey;
		}
	}

	private final Map<String, List<Message>> channels = new HashMap<>();
	/** Messages held for a channel until a subscriber is listening on it. */
	private final Map<String, List<Object>> held = new HashMap<>();
	/** In-process listeners (the dispatcher stand-in) by channel. */
	private final Map<String, List<BiConsumer<String, Object>>> listeners = new HashMap<>();
	private long lastTt;

	/** A PubNub timetoken: 100-nanosecond units, strictly increasing. */
	private synchronized long nextTt() {
		lastTt = Math.max(lastTt + 1, System.currentTimeMillis() * 10_000L);
		return lastTt;
	}

	/**
	 * Publishes a message (a parsed JSON value: a String stays a JSON string) and wakes the
	 * channel's long polls; returns its timetoken.
	 */
	public long publish(String channel, Object payload, String publisher, String subKey) {
		long tt;
		List<BiConsumer<String, Object>> hooks;
		synchronized (this) {
			tt = nextTt();
			List<Message> list = channels.computeIfAbsent(channel, k -> new ArrayList<>());
			list.add(new Message(tt, channel, payload, publisher, subKey));
			if (list.size() > KEEP_PER_CHANNEL) {
				list.remove(0);
			}
			hooks = new ArrayList<>(listeners.getOrDefault(channel, List.of()));
			notifyAll();
		}
		for (BiConsumer<String, Object> hook : hooks) {
			hook.accept(channel, payload);
		}
		return tt;
	}

	/**
	 * Publishes now if the channel has had a subscriber's long poll, else holds the message until
	 * the first one arrives (so an offer made before the app listens is not lost).
	 */
	public void publishWhenSubscribed(String channel, Object payload) {
		synchronized (this) {
			if (!subscribed.contains(channel)) {
				held.computeIfAbsent(channel, k -> new ArrayList<>()).add(payload);
				Req.log("pubnub", "held for " + channel + " until it has a subscriber: " + Json.write(payload));
				return;
			}
		}
		publish(channel, payload, "stand-in", "");
		Req.log("pubnub", "published on " + channel + ": " + Json.write(payload));
	}

	private final java.util.Set<String> subscribed = new java.util.HashSet<>();

	public synchronized void listen(String channel, BiConsumer<String, Object> hook) {
		listeners.computeIfAbsent(channel, k -> new ArrayList<>()).add(hook);
	}

	public void handle(HttpExchange ex) throws IOException {
		Req req = new Req("pubnub", ex);
		req.print();
		String[] seg = req.segments();
		if (seg.length >= 7 && seg[0].equals("publish")) {
			Object payload;
			try {
				payload = Json.parse(seg[6]);
			} catch (IllegalArgumentException e) {
				req.replyJson(400, List.of(0, "Invalid JSON", String.valueOf(nextTt())));
				return;
			}
			long tt = publish(seg[4], payload, req.query.getOrDefault("uuid", ""), seg[2]);
			Req.log("pubnub", "published on " + seg[4] + ": " + Json.write(payload));
			req.replyJson(200, List.of(1, "Sent", String.valueOf(tt)));
		} else if (seg.length >= 5 && seg[0].equals("v2") && seg[1].equals("subscribe")) {
			subscribe(req, seg[2], seg[3].split(","), req.query.getOrDefault("tt", "0"));
		} else if (seg.length >= 1 && seg[0].equals("time")) {
			req.replyJson(200, List.of(nextTt()));
		} else {
			req.replyJson(400, Json.obj("status", 400, "message", "Invalid request", "error", true));
		}
	}

	private void subscribe(Req req, String subKey, String[] names, String ttText) throws IOException {
		long since;
		try {
			since = Long.parseLong(ttText);
		} catch (NumberFormatException e) {
			since = 0;
		}
		List<Message> found = new ArrayList<>();
		long now;
		if (since == 0) {
			synchronized (this) {
				now = lastTt = Math.max(lastTt, System.currentTimeMillis() * 10_000L);
			}
		} else {
			List<Object[]> release = new ArrayList<>();
			synchronized (this) {
				for (String name : names) {
					if (subscribed.add(name) && held.containsKey(name)) {
						for (Object payload : held.remove(name)) {
							release.add(new Object[] {name, payload});
						}
					}
				}
			}
			for (Object[] r : release) {
				publish((String) r[0], r[1], "stand-in", subKey);
				Req.log("pubnub", "released on " + r[0] + ": " + Json.write(r[1]));
			}
			long deadline = System.currentTimeMillis() + POLL_MILLIS;
			synchronized (this) {
				while (true) {
					for (String name : names) {
						for (Message m : channels.getOrDefault(name, List.of())) {
							if (m.tt > since) {
								found.add(m);
							}
						}
					}
					long left = deadline - System.currentTimeMillis();
					if (!found.isEmpty() || left <= 0) {
						break;
					}
					try {
						wait(left);
					} catch (InterruptedException e) {
						break;
					}
				}
				found.sort((a, b) -> Long.compare(a.tt, b.tt));
				now = found.isEmpty() ? since : found.get(found.size() - 1).tt;
			}
		}
		List<Object> m = new ArrayList<>();
		for (Message msg : found) {
			m.add(Json.obj("a", "1", "f", 0, "i", msg.publisher, "p", Json.obj("t", String.valueOf(msg.tt), "r", "1"),
					"k", subKey, "c", msg.channel, "b", msg.channel, "d", msg.payload));
		}
		req.replyJson(200, Json.obj("t", Json.obj("t", String.valueOf(now), "r", "1"), "m", m));
	}
}
