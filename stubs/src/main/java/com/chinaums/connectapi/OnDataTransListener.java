// Stand-in for the secure host channel's callback: result code, reason and the reply bytes.
package com.chinaums.connectapi;

public interface OnDataTransListener {
	void onResult(int code, String reason, byte[] data);
}
