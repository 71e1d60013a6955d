/*
 * Builds a Retrofit OkClient around one OkHttpClient through chained calls. The constructor
 * installs a ServerInterceptor. Optional calls add a LoggingInterceptor, set connect, read and
 * write timeouts in seconds, and set up TLS from a BKS keystore bundled as a raw resource. Each
 * with-method changes the shared client and returns the builder, and buildClient wraps that client
 * at the end, so the configuration calls go before it.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.bratedex.colekbayar.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

import retrofit.client.OkClient;

public class HttpClientBuilder {
	protected OkHttpClient client = new OkHttpClient();

	public HttpClientBuilder() {
		// Added first, so in OkHttp's in-order interceptor chain it runs before any logging
		// interceptor added later.
		client.interceptors().add(new ServerInterceptor());
	}

	public HttpClientBuilder addLoggingInterceptor() {
		client.interceptors().add(new LoggingInterceptor());
		return this;
	}

	public HttpClientBuilder withConnectTimeout(int seconds) {
		client.setConnectTimeout(seconds, TimeUnit.SECONDS);
		return this;
	}

	public HttpClientBuilder withReadTimeout(int seconds) {
		client.setReadTimeout(seconds, TimeUnit.SECONDS);
		return this;
	}

	public HttpClientBuilder withWriteTimeout(int seconds) {
		client.setWriteTimeout(seconds, TimeUnit.SECONDS);
		return this;
	}

	/**
	 * Loads the keystore with the password literal and closes the resource stream even when
	 * loading fails. The same keystore supplies the client keys and, through
	 * ChainFixingTrustManager, the trust decisions. Hostnames are checked with Apache's strict
	 * verifier.
	 */
	public HttpClientBuilder withKeyStoreTrust(Context context) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException, KeyManagementException {
		KeyStore ks = KeyStore.getInstance("BKS");

		InputStream in = context.getResources().openRawResource(R.raw.blujek);

		try {
			ks.load(in, "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray());
		} finally {
			in.close();
		}

		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		TrustManager[] trustManagers = new TrustManager[]{new ChainFixingTrustManager(ks)};

		factory.init(ks, "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray());

		SSLContext sc = SSLContext.getInstance("TLS");

		sc.init(factory.getKeyManagers(), trustManagers, null);
		
		client.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		client.setSslSocketFactory(sc.getSocketFactory());

		return this;
	}

	/**
	 * Same setup as withKeyStoreTrust, except that the socket factory is wrapped in
	 * WrappingSSLSocketFactory. Whichever of the two methods runs last sets the client's factory
	 * and verifier.
	 */
	public HttpClientBuilder withPinnedSsl(Context context) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException, KeyManagementException {
		KeyStore ks = null;
		ks = KeyStore.getInstance("BKS");

		InputStream in = context.getResources().openRawResource(R.raw.blujek);

		try {
			ks.load(in, "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray());
		} finally {
			in.close();
		}

		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		TrustManager[] trustManagers = new TrustManager[]{new ChainFixingTrustManager(ks)};

		factory.init(ks, "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray());

		SSLContext sc = SSLContext.getInstance("TLS");
		sc.init(factory.getKeyManagers(), trustManagers, null);

		WrappingSSLSocketFactory sf = new WrappingSSLSocketFactory(sc.getSocketFactory());
		 
		client.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		client.setSslSocketFactory(sf);

		return this;
	}

	public OkClient buildClient() {
		return new OkClient(client);
	}
}
