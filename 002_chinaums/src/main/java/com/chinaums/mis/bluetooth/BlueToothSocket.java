/*
 * Wraps one RFCOMM Bluetooth link to a device address and exchanges length-prefixed frames over
 * it. connect pairs the device and opens the socket, and keeps its streams in fields. BTsendData
 * frames and writes bytes, while BTrevData reads one frame as a UmsCountTask thread watches the
 * clock. That thread and the reader share ReadFilish, TIMEOUT and the stream fields, and blclose
 * ends both the link and the timer. connect must succeed before any send or receive.
 */
package com.chinaums.mis.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

@SuppressLint("NewApi")
public class BlueToothSocket {
	private static final String TAG = "BankDAO";
	private OutputStream output = null;// 写出
	private InputStream input = null;// 读取
	private BluetoothSocket mSocket = null;
	private BluetoothAdapter mBlueAdapter = null;
	private String address = "";

	/**
	 * @return the mBlueAdapter
	 */
	public BluetoothAdapter getmBlueAdapter() {
		return mBlueAdapter;
	}

	/**
	 * @param mBlueAdapter
	 *            the mBlueAdapter to set
	 */
	public void setmBlueAdapter(BluetoothAdapter mBlueAdapter) {
		this.mBlueAdapter = mBlueAdapter;
	}

	/**
	 * @return the isopen
	 */
	public boolean isIsopen() {
		return isopen;
	}

	/**
	 * @param isopen
	 *            the isopen to set
	 */
	public void setIsopen(boolean isopen) {
		this.isopen = isopen;
	}

	private final byte STX = 0x02;
	private final byte ETX = 0x03;

	private static final String PIN = "0000";
	private static final UUID MY_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Seconds the timer thread allows a read; BTrevData overwrites it on every call.
	 */
	private int TIMEOUT = 60;
	/**
	 * Volatile because the timer thread polls it while the reading thread sets it.
	 */
	private volatile boolean ReadFilish = false;
	private boolean isopen = false;

	public BlueToothSocket(String address) {
		this.address = address;
		mBlueAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	public void umsBlueToothParing(BluetoothDevice btDevice) {
		try {
			ClsUtils.setPairingConfirmation(btDevice.getClass(), btDevice, true);
			ClsUtils.setPin(btDevice.getClass(), btDevice, PIN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 连接蓝牙设备
	 * 
	 * @return 0：连接成功，负数：连接失败
	 */
	public int connect() {

		// Return codes: -4 bad address, -3 socket not created, -1 not connected after connect, -2
		// I/O failure, 0 success with streams ready.
		if (!BluetoothAdapter.checkBluetoothAddress(address)) {// 检查蓝牙地址是否有效
			return -4;
		}

		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter()
				.getRemoteDevice(address);

		umsBlueToothParing(device);
		 
		Log.i(TAG, "getBondState"+ device.getBondState());

		BluetoothSocket tmp = null;
		try {
			// Any reflection failure leaves tmp null, and connect then returns -3.
			Method m = device.getClass().getMethod(
					"createInsecureRfcommSocketToServiceRecord",
					UUID.class);
			tmp = (BluetoothSocket) m.invoke(device, MY_UUID);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		if (tmp != null) {
			mSocket = tmp;

			// A running discovery scan can slow a connection attempt, so it is stopped first.
			if ((mBlueAdapter != null) && mBlueAdapter.isDiscovering()) {
				mBlueAdapter.cancelDiscovery();
			}
		} else {
			return -3;
		}

		try {

			Log.i(TAG, "conn begin=" + System.currentTimeMillis());

			mSocket.connect();
			if (!mSocket.isConnected()) {
				return -1;
			}
			Log.i(TAG, "conn end=" + System.currentTimeMillis());

			input = mSocket.getInputStream();
			output = mSocket.getOutputStream();

			isopen = true;
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			try {
				mSocket.close();
				mSocket = null;
			} catch (IOException e1) {
				e1.printStackTrace();
				return -2;
			}
			return -2;
		}

	}

	/**
	 * 断开连接，释放资源
	 */
	public int blclose() {
		// Setting the flag first also stops a running UmsCountTask loop. Each stream is then
		// closed and nulled, so a read blocked on the socket fails and bleRead returns null.
		ReadFilish = true;

		if (output != null) {

			try {
				output.flush();
				output.close();
				output = null;

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (input != null) {
			try {
				input.close();
				input = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mSocket != null) {
			try {
				mSocket.close();
				mSocket = null;
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			}
		}

		return 0;
	}

	/**
	 * Gives two lowercase hex digits per byte, e.g. {0x0A, 0xFF} gives 0aff; null or empty input
	 * returns null, not an empty string.
	 */
	public static String bytesToHexString(byte[] src) {

		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;

			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);

		}
		return stringBuilder.toString();
	}

	/**
	 * 发送数据函数
	 * 
	 * @param senlen
	 * @return
	 */
	public int BTsendData(byte[] send, int senlen) {
		int i = 0;
		// The frame is STX, length high byte, length low byte, senlen data bytes, ETX and LRC,
		// hence senlen + 5 bytes; senlen must not exceed send.length.
		byte buf[] = new byte[senlen + 5];
		try {

			buf[0] = STX;
			buf[1] = (byte) (senlen / 256);
			buf[2] = (byte) (senlen % 256);

			for (i = 0; i < senlen; i++) {
				buf[3 + i] = send[i];
			}
			buf[3 + senlen] = ETX;

			byte lrc = 0;
			// LRC is the XOR of buf[1] through buf[senlen + 3], that is the length bytes, data and
			// ETX; for data 31 32 it is 00^02^31^32^03 = 02, stored at index senlen + 4.
			for (i = 0; i < senlen + 2 + 1; i++) {
				lrc = (byte) (lrc ^ buf[i + 1]);
			}

			buf[1 + 2 + senlen + 2 - 1] = lrc;

			if (output == null) {
				return -1;
			}

			output.write(buf, 0, senlen + 5);
			output.flush();

			Log.i(TAG, "SendData=" + bytesToHexString(buf));

		} catch (IOException e) {
			e.printStackTrace();
			return -2;
		}
		return 0;
	}

	/*
	 * 接收数据函数
	 */
	public byte[] BTrevData(int timeout) {
		byte rebuf[] = null;
		// The timer starts before the blocking read; if the read outlasts timeout seconds, the
		// timer closes the link to unblock it.
		TIMEOUT = timeout;
		ReadFilish = false;
		new Thread(new UmsCountTask()).start();
		rebuf = bleRead();
		// A null result leaves ReadFilish false, so the timer runs until it expires and then
		// closes the link.
		if (rebuf != null) {
			ReadFilish = true;
		}
		return rebuf;
	}

	public byte[] bleRead() {

		byte buf[] = new byte[2], tmp[] = null, rev[] = null;
		int len = 0, i = 0, m = 0;
		Log.e(TAG, "bleRead----00000");
		// The timer may close the link and null the field; this read keeps its own stream.
		InputStream input = this.input;
		try {
			Log.i(TAG, "bleRead Begin----------");
			if (input == null) {
				return null;
			}
			// Bytes are read one at a time; the method returns null on a wrong start byte, a short
			// read, a length over 1000, or an LRC mismatch.
			input.read(buf, 0, 1);// STX
			if (buf != null && buf[0] != 0x02) {
				Log.e(TAG, "bleRead -000000");
				return null;
			}

			buf[0] = 0;
			buf[1] = 0;
			if (input.read(buf, 0, 1) < 1 || input.read(buf, 1, 1) < 1) {
				return null;
			}
			len = ((buf[0] & 0xFF) * 256 + (buf[1] & 0xFF));
			Log.i(TAG, "-------------len=" + len);
			if ((len > 1000) || (len < 0)) {
				Log.e(TAG, "bleRead -1");
				return null;
			}

			byte lrc = 0;
			lrc = (byte) (lrc ^ buf[0]);
			lrc = (byte) (lrc ^ buf[1]);

			// tmp holds the len data bytes, then the byte in the ETX position, then the LRC.
			tmp = new byte[len + 2];
			for (m = 0; m < len + 2; m++) {
				if (input.read(buf, 0, 1) < 1) {
					return null;
				}
				tmp[m] = buf[0];
			}

			// The running LRC already covers both length bytes; this loop adds the data and the
			// ETX-position byte, matching what BTsendData computes.
			for (i = 0; i < len + 1; i++) {
				lrc = (byte) (lrc ^ tmp[i]);
			}

			Log.e(TAG, "lrc=" + lrc);
			if (tmp[len + 1] != lrc) {
				Log.e(TAG, "bleRead -3");
				return null;
			}

			rev = new byte[len];
			for (i = 0; i < len; i++) {
				rev[i] = tmp[i];
			}

			Log.i(TAG, "ReadData=" + bytesToHexString(rev));
			return rev;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private class UmsCountTask implements Runnable {

		@Override
		public void run() {
			// Busy-waits without sleeping, comparing elapsed milliseconds against TIMEOUT * 1000
			// until ReadFilish is set.
			long end = 0;
			long start = System.currentTimeMillis();
			do {
				end = System.currentTimeMillis();
				if ((end - start) > (1000 * TIMEOUT)) {
					Log.i(TAG, "ReadDataTIMEOUT");
					blclose();
					return;
				}
			} while (!ReadFilish);
			Log.i(TAG, "ReadFilish");
		}
	}
}
