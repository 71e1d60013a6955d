package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Locale;

/**
 * Stands for the route service that utilities.directions.DirectionsParser fetches from: a
 * directions request answered with an XML document in the shape of the Directions XML API.
 *
 *   GET /maps/api/directions/xml?origin=LAT,LNG&destination=LAT,LNG[&mode=driving&sensor=..&units=..]
 *   (any path is taken; origin and destination are what count)
 *
 * The route is a plain one: along the origin's latitude to the destination's longitude, then
 * along that longitude to the destination, two steps, distances on the sphere, 30 km/h.
 *   <DirectionsResponse><status>OK</status><route><summary/><leg>
 *     <step><travel_mode>DRIVING</travel_mode><start_location><lat/><lng/></start_location>
 *       <end_location>..</end_location><polyline><points>ENCODED</points></polyline>
 *       <duration><value>s</value><text/></duration><html_instructions/>
 *       <distance><value>m</value><text/></distance></step> ...
 *     <duration/><distance/><start_location/><end_location/><start_address/><end_address/></leg>
 *   <overview_polyline><points>ENCODED</points></overview_polyline></route></DirectionsResponse>
 * A missing or unreadable point answers <status>INVALID_REQUEST</status>.
 */
public final class RouteService {

	public void handle(HttpExchange ex) throws IOException {
		Req req = new Req("route", ex);
		req.print();
		// Only a literal "lat,lng" pair is read. The public Directions API also accepts addresses
		// and place names, which here get INVALID_REQUEST.
		double[] from = point(req.f("origin"));
		double[] to = point(req.f("destination"));
		if (from == null || to == null) {
			req.reply(200, "application/xml; charset=UTF-8",
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n <status>INVALID_REQUEST</status>\n</DirectionsResponse>\n");
			return;
		}
		// Every route is the same two-step L through this corner. The public API follows roads,
		// and waypoints or alternatives in the request are not read here.
		double[] corner = {from[0], to[1]};
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n <status>OK</status>\n <route>\n  <summary>Stand-in route</summary>\n  <leg>\n");
		double meters1 = km(from[0], from[1], corner[0], corner[1]) * 1000;
		double meters2 = km(corner[0], corner[1], to[0], to[1]) * 1000;
		step(xml, from, corner, meters1, "Go " + (to[1] >= from[1] ? "east" : "west"));
		step(xml, corner, to, meters2, "Go " + (to[0] >= from[0] ? "north" : "south") + " to the destination");
		double meters = meters1 + meters2;
		xml.append("   <duration><value>").append(seconds(meters)).append("</value><text>").append(minutes(meters)).append("</text></duration>\n");
		xml.append("   <distance><value>").append(Math.round(meters)).append("</value><text>").append(kmText(meters)).append("</text></distance>\n");
		location(xml, "   ", "start_location", from);
		location(xml, "   ", "end_location", to);
		xml.append("   <start_address>").append(escape(req.f("origin"))).append("</start_address>\n");
		xml.append("   <end_address>").append(escape(req.f("destination"))).append("</end_address>\n");
		xml.append("  </leg>\n  <overview_polyline><points>").append(escape(encode(from, corner, to)))
				.append("</points></overview_polyline>\n </route>\n</DirectionsResponse>\n");
		req.reply(200, "application/xml; charset=UTF-8", xml.toString());
	}

	private static void step(StringBuilder xml, double[] a, double[] b, double meters, String instruction) {
		// Travel mode is always DRIVING and the speed a fixed 30 km/h, whatever mode the request
		// names.
		xml.append("   <step>\n    <travel_mode>DRIVING</travel_mode>\n");
		location(xml, "    ", "start_location", a);
		location(xml, "    ", "end_location", b);
		xml.append("    <polyline><points>").append(escape(encode(a, b))).append("</points></polyline>\n");
		xml.append("    <duration><value>").append(seconds(meters)).append("</value><text>").append(minutes(meters)).append("</text></duration>\n");
		xml.append("    <html_instructions>").append(instruction).append("</html_instructions>\n");
		xml.append("    <distance><value>").append(Math.round(meters)).append("</value><text>").append(kmText(meters)).append("</text></distance>\n");
		xml.append("   </step>\n");
	}

	private static void location(StringBuilder xml, String indent, String name, double[] p) {
		xml.append(indent).append('<').append(name).append("><lat>")
				.append(String.format(Locale.ROOT, "%.7f", p[0])).append("</lat><lng>")
				.append(String.format(Locale.ROOT, "%.7f", p[1])).append("</lng></").append(name).append(">\n");
	}

	private static long seconds(double meters) {
		return Math.round(meters / (30_000.0 / 3600));
	}

	private static String minutes(double meters) {
		return Math.max(1, Math.round(seconds(meters) / 60.0)) + " mins";
	}

	private static String kmText(double meters) {
		return String.format(Locale.ROOT, "%.1f km", meters / 1000);
	}

	private static double[] point(String text) {
		String[] parts = text.split(",");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The encoded polyline format (5 decimals, zig-zag, 5-bit chunks + 63). */
	static String encode(double[]... points) {
		StringBuilder out = new StringBuilder();
		long lastLat = 0, lastLng = 0;
		for (double[] p : points) {
			long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
			encodeValue(lat - lastLat, out);
			encodeValue(lng - lastLng, out);
			lastLat = lat;
			lastLng = lng;
		}
		return out.toString();
	}

	private static void encodeValue(long v, StringBuilder out) {
		v = v < 0 ? ~(v << 1) : v << 1;
		while (v >= 0x20) {
			out.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		out.append((char) (v + 63));
	}

	/** Great-circle distance in kilometres. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
