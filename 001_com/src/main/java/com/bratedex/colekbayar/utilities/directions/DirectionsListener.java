package com.bratedex.colekbayar.utilities.directions;

import org.w3c.dom.Document;

/**
 * Receives the answer of DirectionsParser.requestRoute on the main thread: the route service's
 * status text, the parsed reply (null when the request failed) and the parser, which builds the line.
 */
public interface DirectionsListener {
	void onDirectionsResult(String status, Document doc, DirectionsParser parser);
}
