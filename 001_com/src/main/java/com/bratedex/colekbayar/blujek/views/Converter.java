/*
 * Reads a UTF-8 stream line by line into one String and closes the reader, which also closes the
 * stream.
 */
package com.bratedex.colekbayar.blujek.views;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a reply body into one String, for JSONObject.
 */
class Converter {

	static String convertStreamToJSON(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		StringBuilder text = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				// readLine drops line endings, so each line gets a '\n': "a\r\nb" becomes
				// "a\nb\n", and an empty stream gives "".
				text.append(line).append('\n');
			}
		} finally {
			reader.close();
		}
		return text.toString();
	}

}
