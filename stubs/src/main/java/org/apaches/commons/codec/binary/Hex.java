// Stand-in for the repackaged commons-codec Hex that the terminal build bundles: hands on to
// commons-codec itself.
package org.apaches.commons.codec.binary;

public class Hex {

	public static String encodeHexString(byte[] data) {
		return org.apache.commons.codec.binary.Hex.encodeHexString(data);
	}
}
