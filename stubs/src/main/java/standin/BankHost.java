// Stand-in for the bank host (a payment service that can't be had here): a TCP server on this
// machine that approves each message it gets. A message comes raw, as SocketDo sends it, or after
// a two-byte big-endian length, as ConnectManager sends it; the answer takes the same form. The
// answer is the message's TPDU with source and destination swapped, its 6-byte message header,
// the approval code "00", then the rest of the message.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

public class BankHost {

	private final ServerSocket server;

	private BankHost(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(this::run, "bank-host");
		thread.setDaemon(true);
		thread.start();
	}

	public static BankHost start(int port) throws IOException {
		return new BankHost(port);
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	private void run() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				byte[] got = readMessage(socket.getInputStream());
				boolean framed = got.length >= 2 && ((got[0] & 0xFF) << 8 | (got[1] & 0xFF)) == got.length - 2;
				byte[] message = framed ? Arrays.copyOfRange(got, 2, got.length) : got;
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				answer.write(message[0]);
				answer.write(message, 3, 2);
				answer.write(message, 1, 2);
				answer.write(message, 5, 6);
				answer.write("00".getBytes());
				answer.write(message, 11, message.length - 11);
				OutputStream out = socket.getOutputStream();
				if (framed) {
					out.write(answer.size() >> 8);
					out.write(answer.size());
				}
				answer.writeTo(out);
				out.flush();
			} catch (IOException | RuntimeException e) {
				if (!server.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	/** What the peer sent in one go: the first read, and whatever follows it at once. */
	private static byte[] readMessage(InputStream in) throws IOException {
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n = in.read(buf);
		while (n > 0) {
			got.write(buf, 0, n);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			n = in.available() > 0 ? in.read(buf) : 0;
		}
		return got.toByteArray();
	}
}
