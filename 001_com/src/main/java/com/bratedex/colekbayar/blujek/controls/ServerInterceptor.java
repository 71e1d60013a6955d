package com.bratedex.colekbayar.blujek.controls;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Sends each request to the server that the "blujek.server" system property names (for example
 * http://127.0.0.1:8080): its scheme, host and port, with the request's own path and query.
 * Unset, requests go to the hosts the callers give.
 */
public class ServerInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();

		// The REST setting: where every REST call goes instead of the code's own hosts.
		String server = System.getProperty("blujek.server");

		if (server != null) {
			HttpUrl target = HttpUrl.parse(server);
			HttpUrl url = request.httpUrl().newBuilder()
					.scheme(target.scheme())
					.host(target.host())
					.port(target.port())
					.build();
			request = request.newBuilder().url(url).build();
		}

		return chain.proceed(request);
	}
}
