/*
 * An Android test case whose setUp encodes a sample pipe-delimited string with Chinese characters
 * to GB2312, decodes it back and logs the result.
 */
package com.chinaums.mis.sst.tools;

import android.test.AndroidTestCase;
import android.util.Log;

/*
 * 类名：UmsToolsDriver.java
 * 类功能： 接口测试类
 */
public class UmsToolsDriver extends AndroidTestCase {

	private static final String LOGTAG = "UmsToolsDriver";

	@Override
	protected void setUp() throws Exception {
		String strIn = "李明|||||||0123456789|||||||";
		String strtmp = new String(strIn.getBytes("gb2312"), "gb2312");
		Log.d(LOGTAG, "中文提示=" + strtmp);

	}

}
