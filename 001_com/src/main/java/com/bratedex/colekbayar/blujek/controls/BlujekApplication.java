package com.bratedex.colekbayar.blujek.controls;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * The application. Screens and loaders get their REST adapters from it.
 */
public class BlujekApplication extends Application {

	/**
	 * Built as SMSTokenActivity builds its own: 30 second timeouts, the pinned SSL client from
	 * API 21 on and keystore trust below it, logging, and bodies handed over as Strings.
	 */
	public RestAdapter createRestAdapter(Context context, String baseUrl) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException, KeyManagementException {
		HttpClientBuilder clientBuilder = new HttpClientBuilder()
				.withConnectTimeout(30)
				.withReadTimeout(30)
				.withWriteTimeout(30);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			clientBuilder.withPinnedSsl(context);
		} else {
			clientBuilder.withKeyStoreTrust(context);
		}
		OkClient client = clientBuilder.addLoggingInterceptor().buildClient();

		return new RestAdapter.Builder()
				.setEndpoint(baseUrl)
				.setClient(client)
				.setConverter(new StringConverter())
				.build();
	}

}
