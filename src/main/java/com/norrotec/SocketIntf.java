package com.norrotec;

import com.norrotec.socket.PakList;

import java.io.ByteArrayOutputStream;

/**
 * What swSocket calls back with: raw data, a new user, or a parsed packet.
 */
public interface SocketIntf {
	public void onGetData(ByteArrayOutputStream dt);

	public void onNewUser(swSocket sck);

	public void onGetMsg(PakList paks);
}
