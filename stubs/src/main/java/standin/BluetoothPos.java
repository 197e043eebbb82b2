// Stand-in for the card POS reached over Bluetooth (a device). As a Robolectric shadow of
// BluetoothDevice, named in the Robolectric config, it hands each socket the app opens to a POS
// session that reads and writes the frames BlueToothSocket uses (STX, two length bytes, data, ETX,
// LRC) over the socket shadow's piped streams.
//
// A command starts with the transaction type and the 12-digit amount (the TransType field list).
// Every frame the POS sends carries the app's packet id, the HHmmss at which bankall began; the
// app skips a frame with another id. The command carries no id, so the POS tries the recent
// seconds, newest first. For a sale, void or refund it sends a host-bound frame (header, TPDU,
// 6-byte message header, message) under each id until the host's answer comes back, then an ACK;
// otherwise (sign-in, settlement, reprints) it sends ACK frames until the app answers one. The app
// then asks for the receipt ("69", then "61") or, after a settlement, for the settlement totals.
// A sale, void or refund is approved only when what comes back is the host's reply to the very
// message sent (a TPDU, that message header, code, that message) with code 00; otherwise it is
// declined with the host's code, or 96 for a frame that is not that reply. A zero amount is
// declined with 13.
package standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class BluetoothPos extends ShadowBluetoothDevice {

	/** While false the POS is off: each link it is given closes at once. */
	public static volatile boolean on = true;

	private static final byte STX = 0x02, ETX = 0x03, ACK = 0x06, NAK = 0x15, FS = 0x1C;
	private static final Charset GBK = Charset.forName("GBK");
	private static final byte[] TPDU = { 0x60, 0x00, 0x03, 0x00, 0x00 };
	private static final byte[] MESSAGE_HEADER = { 0x60, 0x31, 0x00, 0x31, 0x07, 0x01 };
	private static final int PROBE_SECONDS = 30, PROBE_WAIT = 3000, HOST_WAIT = 3000, IDLE_WAIT = 70000;

	/** The batch's totals since the last settlement: sales count and amount, refunds likewise. */
	private static long sales, salesAmount, refunds, refundsAmount;

	@Implementation
	protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) {
		BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
		ShadowBluetoothSocket link = Shadow.extract(socket);
		Session session = new Session(link.getOutputStreamSink(), link.getInputStreamFeeder());
		session.setDaemon(true);
		session.start();
		return socket;
	}

	private static class Session extends Thread {
		private final DataInputStream in;
		private final OutputStream out;
		/** The app's packet id, once a probe found it. */
		private String id;

		Session(InputStream in, OutputStream out) {
			super("bluetooth-pos");
			this.in = new DataInputStream(in);
			this.out = out;
		}

		@Override
		public void run() {
			try {
				if (!on) {
					out.close();
					return;
				}
				for (byte[] frame; (frame = read(IDLE_WAIT)) != null; ) {
					String text = new String(frame, GBK);
					if (frame.length >= 10 && frame[0] == 0x01 && text.startsWith("99", 8)) {
						send(header(text.substring(2, 8)), new byte[] { ACK });
					} else if (frame.length >= 14 && text.matches("(?s)\\d{14}.*")) {
						transact(text.substring(0, 2), text.substring(2, 14));
					}
				}
			} catch (IOException e) {
				// the app closed the link
			}
		}

		private void transact(String type, String amount) throws IOException {
			boolean card = type.equals("00") || type.equals("01") || type.equals("03");
			String code = !card || Long.parseLong(amount) > 0 ? "00" : "13";
			long now = System.currentTimeMillis();
			byte[] request;
			if (card && code.equals("00")) {
				byte[] message = ("0200" + type + amount + now).getBytes(GBK);
				byte[] answer = probe(now, HOST_WAIT, TPDU, MESSAGE_HEADER, message);
				if (answer == null) {
					return;
				}
				code = hostCode(answer, message);
				send(header(id), new byte[] { ACK });
				request = read(PROBE_WAIT);
			} else {
				request = probe(now, PROBE_WAIT, new byte[] { ACK });
			}
			if (request == null) {
				return;
			}
			if (request.length == 0) {
				send(header(id), settlement());
			} else if (!code.equals("00")) {
				send(header(id), new byte[] { NAK, FS }, code.getBytes(GBK), new byte[] { FS },
						(code.equals("13") ? "金额无效" : "主机拒绝").getBytes(GBK), new byte[] { FS });
			} else {
				count(type, Long.parseLong(amount));
				byte[] receipt = receipt(type, amount);
				send(header(id), receipt);
				if (read(PROBE_WAIT) != null) {
					send(header(id), receipt);
				}
			}
		}

		/**
		 * The code of the host's reply to message: a TPDU (the app may set its own), the same
		 * message header, two code bytes, then message; "96" for anything else.
		 */
		private static String hostCode(byte[] answer, byte[] message) {
			int head = TPDU.length + MESSAGE_HEADER.length, body = head + 2;
			boolean reply = answer.length == body + message.length
					&& Arrays.equals(answer, TPDU.length, head, MESSAGE_HEADER, 0, MESSAGE_HEADER.length)
					&& Arrays.equals(answer, body, answer.length, message, 0, message.length);
			return reply ? new String(answer, head, 2, GBK) : "96";
		}

		/**
		 * Sends the frame under the id of each recent second, newest first, until the app answers
		 * one; the app skips a frame whose id is not its packet id. Keeps the id that was answered.
		 */
		private byte[] probe(long now, int wait, byte[]... frame) throws IOException {
			for (int s = 0; s < PROBE_SECONDS; s++) {
				id = new SimpleDateFormat("HHmmss").format(new Date(now - s * 1000L));
				byte[][] parts = new byte[frame.length + 1][];
				parts[0] = header(id);
				System.arraycopy(frame, 0, parts, 1, frame.length);
				send(parts);
				byte[] answer = read(wait);
				if (answer != null) {
					return answer;
				}
			}
			return null;
		}

		private static synchronized void count(String type, long amount) {
			if (type.equals("00")) {
				sales++;
				salesAmount += amount;
			} else if (type.equals("01")) {
				sales--;
				salesAmount -= amount;
			} else if (type.equals("03")) {
				refunds++;
				refundsAmount += amount;
			}
		}

		/** The fields ParsePrintInformation reads, from its field 2 on. */
		private static byte[] receipt(String type, String amount) {
			Date now = new Date();
			String[] f = new String[40];
			f[2] = "898310048990001";
			f[3] = "00000001";
			f[4] = "UMS TEST SHOP";
			f[6] = "01020000";
			f[7] = "01020000";
			f[9] = "6222021234567890123";
			f[11] = type.equals("00") ? "01" : type.equals("01") ? "02" : "03";
			f[12] = "2912";
			f[13] = "000001";
			f[14] = new SimpleDateFormat("HHmmss").format(now);
			f[15] = new SimpleDateFormat("MMddHHmmss").format(now);
			f[16] = "A" + f[14].substring(1);
			f[17] = new SimpleDateFormat("yyMMdd").format(now) + f[14];
			f[18] = amount;
			f[39] = new SimpleDateFormat("MMdd").format(now);
			return fields("69", f);
		}

		/** The fields ParseSettleInformation reads; the batch's totals start again afterwards. */
		private static synchronized byte[] settlement() {
			String[] f = new String[30];
			f[2] = "898310048990001";
			f[3] = "00000001";
			f[4] = "UMS TEST SHOP";
			f[6] = "000001";
			f[7] = new SimpleDateFormat("MMddHHmmss").format(new Date());
			f[8] = "00";
			f[9] = String.format("%03d", sales);
			f[10] = String.format("%012d", salesAmount);
			f[11] = String.format("%03d", refunds);
			f[12] = String.format("%012d", refundsAmount);
			sales = salesAmount = refunds = refundsAmount = 0;
			return fields("52", f);
		}

		private static byte[] fields(String kind, String[] f) {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			data.writeBytes(kind.getBytes(GBK));
			for (int i = 2; i < f.length; i++) {
				data.write(FS);
				data.writeBytes(f[i] == null ? new byte[0] : f[i].getBytes(GBK));
			}
			data.write(FS);
			return data.toByteArray();
		}

		private static byte[] header(String id) {
			return ("\u0002\u0001" + id).getBytes(GBK);
		}

		/** Sends one frame in one write, as the link delivers it. */
		private void send(byte[]... parts) throws IOException {
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			frame.write(STX);
			frame.write(0);
			frame.write(0);
			for (byte[] part : parts) {
				frame.writeBytes(part);
			}
			frame.write(ETX);
			frame.write(0);
			byte[] bytes = frame.toByteArray();
			int len = bytes.length - 5;
			bytes[1] = (byte) (len >> 8);
			bytes[2] = (byte) len;
			for (int i = 1; i < bytes.length - 1; i++) {
				bytes[bytes.length - 1] ^= bytes[i];
			}
			out.write(bytes);
			out.flush();
		}

		/** The next frame's data, or null when none comes within wait ms or the link closed. */
		private byte[] read(int wait) throws IOException {
			for (long end = System.currentTimeMillis() + wait; in.available() == 0; ) {
				if (System.currentTimeMillis() > end) {
					return null;
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return null;
				}
			}
			if (in.read() != STX) {
				return null;
			}
			byte[] data = new byte[in.readUnsignedShort()];
			in.readFully(data);
			in.readFully(new byte[2]);
			return data;
		}
	}
}
