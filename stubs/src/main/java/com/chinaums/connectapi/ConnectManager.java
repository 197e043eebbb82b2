// Stand-in for the secure host channel: plain TCP to ip:port. A request goes out as a two-byte
// big-endian length, then the tpdu, the message header and the data; the reply comes back with
// its two length bytes still in front, as the caller drops them.
package com.chinaums.connectapi;

import android.content.Context;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectManager {

	private static final ConnectManager INSTANCE = new ConnectManager();

	private String ip;
	private int port;
	private byte[] head;
	private int timeout;

	public static ConnectManager getConnectManager() {
		return INSTANCE;
	}

	public void init(String ip, int port, String tpdu, String messageHeader, String authSN,
			String cert, int timeout, Context context) {
		this.ip = ip;
		this.port = port;
		try {
			this.head = Hex.decodeHex(tpdu + messageHeader);
		} catch (DecoderException e) {
			throw new IllegalArgumentException(e);
		}
		this.timeout = timeout;
	}

	public void send(byte[] data, OnDataTransListener listener) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(ip, port), timeout);
			socket.setSoTimeout(timeout);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(head);
			body.write(data);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeShort(body.size());
			body.writeTo(out);
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			int len = in.readUnsignedShort();
			byte[] reply = new byte[len + 2];
			reply[0] = (byte) (len >> 8);
			reply[1] = (byte) len;
			in.readFully(reply, 2, len);
			listener.onResult(0, "", reply);
		} catch (IOException e) {
			listener.onResult(1034, String.valueOf(e.getMessage()), null);
		}
	}
}
