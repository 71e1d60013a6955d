package com.bratedex.colekbayar.utilities.directions;

import android.os.AsyncTask;

import com.bratedex.colekbayar.blujek.controls.ServerInterceptor;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches a route from the directions service as XML and turns it into a line for the map. The
 * request goes through the same server setting as the REST calls (ServerInterceptor).
 */
public class DirectionsParser {

	private static final String URL = "https://maps.googleapis.com/maps/api/directions/xml";

	private DirectionsListener listener;
	private boolean enabled;

	public void setDirectionsListener(DirectionsListener listener) {
		this.listener = listener;
	}

	/**
	 * Turns the log lines of the requests on or off.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Asks for the route from start to end in the given mode ("driving"). The listener gets the
	 * answer on the main thread.
	 */
	public void requestRoute(LatLng start, LatLng end, String mode) {
		String url = URL + "?origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		new RouteTask().execute(url);
	}

	/**
	 * The line of the first route: the points of its overview polyline, in the given width and
	 * colour.
	 */
	public PolylineOptions buildRouteLine(Document doc, int width, int color) {
		PolylineOptions line = new PolylineOptions().width(width).color(color);
		NodeList overview = doc.getElementsByTagName("overview_polyline");
		if (overview.getLength() > 0) {
			String points = ((Element) overview.item(0)).getElementsByTagName("points").item(0).getTextContent();
			for (LatLng point : decodePoints(points)) {
				line.add(point);
			}
		}
		return line;
	}

	/**
	 * Decodes the service's encoded polyline text into its points.
	 */
	private List<LatLng> decodePoints(String encoded) {
		List<LatLng> points = new ArrayList<>();
		int index = 0, lat = 0, lng = 0;
		while (index < encoded.length()) {
			int[] value = new int[2];
			for (int k = 0; k < 2; k++) {
				int b, shift = 0, result = 0;
				do {
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				value[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			lat += value[0];
			lng += value[1];
			points.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return points;
	}

	private class RouteTask extends AsyncTask<String, Void, Document> {

		@Override
		protected Document doInBackground(String... params) {
			try {
				if (enabled) {
					Logger.log("directions: " + params[0]);
				}
				OkHttpClient client = new OkHttpClient();
				client.interceptors().add(new ServerInterceptor());
				InputStream in = client.newCall(new Request.Builder().url(params[0]).build())
						.execute().body().byteStream();
				try {
					return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				if (enabled) {
					Logger.log("directions: " + e.getMessage());
				}
				return null;
			}
		}

		@Override
		protected void onPostExecute(Document doc) {
			String status = "";
			if (doc != null && doc.getElementsByTagName("status").getLength() > 0) {
				status = doc.getElementsByTagName("status").item(0).getTextContent();
			}
			if (listener != null) {
				listener.onDirectionsResult(status, doc, DirectionsParser.this);
			}
		}
	}
}
