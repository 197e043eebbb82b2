/*
 * Appends leveled log lines to one text file per day under the external storage directory.
 * writeAsciiLog is the entry point: it checks the global switch, turns the level into a number
 * with enumToInt, and drops anything above LOGLEVEL. writeLogToFile then formats the line and
 * appends it. Level numbers also index LOGTAGNAME, so the enum order, the switch and the tag array
 * must stay in step.
 */
package com.chinaums.mis.sst.tools;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UmsLog {

	private static Boolean MYLOG_SWITCH = true; // 日志文件总开关
	/**
	 * This is the highest level number still written. 6 is LDATA, the last level, so every level
	 * currently passes the filter.
	 */
	private static int LOGLEVEL = 6; // 输出日志等级
	private static String[] LOGTAGNAME = { "ALWAYS", "FATAL ", "ERROR ", "WARN  ", "HINT  ", "DEBUG ", "DATA  " };

	static int enumToInt(UmsLogLevel loglevel) {
		switch (loglevel) {
		case LALWAYS:
			return 0;

		case LFATAL:
			return 1;

		case LERROR:
			return 2;

		case LWARN:
			return 3;

		case LHINT:
			return 4;

		case LDEBUG:
			return 5;

		case LDATA:
			return 6;

		}
		return -1;
	}

	/**
	 * Each line starts with this timestamp, then the padded level tag and the caller's tag in
	 * brackets, then object.toString().
	 */
	private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS"); // 日志的输出格式

	/**
	 * This is the date part of the file name (umssst, then yyyyMMdd, then .log), so a new file
	 * starts each day.
	 */
	private static SimpleDateFormat logfile = new SimpleDateFormat("yyyyMMdd"); // 日志文件格式
	private static String lOGFILENAME = "umsips";// 日志目录名
	private static String MYLOGFILEName = "umssst"; // 保存的日志文件名
	private static String LOGTAG = "UmsLog";

	/**
	 * 写入Ascii文件
	 * 
	 * @param loglevel
	 *            日志级别
	 * @param LogTag
	 *            打印日志TAG
	 * @param object
	 *            打印日志内容
	 */
	public static void writeAsciiLog(UmsLogLevel loglevel, String LogTag, Object object) {
		if (!MYLOG_SWITCH) {
			Log.e(LOGTAG, "不允许写日志");
			return;
		}

		int logLevel = enumToInt(loglevel);

		if (logLevel > LOGLEVEL) {
			Log.e(LOGTAG, "超过日志级别的日志");
			return;
		}

		writeLogToFile(enumToInt(loglevel), LogTag, object);

	}

	/**
	 * 打开日志文件并追加写入一行日志
	 **/
	private static void writeLogToFile(int loglevel, String logTag, Object object) {

		Date nowtime = new Date();
		String needWriteFiel = logfile.format(nowtime);
		String needWriteMessage = myLogSdf.format(nowtime) + "[" + LOGTAGNAME[loglevel] + "][" + logTag + "]"
				+ object.toString();

		String sDir = Environment.getExternalStorageDirectory() + "/" + lOGFILENAME + "/log";
		File destDir = new File(sDir);
		if (!destDir.exists()) {
			// mkdirs also creates the umsips parent. Its result is not checked, so a failure
			// surfaces as the IOException below.
			destDir.mkdirs();
		}

		File sdCardDir = Environment.getExternalStorageDirectory(); // 获取SDCard目录

		try {
			File file = new File(sdCardDir.getCanonicalPath() + "/" + lOGFILENAME + "/log/" + MYLOGFILEName
					+ needWriteFiel + ".log");

			// true opens the file in append mode, so earlier lines of the same day are kept.
			FileWriter filerWriter = new FileWriter(file, true);

			BufferedWriter bufWriter = new BufferedWriter(filerWriter);

			bufWriter.write(needWriteMessage);
			bufWriter.newLine();

			bufWriter.close();
			filerWriter.close();
		} catch (IOException e) {
			Log.e(LOGTAG, "写日志IO错误:" + e.getMessage());
			e.printStackTrace();
		}

	}
}
