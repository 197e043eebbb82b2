/*
 * Holds one BlueToothSocket for a device address and provides open, status, send, receive and
 * close around it. umsOpenDevice must run first, since umsDataSend and CheckIsOpen use the socket
 * field directly. umsDataRev waits up to READTIMEOUT seconds and closes the device when no valid
 * frame arrives.
 */
package com.chinaums.mis.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

public class BluetoothConnController {

	private static final String TAG = "BankDAO";

	private  String deviceAdress = "";
	private Context context = null;
	private BluetoothAdapter mBluetoothAdapter = null;
	private BlueToothSocket umsSocket = null;

	private final int READTIMEOUT = 60;

	public BluetoothConnController(String Adress, Context context) {
		deviceAdress = Adress;
		this.context = context;
		Log.i(TAG,"BluetoothConnController()");
	}

	public int umsOpenDevice() {
		int iRet = -1;

		// A fresh socket is created on every call, and connect's codes are passed back unchanged.
		umsSocket = new BlueToothSocket(deviceAdress);
		Log.i(TAG,"umsOpenDevice");
		if (umsSocket != null) {
			Log.i(TAG,"umsSocket!=null");
			iRet = umsSocket.connect();
		}
		Log.i(TAG,"iRet"+iRet);
		return iRet;

	}
	
	public boolean CheckIsOpen(){
		return umsSocket.isIsopen();
	}
	
	public boolean umsIsOpenDevice() {

		boolean iRet = false;

		if (umsSocket != null) {
			iRet = umsSocket.isIsopen();
		}
		
		Log.i(TAG,"iRet"+iRet);
		return iRet;

	}

	public int umsCloseDevice() {
		// Returns -1 when there is no open socket, otherwise blclose's result. The socket is
		// dropped in every case, so umsOpenDevice must run again before further use.
		int iRet = -1;
		if (umsSocket != null) {
			if (umsSocket.isIsopen()) {
				iRet = umsSocket.blclose();
			}
		}
		umsSocket = null;
		return iRet;
	}

	public int umsDataSend(byte[] send, int len) {

		Log.i(TAG,"umsDataSend begin--------");
		int iRet = 0;
		// 发送

		iRet = umsSocket.BTsendData(send, len);
		if (iRet != 0) {
			Log.e(TAG,"\ufffd\ufffd\ufffd\u0777\ufffd\ufffd\ufffd\u02a7\ufffd\ufffdiRet="
					+ iRet);
		}
		Log.i(TAG,"sendData iRet=" + iRet);
		Log.i(TAG,"umsDataSend over--------");
		return iRet;
	}

	public byte[] umsDataRev() {
		byte[] buf = null;

		Log.i(TAG,"umsDataRev begin--------");
		if (umsSocket == null) {
			Log.e(TAG,"btsocket =null");
			return null;
		}
		// Blocks until a frame is read or 60 seconds pass.
		buf = umsSocket.BTrevData(READTIMEOUT);

		if (buf == null) {
			Log.e(TAG,"\ufffd\ufffd\ufffd\u0777\ufffd\ufffd\u037b\ufffd\ufffd\u07fd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffdiRet=");
			umsCloseDevice();
			return null;
		}
		Log.i(TAG,"umsDataRev over--------");
		return buf;
	}

}
