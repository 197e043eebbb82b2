/*
 * Wraps a serial device for byte-level request and response traffic. open builds a SerialPort on
 * devicePath at bandrate and publishes its input and output streams. sendData writes through the
 * output stream, and recvData polls the input stream until an exact byte count arrives or a
 * timeout passes. The streams stay null until open succeeds, so open must come before sending or
 * receiving; restartSerial just closes and reopens.
 */
package com.chinaums.mis.sst.tools;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.codec.binary.Hex;

/*
 * 类名：UmsSerial.java
 * 类功能： 串口类
 */
public class UmsSerial {

	private SerialPort mSerialPort;

	public InputStream mInputStream;

	public OutputStream mOutputStream;

	private String devicePath; // 设备路径
	private int bandrate; // 端口波特率
	private int connectTimeout; // 连接超时时间
	private int recvTimeout; // 读取超时时间

	private static String LOGTAG = "UmsSerial";

	public UmsSerial(String devicePath, int bandrate, int connectTimeout, int recvTimeout) {
		setDevicePath(devicePath);
		setBandrate(bandrate);
		setConnectTimeout(connectTimeout);
		setRecvTimeout(recvTimeout);
	}

	/**
	 * With this constructor both timeouts keep Java's default of 0.
	 */
	public UmsSerial(String devicePath, int bandrate) {
		setDevicePath(devicePath);
		setBandrate(bandrate);
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getRecvTimeout() {
		return recvTimeout;
	}

	public void setRecvTimeout(int recvTimeout) {
		this.recvTimeout = recvTimeout;
	}

	public String getDevicePath() {
		return devicePath;
	}

	public void setDevicePath(String devicePath) {
		this.devicePath = devicePath;
	}

	public int getBandrate() {
		return bandrate;
	}

	public void setBandrate(int bandrate) {
		this.bandrate = bandrate;
	}

	/**
	 * Returns false after printing the stack trace if the port cannot be opened. In that case the
	 * stream fields are not reassigned.
	 */
	public boolean open() {
		try {
			Log.d(LOGTAG, "begin open the port");
			mSerialPort = new SerialPort();
			mSerialPort.openPort(new File(devicePath), bandrate, 0);
			this.mInputStream = mSerialPort.getInputStream();
			this.mOutputStream = mSerialPort.getOutputStream();
		} catch (SecurityException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		Log.d(LOGTAG, "open the port succ!!");
		return true;
	}

	public boolean close() {
		mSerialPort.close();
		return true;
	}

	/*
	 * 函数名称：UmsSerial.sendData 函数功能：向串口发送数据 参数说明：sendData 发送数据
	 */
	public boolean sendData(byte[] sendData) {
		try {
			mOutputStream.write(sendData);
			// flush sends the bytes now rather than leaving them buffered.
			mOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/*
	 * 函数名称：UmsSerial.recvData 函数功能：接收串口数据 参数说明：len 要接受的字节数，timeOut 超时时间(毫秒)
	 */
	public byte[] recvData(int len, int timeOut) {
		// Returns exactly len bytes, or null in three cases: len is not positive, an IOException
		// occurs, or timeOut milliseconds pass before all bytes arrive. Any bytes already read are
		// then discarded.
		byte[] recvData = null;
		boolean isAvl = false;
		int lenAvl = 0;
		int lenReaded = 0;
		long startTime = System.currentTimeMillis();

		if (len <= 0) {
			return null;
		}

		recvData = new byte[len];
		for (;;) {

			// 超时判断
			if (System.currentTimeMillis() - startTime > timeOut && lenReaded < len) {
				isAvl = false;
				Log.d(LOGTAG, "超时");
				return null;
			}

			// 串口数据是否可以读取
			try {
				lenAvl = mInputStream.available();
				if (lenAvl == 0) {

					isAvl = false;
					continue;
				} else {
					Log.d(LOGTAG, "len=" + len + "lenReaded=" + lenReaded + ",lenAvl=" + lenAvl);
					// When the waiting bytes cannot complete the request, all of them are read and
					// the loop waits for more. Example: with len 10 and 4 available, it reads 4.
					// If 8 are then available, that is enough, so only the remaining 6 are read
					// below.
					if (lenReaded + lenAvl < len) {
						Log.d(LOGTAG, "串口数据少于预期");
						lenReaded += mInputStream.read(recvData, lenReaded, lenAvl);
						lenAvl = 0;
						isAvl = false;
						continue;
					} else {
						Log.d(LOGTAG, "串口数据足够");
						isAvl = true;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

			// 读取
			if (isAvl == true) {
				try {
					Log.d(LOGTAG, "串口数据可以读取");
					// Only len - lenReaded bytes are requested, so any extra bytes stay in the
					// stream for the next call; a short read goes on waiting for the rest.
					lenReaded += mInputStream.read(recvData, lenReaded, len - lenReaded);
					if (lenReaded < len) {
						continue;
					}
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}

			// 返回
			Log.d(LOGTAG, "共读" + len + "个串口数据：" + Hex.encodeHexString(recvData));
			return recvData;
		}
	}

	/*
	 * 函数名称：UmsSerial.restartSerial 函数功能：重新恢复串口
	 */
	public boolean restartSerial() {
		close();
		return open();
	}

}
