package com.norrotec.socket;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A packet: a list of string items. As sent, a 13-character header (the marker '#', then the body
 * length in bytes as 12 zero-padded digits) and the body, in which each item is its length in
 * bytes, ':' and its bytes.
 */
public class PakList {
	private List<Pak> items = new ArrayList<Pak>();

	public void addStr(String str) {
		items.add(new Pak(str));
	}

	public Pak get(int i) {
		return items.get(i);
	}

	public int size() {
		return items.size();
	}

	public String getString() {
		StringBuilder body = new StringBuilder();
		for (Pak item : items) {
			body.append(item.str().getBytes().length).append(':').append(item.str());
		}
		return "#" + String.format("%012d", body.toString().getBytes().length) + body;
	}

	/**
	 * Reads a body back into items; false when it is malformed.
	 */
	public boolean open(ByteArrayOutputStream body) {
		byte[] data = body.toByteArray();
		List<Pak> read = new ArrayList<Pak>();
		int pos = 0;
		while (pos < data.length) {
			int colon = pos;
			while (colon < data.length && data[colon] != ':') {
				colon++;
			}
			int len;
			try {
				len = Integer.parseInt(new String(data, pos, colon - pos));
			} catch (NumberFormatException e) {
				return false;
			}
			if (colon == data.length || len < 0 || len > data.length - colon - 1) {
				return false;
			}
			read.add(new Pak(new String(data, colon + 1, len)));
			pos = colon + 1 + len;
		}
		items = read;
		return true;
	}
}
