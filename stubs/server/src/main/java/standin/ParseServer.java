package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for Parse's server: the requests that the Parse Android SDK 1.13.1 sends for the calls
 * the app makes. Parse.initialize sends none of its own; saving the current installation and
 * ParsePush.subscribeInBackground(channel) (which adds the channel to the installation's
 * "channels" and saves it) send:
 *   POST /1/classes/_Installation       JSON body of the installation's fields and operations
 *        -> 201 {"objectId","createdAt"} (or 200 with the existing objectId when that
 *           installationId is already stored, as Parse does)
 *   PUT  /1/classes/_Installation/ID    -> 200 {"updatedAt"}, 404 {"code":101,"error"} if unknown
 * with the X-Parse-Application-Id, X-Parse-Client-Key and X-Parse-Installation-Id headers. The
 * "/1" prefix may also be another mount path (anything before "/classes/").
 */
public final class ParseServer {

	private static final DateTimeFormatter DATE =
			DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

	private final Map<String, Map<String, Object>> installations = new LinkedHashMap<>();
	private int seq;

	public synchronized void handle(HttpExchange ex) throws IOException {
		Req req = new Req("parse", ex);
		req.print();
		int at = req.rawPath.indexOf("/classes/_Installation");
		if (at < 0) {
			req.replyJson(404, Json.obj("code", 119, "error", "this stand-in serves _Installation only"));
			return;
		}
		if (req.header("X-Parse-Application-Id").isEmpty()) {
			req.replyJson(401, Json.obj("error", "unauthorized"));
			return;
		}
		String rest = req.rawPath.substring(at + "/classes/_Installation".length()).replaceFirst("^/", "");
		Map<String, Object> body;
		try {
			body = req.body.length == 0 ? new LinkedHashMap<>() : Json.parseObject(req.bodyText());
		} catch (RuntimeException e) {
			req.replyJson(400, Json.obj("code", 107, "error", "invalid JSON"));
			return;
		}
		String now = DATE.format(Instant.now());
		if (req.method.equals("POST") && rest.isEmpty()) {
			String installationId = Json.str(body.getOrDefault("installationId", req.header("X-Parse-Installation-Id")));
			Map<String, Object> existing = null;
			for (Map<String, Object> inst : installations.values()) {
				if (installationId.equals(inst.get("installationId"))) {
					existing = inst;
				}
			}
			if (existing != null) {
				apply(existing, body, now);
				req.replyJson(200, Json.obj("objectId", existing.get("objectId"), "createdAt",
						existing.get("createdAt"), "updatedAt", now));
				return;
			}
			Map<String, Object> inst = Json.obj("objectId", String.format("inst%06d", ++seq), "createdAt", now,
					"installationId", installationId);
			installations.put((String) inst.get("objectId"), inst);
			apply(inst, body, now);
			req.replyJson(201, Json.obj("objectId", inst.get("objectId"), "createdAt", now));
		} else if (req.method.equals("PUT") && !rest.isEmpty()) {
			Map<String, Object> inst = installations.get(Req.decode(rest));
			if (inst == null) {
				req.replyJson(404, Json.obj("code", 101, "error", "object not found for update"));
				return;
			}
			apply(inst, body, now);
			req.replyJson(200, Json.obj("updatedAt", now));
		} else {
			req.replyJson(400, Json.obj("code", 107, "error", "unsupported " + req.method + " " + req.rawPath));
		}
	}

	/** Sets plain values and applies the SDK's operations (AddUnique, Add, Remove, Delete). */
	private static void apply(Map<String, Object> inst, Map<String, Object> body, String now) {
		for (Map.Entry<String, Object> e : body.entrySet()) {
			String key = e.getKey();
			if (key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")) {
				continue;
			}
			Object value = e.getValue();
			if (value instanceof Map && ((Map<?, ?>) value).containsKey("__op")) {
				Map<?, ?> op = (Map<?, ?>) value;
				String name = Json.str(op.get("__op"));
				List<Object> list = inst.get(key) instanceof List ? new ArrayList<>((List<?>) inst.get(key)) : new ArrayList<>();
				List<?> objects = op.get("objects") instanceof List ? (List<?>) op.get("objects") : List.of();
				if (name.equals("Delete")) {
					inst.remove(key);
					continue;
				}
				for (Object o : objects) {
					if (name.equals("Add") || (name.equals("AddUnique") && !list.contains(o))) {
						list.add(o);
					} else if (name.equals("Remove")) {
						list.remove(o);
					}
				}
				inst.put(key, list);
			} else {
				inst.put(key, value);
			}
		}
		inst.put("updatedAt", now);
		Req.log("parse", "installation " + inst.get("objectId") + " now " + Json.write(inst));
	}
}
