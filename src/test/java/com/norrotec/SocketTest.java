/*
 * Drives swSocket, a client that frames strings into PakList packets, against a PakServer and
 * against hand-written raw servers. Callbacks arrive on the socket's own thread, so each test
 * hands them through a BlockingQueue and polls with a ten-second limit instead of waiting forever.
 * The cases cover a login round trip, packets merged or spread across reads, a header to be
 * skipped, a reconnect after the peer closes, a plain page fetch, and the packet text format
 * itself.
 */
package com.norrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrotec.socket.PakList;
import com.norrotec.socket.PakServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SocketTest {

	@Test
	public void packetGoesOutAndTheAnswerComesBack() throws Exception {
		// Port 0 picks a free port; getPort reports the one actually bound.
		PakServer server = new PakServer(0);
		new Thread(server).start();
		final BlockingQueue<PakList> answers = new ArrayBlockingQueue<PakList>(4);
		swSocket sck = new swSocket("127.0.0.1", server.getPort());
		sck.setCall(new SocketIntf() {
			public void onGetData(ByteArrayOutputStream dt) {
			}

			public void onNewUser(swSocket s) {
			}

			public void onGetMsg(PakList paks) {
				answers.add(paks);
			}
		});
		sck.open();
		PakList pak = new PakList();
		pak.addStr("cmd_login");
		pak.addStr("用户");
		pak.addStr("");
		sck.send(pak);
		// poll returns null on timeout, which then fails the asserts below.
		PakList answer = answers.poll(10, TimeUnit.SECONDS);
		sck.close();
		server.close();
		assertEquals("cmd_login", answer.get(0).str());
		// The server echoes the command name and answers "ok" for this login.
		assertEquals("ok", answer.get(1).str());
	}

	private static byte[] packet(String text) {
		PakList pak = new PakList();
		pak.addStr(text);
		return pak.getString().getBytes();
	}

	@Test
	public void packetsSharingAReadABadHeaderAndAClosedPeer() throws Exception {
		final ServerSocket server = new ServerSocket(0);
		new Thread(() -> {
			try {
				Socket first = server.accept();
				OutputStream out = first.getOutputStream();
				ByteArrayOutputStream two = new ByteArrayOutputStream();
				// Both packets go out in one write, so the client must split a single read into
				// two messages.
				two.write(packet("one"));
				two.write(packet("two"));
				out.write(two.toByteArray());
				Thread.sleep(300);
				// These thirteen bytes are the size of a header: "#" plus twelve characters that
				// are not digits. The client is expected to skip them and still read "three".
				out.write("#twelve chars".getBytes());
				Thread.sleep(300);
				out.write(packet("three"));
				Thread.sleep(300);
				// Closing here means "four" can only arrive on a second accepted connection, which
				// the client has to open on its own.
				first.close();
				Socket second = server.accept();
				second.getOutputStream().write(packet("four"));
			} catch (Exception e) {
			}
		}).start();
		final BlockingQueue<String> got = new ArrayBlockingQueue<String>(8);
		swSocket sck = new swSocket("127.0.0.1", server.getLocalPort());
		sck.setCall(new SocketIntf() {
			public void onGetData(ByteArrayOutputStream dt) {
			}

			public void onNewUser(swSocket s) {
			}

			public void onGetMsg(PakList paks) {
				got.add(paks.get(0).str());
			}
		});
		sck.open();
		for (String want : new String[] { "one", "two", "three", "four" }) {
			assertEquals(want, got.poll(10, TimeUnit.SECONDS));
		}
		sck.close();
		server.close();
	}

	@Test
	public void aPageAskedForAtOnceComesBackAsText() throws Exception {
		final ServerSocket server = new ServerSocket(0);
		new Thread(() -> {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
				// Reads the request header lines up to the blank line before answering.
				while (!in.readLine().isEmpty()) {
				}
				// The body is sent in UTF-8 after the status line and headers.
				s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\n\r\n潮汐表\r\n".getBytes("UTF-8"));
			} catch (Exception e) {
			}
		}).start();
		final BlockingQueue<byte[]> pages = new ArrayBlockingQueue<byte[]>(4);
		swSocket sck = new swSocket("127.0.0.1", server.getLocalPort(), new SocketIntf() {
			public void onGetData(ByteArrayOutputStream dt) {
				pages.add(dt.toByteArray());
			}

			public void onNewUser(swSocket s) {
			}

			public void onGetMsg(PakList paks) {
			}
		});
		assertTrue(sck.getUrl("tides.html"));
		byte[] page = pages.poll(10, TimeUnit.SECONDS);
		server.close();
		// The delivered bytes decode as GBK to the same text, so the page reaches onGetData
		// without its headers and re-encoded as GBK.
		assertEquals("潮汐表\r\n", new String(page, "GBK"));
	}

	@Test
	public void packetTextAndItsParsing() throws Exception {
		PakList pak = new PakList();
		pak.addStr("a:b");
		pak.addStr("中");
		String sent = pak.getString();
		// The header is "#" plus the body length in twelve zero-padded digits, then each string
		// follows as "length:text". "3:a:b" is 5 bytes and "3:中" is 5 in UTF-8, which makes 10.
		// The 3 for 中 is its byte count, not its character count.
		assertEquals("#" + "000000000010" + "3:a:b3:中", sent);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Skipping 13 characters drops the header, leaving only the body that open parses.
		body.write(sent.substring(13).getBytes());
		PakList back = new PakList();
		assertTrue(back.open(body));
		assertEquals(2, back.size());
		// The length prefix lets a string contain ":" without breaking the split.
		assertEquals("a:b", back.get(0).str());
		assertEquals("中", back.get(1).str());
		// A length longer than the data, a non-numeric length and a missing colon each make open
		// return false.
		for (String broken : new String[] { "5:ab", "x:1", "3" }) {
			ByteArrayOutputStream bad = new ByteArrayOutputStream();
			bad.write(broken.getBytes());
			assertFalse(broken, new PakList().open(bad));
		}
	}
}
