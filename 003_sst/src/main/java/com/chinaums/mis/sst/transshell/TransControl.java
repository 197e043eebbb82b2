/*
 * Turns NdkControl's native calls into boolean, CardState and TransResult results for the app.
 * Each int return of 0 becomes true, and any other value is logged through UmsLog with the code
 * and becomes false. ApiTest's usage order is initTrans, then open a device, use it and close it,
 * or run bankall and then clearTrans. Only appType from the constructor arguments is forwarded, to
 * ndkTransInit.
 */
package com.chinaums.mis.sst.transshell;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.chinaums.mis.sst.tools.UmsLog;
import com.chinaums.mis.sst.tools.UmsLogLevel;

/**
 * 接口类，提供应用所需的所有外设的操作
 */
public class TransControl{

	private static final String LOGTAG = "UMSIPS-TRANSCONTROL";

	private NdkControl ndkControl = null;
	private Context context;
	private String packPath;
	private String appType;
	/**
	 * Creating NdkControl here triggers the library load on first use and the su permission
	 * attempts on both serial devices.
	 */
	public TransControl(Context context,String packPath,String appType) {
		this.ndkControl = new NdkControl();
		this.context = context;
		this.packPath = packPath;
		this.appType = appType;
	}

	/**
	 * 初始化交易
	 * 
	 * @return 是否成功
	 */
	public boolean initTrans() {
		
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG, "版本号[20141215]");
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "初始化交易，交易类型="+appType);
		// The external storage root path is the directory passed to the native init together with
		// appType.
		String sDir = Environment.getExternalStorageDirectory().toString();
		int iRet = ndkControl.ndkTransInit(appType,sDir);
		
		if (iRet != 0) {
			UmsLog.writeAsciiLog(UmsLogLevel.LERROR, LOGTAG , "ndkTransInit失败返回："+iRet);
			return false;
		} else {
			UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "初始化交易成功");
			return true;
		}

	}

	/**
	 * 初始化读卡器
	 * 
	 * @param mode
	 *            弹卡模式,可选的值在CommonDataDef的CardMode开头的常量
	 * @param cardType 卡类型
	 * @return 是否成功
	 */
	public boolean initCardDev(int mode, int cardType) {
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "初始化读卡器");
		// mode takes a CardMode constant (pop, pull or none), and cardType takes the bit flags
		// from CommonDataDef.
		int iRet = ndkControl.ndkCardInit(mode, cardType);
		if (iRet != 0) {
			UmsLog.writeAsciiLog(UmsLogLevel.LERROR, LOGTAG , "ndkCardInit失败返回："+iRet);
			return false;
		} else {
			UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "初始化读卡器成功");
			return true;
		}

	}

	/**
	 * 读取卡状态
	 * 
	 * @param cardType 卡类型
	 * @return 卡状态
	 */
	public CardState readCardStat(int cardType) {
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "读取卡状态");
		int cardStat = ndkControl.ndkCardCheck(cardType);
		// Native codes map as 1 to out, 2 to in, 3 to contactless in reader, and 4 to in front of
		// the reader. For example, 0x03 gives CARD_IN_RF_DEV, while 0 or a negative code gives
		// CARD_STAT_ERROR.
		switch (cardStat) {
		case 0x01:
			return CardState.CARD_OUT_DEV;
		case 0x02:
			return CardState.CARD_IN_DEV;
		case 0x03:
			return CardState.CARD_IN_RF_DEV;
		case 0x04:
			return CardState.CARD_BEFORE_DEV;
		default:
			return CardState.CARD_STAT_ERROR;
		}
	}

	/**
	 * 读卡号
	 * 
	 * @param cardType
	 *            卡类型
	 * @return 卡内的主帐号，失败返回null
	 */
	public String readCardNo(int cardType) {
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "开始读取卡号");
		// The native string is returned as is, so callers must check for null themselves.
		return ndkControl.ndkCardRead(cardType);
	}

	/**
	 * 关闭读卡器
	 * 
	 * @param cardType
	 *            卡类型
	 * @return 成功失败
	 */
	public boolean closeCardDev(int cardType) {
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "关闭读卡器");
		int iRet = ndkControl.ndkCardClose(cardType);
		if (iRet != 0) {
			UmsLog.writeAsciiLog(UmsLogLevel.LERROR, LOGTAG , "ndkCardClose失败返回："+iRet);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 初始化密码键盘
	 * 
	 * @return 成功失败
	 */
	public boolean initPinpad() {
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "初始化密码键盘");
		int iRet = ndkControl.ndkPinpadInit();
		if (iRet != 0) {
			UmsLog.writeAsciiLog(UmsLogLevel.LERROR, LOGTAG , "ndkPinpadInit失败返回："+iRet);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 读取密码键入值
	 * 
	 * @return 按键值
	 */
	public byte readPinByte() {
		// Unlike the other wrappers this logs nothing and returns the raw key byte, because
		// callers poll it in a loop.
		return ndkControl.ndkPinpadReadbyte();
	}

	/**
	 * 获取密码键入值
	 * 
	 * @return 成功失败
	 */
	public boolean getPinValue() {
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "开始加密");
		int iRet = ndkControl.ndkPinpadEncry();
		if (iRet != 0) {
			UmsLog.writeAsciiLog(UmsLogLevel.LERROR, LOGTAG , "ndkPinpadEncry失败返回："+iRet);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 关闭密码键盘
	 * 
	 * @return 成功失败
	 */
	public boolean closePinpad() {
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "关闭密码键盘");
		int iRet = ndkControl.ndkPinpadClose();
		if (iRet != 0) {
			UmsLog.writeAsciiLog(UmsLogLevel.LERROR, LOGTAG , "ndkPinpadClose失败返回："+iRet);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * BANK交易
	 * 
	 * @param transReq 交易请求
	 * @return 返回交易结果
	 */
	public TransResult bankall(TransReq transReq) {
		TransResult transResult = null;
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "bankall函数开始");
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "校验请求数据");
		// A rejected request returns rspCode "B1" without reaching the native layer.
		if (!isReqAvail(transReq)) {
			UmsLog.writeAsciiLog(UmsLogLevel.LERROR, LOGTAG , "请求数据非法");
			transResult = setErrorResult("B1", "请求数据错误");
			return transResult;
		}
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "缓存请求数据");
		copyRequestData(transReq);
		
		// The same request object goes to the native call, and its TransResult is returned without
		// any further check.
		transResult = ndkControl.ndkTransBank(transReq);
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, LOGTAG , "bankall结束");
		return transResult;
	}
	
	 /**
	 * 清理交易数据
	 * 
	 * @return 成功失败
	 */
	public boolean clearTrans() {
		// The start message goes to the Android log, while failures still go through UmsLog.
		Log.d(LOGTAG, "清理交易数据");
		int iRet = ndkControl.ndkTransClean();
		if (iRet != 0) {
			UmsLog.writeAsciiLog(UmsLogLevel.LERROR, LOGTAG , "ndkTransClean失败返回："+iRet);
			return false;
		} else {
			return true;
		}
	}

	private boolean isReqAvail(TransReq transReq) {
		boolean isAvail = true;

		return isAvail;
	}

	private TransResult buildTransResult() {
		TransResult transResult = new TransResult();
		return transResult;
	}

	/**
	 * The result starts at "XX"/"未知错误", which both arguments override only when neither is null.
	 * For example, ("B1", "请求数据错误") yields rspCode B1, while a null argument keeps the defaults
	 * and logs an error.
	 */
	private TransResult setErrorResult(String rspCode, String rspChin) {
		TransResult transResult = new TransResult();

		/* 默认应答码 */
		transResult.setRspCode("XX");
		transResult.setRspChin("未知错误");

		/* 给指定的应答码和说明赋值 */
		if ((rspCode != null) && (rspChin != null)) {
			transResult.setRspCode(rspCode);
			transResult.setRspChin(rspChin);
			return transResult;
		}
		Log.e(LOGTAG, "setErrorResult req valid");
		return transResult;
	}

	private void copyRequestData(TransReq transReq) {
	}
}
