/*
 * Holds one TLV item for UmsTlv to pack or unpack; the setters keep the given arrays as they are,
 * and nothing checks that len equals the value's length.
 */
package com.chinaums.mis.sst.tools;

/**
 * One TLV item: tag bytes, value length and value bytes.
 */
public class UmsTlvData {

	private byte[] tag;
	private int len;
	private byte[] value;

	public byte[] getTag() {
		return tag;
	}

	public void setTag(byte[] tag) {
		this.tag = tag;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}
}
