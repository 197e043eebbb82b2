/*
 * Wraps the native GetAPP from the umsmis library, which loads once when the class initializes,
 * and checks the input length before each call.
 */
package com.chinaums.umsips.SN;

import android.util.Log;

public class CheckAPP {

	private static final String TAG = "CheckAPP";

	static{
		System.loadLibrary("umsmis");
	}

	public native String GetAPP(String appstr);

	/**
	 * 调用本地方法 GetAPP，长度不是8的倍数时返回空串
	 * @param         appstr 8的倍数
	 *
	 */
	public String Get_APP(String appstr){
		if(appstr.length() % 8 != 0){
			Log.i(TAG,"Get_APP appstr 不是8的倍数");
			return "";
		}

		return GetAPP(appstr);
	}



}
