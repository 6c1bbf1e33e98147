package com.norrotec;

import java.io.UnsupportedEncodingException;

/**
 * Mixes an id or short text into a URL-safe token and back. The text's UTF-8 bytes are mixed with
 * the key, a check character of the text is put in front, and the result is written in a URL-safe alphabet.
 * DeMix gives "" for text that is no token of that key.
 */
public class Escape {
	private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_";
	private static final String DEFAULT_KEYS = "norrotec";

	public static String EnMix(String src) {
		return EnMix(src, DEFAULT_KEYS);
	}

	public static String EnMix(int src) {
		return EnMix(String.valueOf(src));
	}

	public static String DeMix(String str) {
		return DeMix(str, DEFAULT_KEYS);
	}

	public static String EnMix(String src, String keys) {
		if (src == null) {
			return "";
		}
		byte[] data = mix(utf8(src), utf8(keys));
		StringBuilder out = new StringBuilder();
		out.append(ALPHABET.charAt(check(utf8(src))));
		for (byte b : data) {
			int v = b & 0xff;
			out.append(ALPHABET.charAt(v >> 4)).append(ALPHABET.charAt(16 + (v & 0x0f)));
		}
		return out.toString();
	}

	public static String DeMix(String str, String keys) {
		if (str == null || str.length() % 2 == 0) {
			return "";
		}
		byte[] data = new byte[str.length() / 2];
		for (int i = 0; i < data.length; i++) {
			int hi = ALPHABET.indexOf(str.charAt(1 + 2 * i));
			int lo = ALPHABET.indexOf(str.charAt(2 + 2 * i)) - 16;
			if (hi < 0 || hi > 15 || lo < 0 || lo > 15) {
				return "";
			}
			data[i] = (byte) (hi << 4 | lo);
		}
		if (ALPHABET.indexOf(str.charAt(0)) != check(mix(data, utf8(keys)))) {
			return "";
		}
		try {
			return new String(mix(data, utf8(keys)), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	private static byte[] mix(byte[] data, byte[] key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ (key.length == 0 ? 0 : key[i % key.length]) ^ (i * 31));
		}
		return out;
	}

	private static int check(byte[] data) {
		int sum = 7;
		for (byte b : data) {
			sum = (sum * 17 + (b & 0xff)) % 64;
		}
		return sum;
	}

	private static byte[] utf8(String s) {
		try {
			return s == null ? new byte[0] : s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new byte[0];
		}
	}
}
