package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request as the stand-ins see it: method, path, query and body fields (form-urlencoded
 * or multipart), uploaded files, and the reply. Every request and reply is printed, tagged with
 * the part that received it.
 */
public final class Req {

	private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");

	public final HttpExchange ex;
	public final String tag;
	public final String method;
	/** The raw (still percent-encoded) path. */
	public final String rawPath;
	public final Map<String, String> query = new LinkedHashMap<>();
	public final Map<String, String> fields = new LinkedHashMap<>();
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	public final Map<String, String> fileNames = new LinkedHashMap<>();
	public byte[] body = new byte[0];

	public Req(String tag, HttpExchange ex) throws IOException {
		this.tag = tag;
		this.ex = ex;
		this.method = ex.getRequestMethod();
		this.rawPath = ex.getRequestURI().getRawPath();
		parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = header("Content-Type").toLowerCase();
		if (type.startsWith("application/x-www-form-urlencoded")) {
			parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
		} else if (type.startsWith("multipart/")) {
			parseMultipart(header("Content-Type"));
		}
	}

	public String header(String name) {
		String v = ex.getRequestHeaders().getFirst(name);
		return v == null ? "" : v;
	}

	/** A body field, else a query parameter, else "". */
	public String f(String name) {
		String v = fields.get(name);
		if (v == null) {
			v = query.get(name);
		}
		return v == null ? "" : v;
	}

	public String bodyText() {
		return new String(body, StandardCharsets.UTF_8);
	}

	/** Path segments after the leading slash, each percent-decoded. */
	public String[] segments() {
		String[] parts = rawPath.replaceFirst("^/", "").split("/", -1);
		for (int i = 0; i < parts.length; i++) {
			parts[i] = decode(parts[i]);
		}
		return parts;
	}

	public static String decode(String s) {
		// Plus signs are escaped first so they stay a literal '+'; URLDecoder on its own would
		// turn each one into a space.
		return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
	}

	/** Prints the request line with what it carried. */
	public void print() {
		StringBuilder line = new StringBuilder();
		line.append(method).append(' ').append(rawPath);
		if (!query.isEmpty()) {
			line.append(" ?").append(query);
		}
		if (!fields.isEmpty()) {
			line.append(' ').append(fields);
		}
		for (Map.Entry<String, byte[]> e : files.entrySet()) {
			line.append(" file ").append(e.getKey()).append('=').append(fileNames.get(e.getKey()))
					.append(" (").append(e.getValue().length).append(" bytes)");
		}
		if (fields.isEmpty() && files.isEmpty() && body.length > 0) {
			line.append(' ').append(bodyText());
		}
		log(tag, line.toString());
	}

	public void replyJson(int status, Object json) throws IOException {
		reply(status, "application/json; charset=UTF-8", Json.write(json));
	}

	public void reply(int status, String contentType, String text) throws IOException {
		log(tag, "  -> " + status + " " + text);
		send(status, contentType, text.getBytes(StandardCharsets.UTF_8));
	}

	public void send(int status, String contentType, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static synchronized void log(String tag, String text) {
		System.out.println(LocalTime.now().format(CLOCK) + " [" + tag + "] " + text);
		System.out.flush();
	}

	private static void parseUrlEncoded(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** Splits a multipart body on its boundary; parts with a filename go to files. */
	private void parseMultipart(String contentType) {
		String boundary = null;
		for (String param : contentType.split(";")) {
			param = param.trim();
			if (param.toLowerCase().startsWith("boundary=")) {
				boundary = param.substring(9).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			byte[] part = Arrays.copyOfRange(body, start, next);
			int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
			if (headerEnd >= 0) {
				String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
				int contentStart = headerEnd + 4;
				int contentEnd = part.length;
				if (contentEnd >= 2 && part[contentEnd - 2] == '\r' && part[contentEnd - 1] == '\n') {
					contentEnd -= 2;
				}
				byte[] content = Arrays.copyOfRange(part, contentStart, Math.max(contentStart, contentEnd));
				String name = attribute(headers, "name");
				String fileName = attribute(headers, "filename");
				if (name != null) {
					if (fileName != null) {
						files.put(name, content);
						fileNames.put(name, fileName);
					} else {
						fields.put(name, new String(content, StandardCharsets.UTF_8));
					}
				}
			}
			pos = next;
		}
	}

	private static String attribute(String headers, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern
				.compile("[;\\s]" + key + "=\"([^\"]*)\"", java.util.regex.Pattern.CASE_INSENSITIVE)
				.matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
