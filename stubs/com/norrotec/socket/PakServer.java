/*
 * Stand-in for the server that swSocket talks to: a plain socket server on 127.0.0.1 that reads
 * PakList packets and answers each with a packet of the command and "ok".
 * Run: PakServer [port], 82 by default.
 */
package com.norrotec.socket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class PakServer implements Runnable {
	private final ServerSocket server;

	public PakServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket client = server.accept();
				new Thread(new Runnable() {
					public void run() {
						serve(client);
					}
				}).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	public void close() throws IOException {
		server.close();
	}

	private void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			Writer out = new OutputStreamWriter(client.getOutputStream());
			byte[] header = new byte[13];
			while (true) {
				in.readFully(header);
				byte[] body = new byte[Integer.parseInt(new String(header, 1, 12))];
				in.readFully(body);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bytes.write(body);
				PakList request = new PakList();
				PakList answer = new PakList();
				if (request.open(bytes) && request.size() > 0) {
					answer.addStr(request.get(0).str());
					answer.addStr("ok");
				} else {
					answer.addStr("error");
				}
				System.out.println("PakServer: answered " + answer.get(0).str());
				out.write(answer.getString());
				out.flush();
			}
		} catch (Exception e) {
			try {
				client.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static void main(String[] args) throws IOException {
		PakServer server = new PakServer(args.length > 0 ? Integer.parseInt(args[0]) : 82);
		System.out.println("PakServer listening on 127.0.0.1:" + server.getPort());
		server.run();
	}
}
