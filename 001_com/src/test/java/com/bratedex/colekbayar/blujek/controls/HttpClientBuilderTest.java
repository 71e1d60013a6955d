/*
 * Checks that the client from HttpClientBuilder.withPinnedSsl completes a TLS handshake with a
 * loopback server that presents the key pair loaded from the app's raw blujek BKS keystore; the
 * test fails if that handshake throws.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;

import com.bratedex.colekbayar.R;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pinned client trusts the server that presents the key the app ships. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientBuilderTest {

	@Test
	public void pinnedClientTrustsTheShippedKey() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		char[] password = "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray();
		KeyStore ks = KeyStore.getInstance("BKS");
		try (InputStream in = context.getResources().openRawResource(R.raw.blujek)) {
			ks.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(ks, password);
		SSLContext server = SSLContext.getInstance("TLS");
		server.init(keys.getKeyManagers(), null, null);
		// Port 0 picks a free port, and the backlog is 1 because only one client connects.
		try (SSLServerSocket listener = (SSLServerSocket) server.getServerSocketFactory()
				.createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The server side accepts one connection and handshakes; its errors are swallowed, so
			// only the client's handshake decides the outcome.
			new Thread(() -> {
				try (Socket accepted = listener.accept()) {
					((SSLSocket) accepted).startHandshake();
				} catch (Exception ignored) {
				}
			}).start();
			try (SSLSocket socket = (SSLSocket) new HttpClientBuilder().withPinnedSsl(context).client
					.getSslSocketFactory().createSocket("127.0.0.1", listener.getLocalPort())) {
				socket.startHandshake();
			}
		}
	}
}
