package com.chinaums.umsips.SN;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("SimpleDateFormat")
public class CheckSN {

	private String TAG ="CheckSN";

	static{
		System.loadLibrary("umsmis");
	}

	public native String GetSN(String mechid);


	/**
	 * 取本地方法 GetSN 结果的前64个字符与 SN 进行比较
	 * @param       mechid 传给 GetSN 的值
	 * @param         SN 用于比较的值
	 * @return        相同时为 true
	 *
	 */
	public Boolean Check_SN(String mechid,String SN){
		// Only the first 64 characters are compared, so a native result shorter than 64 throws
		// StringIndexOutOfBoundsException.
		String RetSN = GetSN(mechid).substring(0,64);
		Log.i(TAG,"配置的加密的值是="+SN);
		if(RetSN.equals(SN)){
			return true;
		}

		return false;
	}





}
