/*
 * Wraps a serial device file as a pair of byte streams: openPort opens the file once for reading
 * and writing, builds both streams over that one descriptor and then tries stty. The getters hand
 * out those streams, and close shuts the file that owns the descriptor. Until openPort has run,
 * the getters return null and close has nothing to close.
 */
package com.chinaums.mis.sst.tools;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/*
 * 类名：SerialPort.java
 * 类功能： 串口设备的打开、读写与关闭
 */
public class SerialPort {

	private static String LOGTAG = "SerialPort";

	/**
	 * Owns the descriptor both streams use; close releases only this.
	 */
	private RandomAccessFile device;
	private FileInputStream mFileInputStream;
	private FileOutputStream mFileOutputStream;

	/**
	 * Opens the device for reading and writing; a device that is not there fails. Where the
	 * device is a terminal, stty sets the baud rate and raw mode; any other device, a pipe for
	 * one, goes on as it is. flags is kept for the callers' form and not used.
	 */
	public void openPort(File deviceFile, int baudrate, int flags) throws SecurityException, IOException {
		if (!deviceFile.exists()) {
			throw new FileNotFoundException(deviceFile.getPath());
		}
		device = new RandomAccessFile(deviceFile, "rw");
		// Both streams sit on the same descriptor, so reads and writes go to the one open file.
		mFileInputStream = new FileInputStream(device.getFD());
		mFileOutputStream = new FileOutputStream(device.getFD());
		try {
			Process stty = new ProcessBuilder("stty", "-F", deviceFile.getPath(), String.valueOf(baudrate), "raw", "-echo")
					.redirectErrorStream(true).start();
			// waitFor blocks until stty ends, and its exit code is only logged, so a failed stty
			// still leaves the port open.
			Log.d(LOGTAG, "stty " + baudrate + " returns " + stty.waitFor());
		} catch (IOException | InterruptedException e) {
			// A missing stty program and an interrupted wait are handled alike, and openPort
			// returns normally.
			Log.d(LOGTAG, "baud rate not applied: " + e.getMessage());
		}
	}

	public InputStream getInputStream() {
		return mFileInputStream;
	}

	public OutputStream getOutputStream() {
		return mFileOutputStream;
	}

	public void close() {
		try {
			device.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
