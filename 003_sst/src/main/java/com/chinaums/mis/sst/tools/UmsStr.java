/*
 * Static conversions between packed BCD, ASCII digits, hex strings, ints and big-endian bytes,
 * plus display helpers for amounts and card numbers and a two-byte length prefix for packets.
 * asciiToBcd relies on ascToBcd, the BCD/int pair delegates to the hex-string pair, and
 * addLen2BytesArray uses intToByte2BigEnd.
 */
package com.chinaums.mis.sst.tools;

import java.nio.ByteBuffer;

public class UmsStr {

	/**
	 * BCD码转为10进制串(阿拉伯数据)
	 * 
	 * @param bytes
	 * @return
	 */
	public static String bcdToAscii(byte[] bytes, int ascLen) {
		// Writes two characters per byte, high nibble first, so {0x12, 0xAB} gives "12AB".
		char temp[] = new char[bytes.length * 2];
		char val;

		for (int i = 0; i < bytes.length; i++) {
			val = (char) (((bytes[i] & 0xf0) >> 4) & 0x0f);
			temp[i * 2] = (char) (val > 9 ? val + 'A' - 10 : val + '0');

			val = (char) (bytes[i] & 0x0f);
			temp[i * 2 + 1] = (char) (val > 9 ? val + 'A' - 10 : val + '0');
		}
		return new String(temp);
	}

	/**
	 * ASCII码转为BCD码
	 * 
	 * @param ascii
	 *            ASCII字节
	 * @return
	 */
	public static byte ascToBcd(byte ascii) {
		byte bcd;

		if ((ascii >= '0') && (ascii <= '9')) {
			bcd = (byte) (ascii - '0');
		} else if ((ascii >= 'A') && (ascii <= 'F')) {
			bcd = (byte) (ascii - 'A' + 10);
		} else if ((ascii >= 'a') && (ascii <= 'f')) {
			bcd = (byte) (ascii - 'a' + 10);
		} else {
			bcd = (byte) (ascii - 48);
		}
		return bcd;
	}

	/**
	 * 10进制串转为BCD码(阿拉伯数据)
	 * 
	 * @param data
	 * @param ascLen
	 * @return
	 */
	public static byte[] asciiToBcd(String data, int ascLen) {
		// An odd count gets a leading "0" so the digits pair up: "123" becomes "0123" and packs to
		// {0x01, 0x23}, with the first digit of each pair in the high nibble.
		if (ascLen % 2 != 0) {
			data = "0" + data;
			ascLen = data.length();
		}

		byte[] asc = data.getBytes();
		byte[] bcd = new byte[ascLen / 2];
		int j = 0;

		for (int i = 0; i < (ascLen + 1) / 2; i++) {
			bcd[i] = ascToBcd(asc[j++]);
			bcd[i] = (byte) (((j >= ascLen) ? 0x00 : ascToBcd(asc[j++])) + (bcd[i] << 4));
		}

		return bcd;
	}

	/**
	 * 16进制字符串转为int
	 * 
	 * @param bcd
	 * @return
	 */
	public static int bcdToInt(byte[] bcd, int bcdLen) {
		return hexToInt(bcd);
	}

	public static byte[] intToBcd(int i, int dataLen) {
		return intToHex(i);
	}

	/**
	 * int 转为16进制字符串
	 * 
	 * @param i
	 * @return
	 */

	public static byte[] intToHex(int i) {

		// Gives lowercase hex without leading zeros, e.g. 255 gives the bytes of "ff".
		return Integer.toHexString(i).getBytes();
	}

	/**
	 * 16进制字符串转为int
	 * 
	 * @param data
	 * @return
	 */
	public static int hexToInt(byte[] data) {

		// Integer.parseInt throws NumberFormatException on any non-hex character.
		return Integer.parseInt(new String(data), 16);
	}

	/**
	 * 金额字符串转double用于界面显示
	 * 
	 * @param str
	 *            10进制字符串
	 * @return
	 */
	public static double stringToAmount(String str) {
		// Left-pads with zeros and keeps the last 12 digits, the last two being cents. For
		// example, "12345" becomes "0000000123.45", i.e. 123.45.
		StringBuffer buf = new StringBuffer("000000000000");
		buf.append(str);
		buf = new StringBuffer(buf.subSequence(buf.length() - 12, buf.length()));
		StringBuffer part = new StringBuffer(buf.subSequence(0, 10));
		part.append('.');
		part.append(buf.subSequence(10, 12));

		return Double.parseDouble(part.toString());
	}

	/**
	 * 卡帐号脱敏处理
	 * 
	 * @param cardNum
	 *            卡帐号
	 * @return 脱敏后的卡帐号
	 */
	public static String maskCardNum(String cardNum) {
		StringBuffer maskBuilder = new StringBuffer("********************");

		if (cardNum == null || "".equals(cardNum.trim())) {
			return "";
		}

		int len = cardNum.length();
		// Lengths outside 10–20 give "", as does a blank number.
		if (len < 10 || len > 20) {
			return "";
		}

		// Keeps the first six and last four characters and stars the rest; a 16-digit number shows
		// 6 stars.
		StringBuffer numBuffer = new StringBuffer(cardNum.subSequence(0, 6));
		numBuffer = numBuffer.append(maskBuilder.subSequence(0, len - 10));
		numBuffer = numBuffer.append(cardNum.subSequence(len - 4, len));

		return numBuffer.toString();
	}

	public static int byteToInt(byte[] b) {
		// With four or more bytes, the first four are read big-endian. Otherwise the first two are
		// used, so {0x01, 0x02} gives 258.
		if (b.length > 3) {
			int Msb3 = (b[3] & 0xff);
			int Msb2 = ((b[2] << 8) & 0xff00);
			int Msb1 = ((b[1] << 16) & 0xff0000);
			int Msb0 = ((b[0] << 24) & 0xff000000);
			return Msb0 | Msb3 | Msb2 | Msb1;
		} else {
			int Msb1 = b[1] & 0xff;
			int Msb2 = (b[0] << 8) & 0xff00;
			return (Msb2 | Msb1);
		}
	}

	public static byte[] intToByte(int i) {
		byte[] bt = new byte[4];
		bt[0] = (byte) ((i & 0xff000000) >> 24);
		bt[1] = (byte) ((i & 0x00ff0000) >> 16);
		bt[2] = (byte) ((i & 0x0000ff00) >> 8);
		bt[3] = (byte) ((i & 0x000000ff));
		return bt;
	}

	public static byte[] intToByte2BigEnd(int i) {
		byte[] bt = new byte[2];
		// Only the low 16 bits are kept, high byte first: 300 gives {0x01, 0x2C}.
		bt[0] = (byte) ((i & 0x0000ff00) >> 8);
		bt[1] = (byte) ((i & 0x000000ff));
		return bt;
	}

	/**
	 * 为包添加长度头
	 * 
	 * @param byteData
	 *            需要加头的byte数组
	 * @return 处理之后的byte数组
	 */

	public static byte[] addLen2BytesArray(byte[] byteData) {
		byte[] resultData = null;

		int lengthData = byteData.length;

		// The result is the two-byte length followed by the data, in a backing array sized exactly
		// to fit.
		ByteBuffer buffer = ByteBuffer.allocate(lengthData + 2);

		byte[] len = intToByte2BigEnd(lengthData);

		buffer.put(len);
		buffer.put(byteData);
		buffer.flip();
		resultData = buffer.array();
		buffer.clear();
		return resultData;
	}

	/**
	 * True when every byte is zero, including for an empty array.
	 */
	public static boolean isArrayEmpty(byte[] data) {
		int len = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i] == 0x0) {
				len++;
			}
		}
		if (len == data.length) {
			return true;
		} else {
			return false;
		}
	}

}
