package com.bratedex.colekbayar.utilities.helpers;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The encoding of every value OrderDatabase stores, the rider's hash and the database backup copy.
 */
public class StorageUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static byte[] key = new byte[0];

	public static void init(String storageKey) {
		key = storageKey.getBytes(UTF8);
	}

	/**
	 * The UTF-8 bytes, each XORed with the key (cycled), as lower-case hex. The same text always
	 * gives the same code, so rows can be matched on it, and the SQL only ever sees hex digits.
	 * Null is stored as "".
	 */
	public static String encode(String value) {
		if (value == null) return "";
		byte[] bytes = value.getBytes(UTF8);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			int b = key.length == 0 ? bytes[i] : bytes[i] ^ key[i % key.length];
			out.append(String.format("%02x", b & 0xff));
		}
		return out.toString();
	}

	public static String decode(String value) {
		if (value == null) return "";
		byte[] bytes = new byte[value.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int b = Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
			bytes[i] = (byte) (key.length == 0 ? b : b ^ key[i % key.length]);
		}
		return new String(bytes, UTF8);
	}

	/**
	 * MD5 of the text, as 32 lower-case hex digits.
	 */
	public String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
			StringBuilder out = new StringBuilder();
			for (byte b : digest) {
				out.append(String.format("%02x", b & 0xff));
			}
			return out.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void copyFile(String source, String target) throws IOException {
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

}
