/*
 * OkHttp interceptor that logs each request's URL, connection, method and headers, passes the
 * request on, and then logs the response URL, status, headers and elapsed time.
 */
package com.bratedex.colekbayar.blujek.controls;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.bratedex.colekbayar.utilities.helpers.Logger;

import java.io.IOException;

public class LoggingInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();

		Logger.setEnabled(false);

		long t1 = System.nanoTime();
		Logger.log("response : " + String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.method() + " - " + request.headers()));

		Response response = chain.proceed(request);

		long t2 = System.nanoTime();
		// The nanoTime difference divided by 1e6 gives milliseconds. For example, 2,340,000 ns
		// prints as 2.3ms.
		Logger.log("response : " + String.format("Recieved request %s on %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.code() + " - " + response.headers(), response.body().charStream()));

		return response;
	}
}
