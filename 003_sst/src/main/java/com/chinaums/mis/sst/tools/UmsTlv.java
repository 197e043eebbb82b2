/*
 * Packs and unpacks TLV byte fields. packTlv appends, for each item, its tag bytes, a length
 * encoded by getLenFromInt and the first len bytes of its value. unpackTlv walks a byte array the
 * other way and rebuilds the items. Both use a one-byte length for 0–127 and 0x81- or
 * 0x82-prefixed forms above that.
 */
package com.chinaums.mis.sst.tools;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.codec.binary.Hex;

/**
 * 类名：UmsTlv.java 类功能：实现TPUD中TLV域打解包。
 */
public class UmsTlv {
	/*
	 * 函数名称：UmsTlv.packTlv 函数功能：将数据打包成tlv 参数说明：tlvDataArr，需要打包的数组 返回值：打包好的TLV数组。
	 */
	public static byte[] packTlv(ArrayList<UmsTlvData> tlvDataArr) {
		// An empty list leaves tlvByte null, so null is returned.
		Iterator<UmsTlvData> iterator = tlvDataArr.iterator(); // 获得迭代器
		byte[] tlvByte = null;
		byte[] tmp = null;
		int numi = 0;

		while (iterator.hasNext()) {
			UmsTlvData umsTlvData = iterator.next();
			Log.d("TLV", "TAG=" + Hex.encodeHexString(umsTlvData.getTag()));

			int lentag = umsTlvData.getTag().length;
			tmp = new byte[lentag];
			for (int j = 0; j < lentag; j++) {
				tmp[j] = umsTlvData.getTag()[j];
			}
			// numi counts bytes appended so far; zero means this is the first tag, so the array is
			// created rather than grown.
			if (numi == 0) {
				tlvByte = new byte[lentag];
				for (int a = 0; a < lentag; a++) {
					tlvByte[a] = tmp[a];
				}
			} else {
				ByteBuffer buffer1 = ByteBuffer.allocate(tlvByte.length
						+ lentag);
				buffer1.put(tlvByte);
				buffer1.put(tmp);
				buffer1.flip();
				tlvByte = buffer1.array();
				buffer1.clear();
			}

			numi += lentag;

			byte[] lenbyte = getLenFromInt(umsTlvData.getLen());

			int lenbytelen = lenbyte.length;
			ByteBuffer buffer2 = ByteBuffer
					.allocate(tlvByte.length + lenbytelen);
			buffer2.put(tlvByte);
			buffer2.put(lenbyte);
			buffer2.flip();
			tlvByte = buffer2.array();
			buffer2.clear();

			numi += lenbytelen;

			/* 打值数据 */
			int valueLen = umsTlvData.getLen();
			tmp = new byte[valueLen];
			// Copies getLen() bytes, so the value array must hold at least that many.
			for (int k = 0; k < valueLen; k++) {
				tmp[k] = umsTlvData.getValue()[k];
			}

			ByteBuffer buffer3 = ByteBuffer.allocate(tlvByte.length
					+ valueLen);
			buffer3.put(tlvByte);
			buffer3.put(tmp);
			buffer3.flip();
			tlvByte = buffer3.array();
			buffer3.clear();

			numi += valueLen;

		}
		return tlvByte;
	}

	/*
	 * 函数名称：UmsTlv.getLenFromInt 函数功能：将int型长度转换为数组 参数说明：len，长度值
	 * 返回值：转换好的长度数组，长度超出范围时为null。
	 */
	private static byte[] getLenFromInt(int len) {
		byte[] ret = null;
		// Encoding rules: 0–127 is one byte; 128–255 is 0x81 then the byte; 256–1024 is 0x82 then
		// two big-endian bytes, so 300 gives 82 01 2C. Any other length gives null.
		if (len >= 0 && len <= 1024) {
			if (len >= 0 && len <= 127) {
				byte[] b = { 0 };
				b[0] = (byte) len;
				ret = b;
			} else if (len > 127 && len <= 255) {
				byte[] b = { (byte) 0x81, 0 };
				b[1] = (byte) len;
				ret = b;
			} else if (len > 255 && len <= 1024) {
				byte[] b = { (byte) 0x82, 0, 0 };
				b[1] = (byte) (len / 256);
				b[2] = (byte) (len % 256);
				ret = b;
			}
		}

		return ret;
	}

	/*
	 * 函数名称：UmsTlv.unpackTlv 函数功能：将tlv解包成数组 参数说明：tlvByte，解包的数组 返回值：解包好的TLV数组。
	 */
	public static ArrayList<UmsTlvData> unpackTlv(byte[] tlvByte) {

		int offset = 0;
		ArrayList<UmsTlvData> tlvDataArr = new ArrayList<UmsTlvData>();
		int lenTlvbyte = tlvByte.length;

		while (offset < lenTlvbyte) {
			// Each pass reads one tag, one length and one value, and moves offset past them.
			UmsTlvData tlvData = new UmsTlvData();

			/* 获取TAG标识 */
			if ((tlvByte[offset] & 0x0F) == 0x0F) {
				// 如果TAG标识为两个字节
				if (offset + 2 > lenTlvbyte) {
					Log.e("TLV", "TLV数据不完整");
					// Short or malformed input ends the scan, but items parsed before it are still
					// returned.
					break;
				}
				// A first byte whose low nibble is F starts a two-byte tag: 9F 02 03 AA BB CC
				// parses as tag 9F02, length 3, value AABBCC.
				byte[] tagArr = new byte[2];
				tagArr[0] = tlvByte[offset++];
				tagArr[1] = tlvByte[offset++];
				tlvData.setTag(tagArr);
			} else {
				// 如果TAG标识位一个字节
				byte[] tagArr = new byte[1];
				tagArr[0] = tlvByte[offset++];
				tlvData.setTag(tagArr);
			}

			/* 获取BYTE长度标识 */
			if (offset >= lenTlvbyte) {
				Log.e("TLV", "TLV数据不完整");
				break;
			}
			// A clear high bit is the one-byte short form. Otherwise bit 0 selects the 0x81 form
			// and bit 1 the 0x82 form; for example, 81 C8 is a length of 200.
			if ((tlvByte[offset] & 0x80) == 0) {
				int l = tlvByte[offset++];
				tlvData.setLen(l);

			} else if ((tlvByte[offset] & 0x01) == 0x01) {
				// 0x81长度占用了2个字节
				if (offset + 2 > lenTlvbyte) {
					Log.e("TLV", "TLV数据不完整");
					break;
				}
				int l = (tlvByte[offset + 1] & 0xFF);
				offset = offset + 2;
				tlvData.setLen(l);
			} else if ((tlvByte[offset] & 0x02) == 0x02) {
				// 0x82 占用了3个字节
				if (offset + 3 > lenTlvbyte) {
					Log.e("TLV", "TLV数据不完整");
					break;
				}
				int l = (tlvByte[offset + 1] & 0xFF) * 256 + (tlvByte[offset + 2] & 0xFF);
				offset = offset + 3;
				tlvData.setLen(l);
			}

			/* 获取VALUE值 */
			int valueLen = tlvData.getLen();
			// Rejects a negative length or one that would run past the end of the input.
			if (valueLen < 0 || valueLen > lenTlvbyte - offset) {
				Log.e("TLV", "TLV数据不完整");
				break;
			}
			byte[] tmp = new byte[valueLen];
			for (int i = 0; i < valueLen; i++) {
				tmp[i] = tlvByte[offset + i];
			}
			tlvData.setValue(tmp);
			offset = offset + valueLen;

			/* 添加到数组中 */
			tlvDataArr.add(tlvData);

		}

		return tlvDataArr;
	}

}
