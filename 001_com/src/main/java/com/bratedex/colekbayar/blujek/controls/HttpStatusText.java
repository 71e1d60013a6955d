/*
 * Maps four HTTP status codes (200, 404, 408, 500) to short English phrases, and any other code to
 * an empty string.
 */
package com.bratedex.colekbayar.blujek.controls;

public class HttpStatusText {

	public HttpStatusText() {

	}

	public String getStatusMessage(int code) {
		String status = "";
		switch (code) {
			case 200:
				status = "OK";
				break;
			case 404:
				status = "Not found";
				break;
			case 408:
				status = "Connetion Time Out";
				break;
			case 500: 
				status = "Internal Server Error";
				break;
		}

		return status;
	}
}
