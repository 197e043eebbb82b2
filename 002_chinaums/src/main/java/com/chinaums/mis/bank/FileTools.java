/*
 * Supplies the caller's file name and line number from the stack trace, and forwards text and
 * byte-dump log entries to UmsLog. Every log entry goes into an umsips folder under the external
 * storage root that getSdcardDir returns.
 */
package com.chinaums.mis.bank;

import android.os.Environment;

import com.chinaums.mis.log.UmsLog;

import java.io.File;

public class FileTools {

	private static String TAG = "FileTools";
	/**
	 * 获取文件名
	 * 
	 * @return
	 */
	public static String getFileName() {
		// Index 0 is this method's own frame, so index 1 is the caller whose file name is
		// reported.
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		return ste.getFileName();
	}

	/**
	 * 获取当前程序的行号
	 * 
	 * @return
	 */
	public static int getLineNumber() {
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		return ste.getLineNumber();
	}

	/** ******************************************************
	 * *方 法 名 : UmsWriteLog 功能描述 : 输出log日志 *
	 * ******************************************************
	 */
	public static void UmsWriteLog(String ClassName, int Line, String LogMSG) {
		// If getSdcardDir returns null, string concatenation yields a directory path that starts
		// with the text null.
		UmsLog.UmsWriteLog(getSdcardDir() + File.separator + "umsips" + File.separator, ClassName, Line, LogMSG);
	}

	/** ******************************************************
	 * *方 法 名 : UmsWriteDumpLog 功能描述 : 输出log日志 *
	 * ******************************************************
	 */
	public static void UmsWriteDumpLog(String ClassName, int Line, byte[] DataMSG, String msg) {
		UmsLog.UmsWriteDumpLog(getSdcardDir() + File.separator + "umsips" + File.separator, ClassName, Line, DataMSG, msg);
	}

	/**
	 * 获得sdcard路径
	 * 
	 * @return
	 */
	public static String getSdcardDir() {
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				File file = Environment.getExternalStorageDirectory();
				return file.getCanonicalPath();// 可直接写入文件
			}
		} catch (Exception e) {

		}
		// Reached when external storage is not mounted, or when resolving the canonical path
		// throws.
		return null;
	}
}
