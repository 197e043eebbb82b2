/*
 * Returns the current local date and time as a 14-character yyyyMMddHHmmss string, using a new
 * formatter on each call.
 */
package com.chinaums.mis.sst.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 * 系统相关接口
 * */
public class UmsSysApi {

	/*
	 * 获取系统本地时间 格式:yyyyMMddHHmmss 14位长度
	 */

	public static String getLocalTime() {

		String timeFormat = "yyyyMMddHHmmss";
		SimpleDateFormat fm = new SimpleDateFormat(timeFormat);
		Calendar cd = Calendar.getInstance();
		Date date = cd.getTime();

		return fm.format(date);
	}

}
