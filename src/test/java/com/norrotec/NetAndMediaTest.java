/*
 * Checks two small I/O helpers against controlled input. The first test serves a two-line body
 * from an embedded HTTP server on a loopback port and compares what OpenUrl.getContent returns. It
 * then feeds the same method text that is not a URL. The second test writes a temporary file
 * ending in a 128-byte ID3v1 tag, swaps System.out for a buffer while Music_no reads the file, and
 * checks the printed fields.
 */
package com.norrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class NetAndMediaTest {

	@Test
	public void openUrlReadsLinesFromALocalServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress; a
		// backlog of 0 means the default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "one\ntwo".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			// The body has one newline and no trailing one, yet each line is expected back
			// followed by \r\n, the last one included.
			assertEquals("one\r\ntwo\r\n", new OpenUrl().getContent(url));
		} finally {
			server.stop(0);
		}
		// Text that is not a URL is expected to give the error prefix followed by the input
		// itself.
		assertEquals("error open url结束", new OpenUrl().getContent("结束"));
	}

	@Test
	public void musicNoPrintsTheId3v1Fields() throws Exception {
		File mp3 = File.createTempFile("song", ".mp3");
		// ID3v1 layout: "TAG" at 0, title at 3, artist at 33, album at 63, a four-byte year at 93,
		// comment at 97, and the genre number in the last byte.
		byte[] tag = new byte[128];
		put(tag, 0, "TAG");
		put(tag, 3, "Song");
		put(tag, 33, "Singer");
		put(tag, 63, "Album");
		put(tag, 93, "2001");
		put(tag, 97, "Nice");
		tag[127] = 17;
		try (FileOutputStream out = new FileOutputStream(mp3)) {
			// 500 zero bytes before the tag make the file 628 bytes long, so the tag starts at 628
			// - 128 = 500, the number the output must begin with.
			out.write(new byte[500]);
			out.write(tag);
		}
		PrintStream old = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new Music_no(mp3.getPath());
		} finally {
			// Restored in finally so that output after a failure is not swallowed by the buffer.
			System.setOut(old);
			mp3.delete();
		}
		String text = printed.toString("UTF-8");
		assertTrue(text, text.startsWith("500"));
		assertTrue(text.contains("Title:Song"));
		assertTrue(text.contains("Author:Singer"));
		assertTrue(text.contains("Album:Album"));
		assertTrue(text.contains("Year:2001"));
		assertTrue(text.contains("Comments:Nice"));
		assertTrue(text.contains("Genre(num):17"));
	}

	private static void put(byte[] into, int at, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(bytes, 0, into, at, bytes.length);
	}
}
