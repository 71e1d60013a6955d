/*
 * Hands out SSL sockets made by another SSLSocketFactory, each wrapped through wrap, while the
 * cipher suite lists come straight from that factory. Every createSocket form first lets the given
 * factory make the socket with the same arguments and only then wraps the result.
 */
package com.bratedex.colekbayar.blujek.controls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Hands out the given factory's SSL sockets, each wrapped in a CompatSslSocket.
 */
public class WrappingSSLSocketFactory extends SSLSocketFactory {

	private final SSLSocketFactory delegate;

	public WrappingSSLSocketFactory(SSLSocketFactory delegate) {
		this.delegate = delegate;
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	/**
	 * The layered form wraps an existing socket s; autoClose tells the factory whether closing the
	 * SSL socket also closes s.
	 */
	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return wrap(delegate.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return wrap(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return wrap(delegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return wrap(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return wrap(delegate.createSocket(address, port, localAddress, localPort));
	}

	/**
	 * Only an SSLSocket is wrapped. A plain Socket, or null, passes through unchanged because
	 * instanceof is false for both.
	 */
	private Socket wrap(Socket socket) {
		return socket instanceof SSLSocket ? new CompatSslSocket((SSLSocket) socket) : socket;
	}
}
