/*
 * Percent-decoding and charset helpers. get and utf8Togb2312 turn '+' into a space and each %XY
 * escape into one char, then rebuild those chars as bytes and decode them with a charset, either
 * given by the caller or fixed to GB2312. deCode re-reads a string's bytes in one charset as
 * another. Each returns a fixed error text when a charset name is unsupported.
 */
package com.norrotec;

import java.io.UnsupportedEncodingException;

public class Decode {
	/*
	 * 解码并返回转换的字符串
	 */
	public static String get(String strMixed, String charset_from) {
		String strDecode = "转换错误";
		StringBuffer strBuf = new StringBuffer();
		char c;
		for (int i = 0; i < strMixed.length(); i++) {
			c = strMixed.charAt(i);

			switch (c) {
			case '+':
				strBuf.append(' ');
				break;
			// Each %XY pair becomes one char from 0 to 255, and i skips its two hex digits.
			// Non-hex digits raise IllegalArgumentException, and a % with fewer than two
			// characters after it makes substring throw. Example: a+b%41 decodes to a bA.
			case '%':
				try {
					strBuf.append((char) Integer.parseInt(strMixed.substring(
							i + 1, i + 3), 16));
					i += 2;
				} catch (NumberFormatException e) {
					throw new IllegalArgumentException();
				}
				break;
			default:
				strBuf.append(c);
			}
		}
		strMixed = strBuf.toString();
		try {
			// ISO-8859-1 turns each char from 0 to 255 back into exactly one byte, so the escaped
			// bytes reach charset_from unchanged.
			byte[] bytestr = strMixed.getBytes("8859_1");
			strDecode = new String(bytestr, charset_from);
		} catch (UnsupportedEncodingException ex) {
			return strDecode;
		}
		return strDecode;
	}
	/*
	 * 编码转换
	 */
	public static String deCode(String str,String charset_from,String charset_to) {
		String retV = "转换错误"; // 转换结果
		try {			
			// Bytes are not translated, only re-read: text encoded as charset_from is interpreted
			// as charset_to.
			byte[] bytestr = str.getBytes(charset_from); // 按源编码取字节
			retV = new String(bytestr, charset_to); // 转换成目标编码
		} catch (UnsupportedEncodingException ex) {
			return retV;
		}
		return retV;
	}
	
	/*
	 * 把URL编码的字符串按GB2312格式解码
	 */
	public static String utf8Togb2312(String str) {
		// Same decoding as get, with the charset fixed to GB2312.
		String charset_from = "gb2312";
		StringBuffer strBuf = new StringBuffer();
		char c;
		for (int i = 0; i < str.length(); i++) {
			c = str.charAt(i);
			switch (c) {
			case '+':
				strBuf.append(' ');
				break;
			case '%':
				try {
					strBuf.append((char) Integer.parseInt(str.substring(i + 1,
							i + 3), 16));
					i += 2;
				} catch (NumberFormatException e) {
					throw new IllegalArgumentException();
				}
				break;
			default:
				strBuf.append(c);
			}
		}
		str = strBuf.toString();
		String strDecode = "转换错误";
		try {
			byte[] bytestr = str.getBytes("8859_1");
			strDecode = new String(bytestr, charset_from);
		} catch (UnsupportedEncodingException ex) {
			return strDecode;
		}
		return strDecode;
	}
	
}
