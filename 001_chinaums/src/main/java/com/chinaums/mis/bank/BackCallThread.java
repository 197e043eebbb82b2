/*
 * Wraps a state code and tip text in a Runnable whose run logs both and, when a callback was
 * given, passes them to its getCallBack method.
 */
package com.chinaums.mis.bank;

import android.util.Log;

public class BackCallThread implements Runnable{
	
	private static String TAG= "CallBackThread";
	private ICallBack mCallBack=null;
	private String stateCode = null;
	private String stateTips = null;
	public BackCallThread(ICallBack mcallBack,String stateCode,String stateTips) {
		this.mCallBack = mcallBack;
		this.stateCode = stateCode;
		this.stateTips = stateTips;
	}
	@Override
	public void run() {
		Log.i(TAG, "stateCode="+stateCode+"|stateTips="+stateTips);
		if(mCallBack!=null){
			mCallBack.getCallBack(stateCode,stateTips);
		}

	}

}
