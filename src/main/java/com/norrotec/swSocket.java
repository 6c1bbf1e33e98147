/*
 * TCP client whose reader thread, run(), polls the socket every 100 ms and passes received bytes
 * to a SocketIntf handler. In framed mode each message is a 13-byte header carrying the body
 * length, and each complete body is parsed as a PakList and, if that succeeds, given to onGetMsg;
 * otherwise all bytes read until the stream ends go to onGetData, through getWebFile after
 * getUrl() sends an HTTP request. The two-argument constructor only stores the address, so
 * setCall() and open() must follow; the callback constructor connects and starts the reader at
 * once. Socket, stream, loop flag and handler are shared between callers and reader threads.
 */
package com.norrotec;

import com.norrotec.socket.PakList;
import com.norrotec.www.Ev;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

public class swSocket implements Runnable {

	SocketIntf call;

	String s_host;

	int s_port;

	InetAddress addr;

	Socket sck;

	/**
	 * Keeps the reader loop in run() going; open() sets it and close() clears it.
	 */
	boolean mloop = false;

	boolean isSckOpen = false;

	/**
	 * Set by getUrl(); when the stream ends in unframed mode the data is treated as an HTTP
	 * response.
	 */
	boolean ispag = false;

	/**
	 * Framed mode, set by the two-argument constructor and setHostPort; the callback constructor
	 * leaves it false.
	 */
	boolean issocket = false;

	DataInputStream rd = null;

	/**
	 * Accumulates error messages; newSocket() resets it to empty.
	 */
	String latexcept;

	public swSocket(String host, int port) {
		s_host = host;
		s_port = port;
		issocket = true;
	}

	public swSocket(String host, int port, SocketIntf _call) {
		s_host = host;
		s_port = port;
		isSckOpen = newSocket(host, port, _call);
		if (isSckOpen) {
			mloop = true;
		}

		// The reader thread starts even if the connection failed; with mloop false it ends at
		// once.
		new Thread(this).start();
	}

	public void setHostPort(String host, int port) {
		s_host = host;
		s_port = port;
		issocket = true;
	}
	/**
	 * Replaces any existing socket and starts another reader thread on every call; if the
	 * connection fails rd is null and the reader keeps calling reconnect().
	 */
	public void open() {
		mloop = true;
		try {
			addr = InetAddress.getByName(s_host);
		} catch (Exception e) {
			latexcept += "host无效 \n\r";
		}
		try {
			if(sck!=null){
				sck.close();
			}
			sck = new Socket(addr, s_port);
			rd = new DataInputStream(sck.getInputStream());
		} catch (IOException e) {
			latexcept += "创建socket失败 \n\r";
			rd = null;
		}
		new Thread(this).start();
	}

	void swSocket() {

	}

	public void onNewUser() {
		if (call != null) {
			call.onNewUser(this);
		}
	}

	/**
	 * Only swaps the socket; callers must open a new input stream on it, and failures are
	 * swallowed.
	 */
	public void reconnect() {
		try {
			if (sck != null)
				sck.close();
		} catch (IOException e) {
		}
		try {
			addr = InetAddress.getByName(s_host);
			sck = new Socket(addr, s_port);
		} catch (IOException e) {

		}
	}

	public boolean setCall(SocketIntf _call) {
		call = _call;
		return true;
	}

	public boolean newSocket(String host, int port, SocketIntf _call) {
		latexcept = "";
		try {
			addr = InetAddress.getByName(host);
		} catch (Exception e) {
			latexcept += "host无效 \n\r";
			return false;
		}
		try {
			sck = new Socket(addr, port);
			rd = new DataInputStream(sck.getInputStream());
		} catch (IOException e) {
			latexcept += "创建socket失败 \n\r";
			return false;
		}
		call = _call;
		return true;
	}

	public boolean getIsOpen() {
		return sck.isConnected();
	}

	public boolean getUrl(String page) {
		return getUrl(s_host, page);
	}

	public boolean sendStr(String text) {
		try {
			BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(sck.getOutputStream()));
			// Send data
			wr.write(text);
			wr.flush();
		} catch (Exception e) {
			latexcept += "发送数据错误 \n\r";
			return false;
		}
		return true;
	}

	/**
	 * Sends a bare HTTP/1.0 GET, so the server closes the connection after the response and the
	 * reader sees end of stream.
	 */
	public boolean getUrl(String host, String page) {
		chksck();
		ispag = true;
		try {
			BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(sck.getOutputStream()));
			// Send data
			wr.write("GET /" + page + " HTTP/1.0\r\n");
			wr.write("HOST:" + host + "\r\n");
			wr.write("Accept:*/*\r\n");
			wr.write("\r\n");
			wr.flush();
		} catch (Exception e) {
			latexcept += " 请求url错误 \n\r";
			return false;
		}
		return true;
	}

	public void close() {
		mloop = false;
		try {
			sck.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void chksck() {
		if (!sck.isConnected()) {
			isSckOpen = newSocket(s_host, s_port, call);
			if (isSckOpen) {
				mloop = true;
			}
			new Thread(this).start();
		}

	}

	public void run() {
		byte[] buffer = new byte[1024];
		int si = 0;
		try {
			ByteArrayOutputStream dw;
			int memsize = 0;
			while (mloop) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
				if (rd != null) {
					dw = new ByteArrayOutputStream();
					DataOutputStream dr = new DataOutputStream(dw);
					try {
						while ((si = rd.read(buffer)) != -1) {
							try {
								dr.write(buffer, 0, si);

								if (issocket) {

									// 13 字节包头，其中第 1~12 位为包体长度
									if (memsize == 0 && dw.toByteArray().length > 12) {
										int len = Integer.parseInt(dw.toString().substring(1, 13));
										if (len < 0 || len > Integer.MAX_VALUE - 13) {
											dw.reset();
										} else {
											memsize = len;
										}
									}
									if (memsize != 0) {
										// Loops so that several complete frames arriving in one
										// read are all delivered.
										while (memsize != 0 && dw.size() >= (memsize + 13)) {
											Ev.prt("长度" + dw.size() + ":" + (memsize + 13) + ":" + dw.toByteArray().length);
											ByteArrayOutputStream redw = new ByteArrayOutputStream();
											DataOutputStream redr = new DataOutputStream(redw);
											redr.write(dw.toByteArray(), 13, memsize);

											PakList paks = new PakList();
											if (paks.open(redw)) {
												Ev.prt("pak分析完成");
												// Locks on the handler so callbacks from different
												// reader threads sharing it never overlap.
												synchronized (call) {
													try {
														call.onGetMsg(paks);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												System.out.println("识别错误" + redw.toString());

											}
											Ev.prt("call执行结束");
											redr.close();
											redw.close();
											ByteArrayOutputStream ldw = new ByteArrayOutputStream();
											DataOutputStream ldr = new DataOutputStream(ldw);
											// Bytes beyond the current frame are carried into a
											// fresh buffer that becomes dw for the next frame.
											if (dw.toByteArray().length > (memsize + 13)) {
												ldr.write(dw.toByteArray(), memsize + 13, (dw.toByteArray().length - memsize - 13));
											}
											dr.close();
											dw.close();
											dw = ldw;
											dr = ldr;
											Ev.prt("剩余字串" + dw.toString());
											// Closing a ByteArrayOutputStream has no effect, so dw
											// and dr still accept the next reads.
											ldr.close();
											ldw.close();
											memsize = 0;
											if (dw.size() > 12) {
												// A header already present in the leftover bytes
												// lets the while loop deliver its frame immediately.
												memsize = Integer.parseInt(dw.toString().substring(1, 13));
											}
										}

									}
								}
							} catch (Exception e) {
								// Any failure, such as a non-numeric header, drops all buffered
								// bytes and restarts header parsing.
								System.out.println("->" + e.getMessage());
								dw.reset();
								memsize = 0;
							}
						}
						// the peer closed the connection: the next pass reconnects
						rd = null;

					} catch (IOException e) {
						// A read error swaps in a new socket; if it is open a fresh stream
						// replaces rd, otherwise the loop waits 500 ms.
						reconnect();
						Ev.prt("Auto Reconnect");
						if (sck.isClosed()) {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e1) {
							}
						} else {
							rd = new DataInputStream(sck.getInputStream());
							Ev.prt("new socketwriter");
						}
					}
					dr.flush();
					dr.close();
					dw.close();
					// Unframed mode delivers everything read in this pass; for a page fetch the
					// body is extracted and the socket closed, which also stops the loop.
					if (!issocket) {
						synchronized (call) {
							if (ispag) {
								call.onGetData(getWebFile(dw));
								close();
							} else {
								call.onGetData(dw);
							}
						}
					}
				} else {
					// With no stream, reconnects and, if opening the stream fails, retries after
					// the next 100 ms pause.
					reconnect();
					try {
						rd = new DataInputStream(sck.getInputStream());
					} catch (Exception e) {
					}
				}
			}
			if (rd != null)
				rd.close();
		} catch (IOException e) {
			latexcept += "创建读socket失败 \n\r";
			e.printStackTrace();
		}
	}

	/**
	 * Decodes as ISO-8859-1 so each byte maps to one char. If a header line holds Content-Length,
	 * that many bytes are taken from the end of the raw buffer, e.g. 120 of 400 bytes gives bytes
	 * 280 to 399; otherwise the lines after the first blank line are re-decoded as UTF-8 and
	 * written out as GBK.
	 */
	public ByteArrayOutputStream getWebFile(ByteArrayOutputStream dt) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {

			ByteArrayInputStream smd = new ByteArrayInputStream(dt.toByteArray());
			BufferedReader sm = new BufferedReader(new InputStreamReader(smd, "8859_1"));
			String ss;
			boolean isHtml = false;
			int siz = dt.size();
			String outstr = "";
			while ((ss = sm.readLine()) != null) {
				if (!isHtml) {

					String[] sp = Char.split(ss, "Content-Length");
					if (sp.length > 1) {
						sp = Char.split(sp[sp.length - 1], ":");
						siz = Char.toInt(sp[sp.length - 1].trim());
						break;
					}
				} else {

					outstr += new String(ss.getBytes("8859_1"), "utf-8") + "\r\n";
				}

				if (ss.equals(""))
					isHtml = true;

			}
			sm.close();
			smd.close();
			if (isHtml) {
				out.write(outstr.getBytes("gbk"));
			} else {

				out.write(dt.toByteArray(), dt.size() - siz, siz);
			}
			out.flush();
			out.close();
			dt.close();
		} catch (IOException e) {

			System.out.println("main:" + e.toString());
		}
		return out;
	}

	/**
	 * Returns true whatever sendStr() reports.
	 */
	public boolean send(PakList paks) {
		sendStr(paks.getString());
		return true;
	}
	
	/**
	 * Framed client to a local port: prints the first item of each received message and sends a
	 * login packet.
	 */
	public static void main(String[] args) {
		Ev.logLevel = "debug";
		swSocket sck = new swSocket("127.0.0.1", 82);
		sck.setCall(new SocketIntf() {
			public void onGetData(ByteArrayOutputStream dt) {

			}

			public void onNewUser(swSocket sck) {

			}

			public void onGetMsg(PakList paks) {
				System.out.println("cmd=>" + paks.get(0).str());

			}
		});
		sck.open();
		PakList pak = new PakList();
		pak.addStr("cmd_login");
		pak.addStr("admin");
		pak.addStr("123456");
		sck.send(pak);
	}

}
