package com.norrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrotec.socket.PakList;
import com.norrotec.socket.PakServer;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SocketTest {

	@Test
	public void packetGoesOutAndTheAnswerComesBack() throws Exception {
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
		PakList answer = answers.poll(10, TimeUnit.SECONDS);
		sck.close();
		server.close();
		assertEquals("cmd_login", answer.get(0).str());
		assertEquals("ok", answer.get(1).str());
	}

	@Test
	public void packetTextAndItsParsing() throws Exception {
		PakList pak = new PakList();
		pak.addStr("a:b");
		pak.addStr("中");
		String sent = pak.getString();
		assertEquals("#" + "000000000010" + "3:a:b3:中", sent);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(sent.substring(13).getBytes());
		PakList back = new PakList();
		assertTrue(back.open(body));
		assertEquals(2, back.size());
		assertEquals("a:b", back.get(0).str());
		assertEquals("中", back.get(1).str());
		for (String broken : new String[] { "5:ab", "x:1", "3" }) {
			ByteArrayOutputStream bad = new ByteArrayOutputStream();
			bad.write(broken.getBytes());
			assertFalse(broken, new PakList().open(bad));
		}
	}
}
