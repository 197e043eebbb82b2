/*
 * Holds the fixed codes shared between the app and the native layer: application type strings,
 * card type flags, card handling modes and two-digit transaction type strings. Card types are bit
 * flags, so AllCardType 0x03 is 0x01|0x02, selecting both contact and contactless. Callers pass
 * these values straight through TransControl to NdkControl.
 */
package com.chinaums.mis.sst.transshell;

/**
 * 常量类
 */
public class CommonDataDef {
	
	// application type
	/** UMS-POS application */
	public static final String cupBasicApp = "00";
	/** cup cust append center application */
	public static final String pubAppendCenterApp = "01";
	/** cup cust append local application */
	public static final String pubAppendLocalApp = "02";
	/** cup cust append local JN application */
	public static final String pubAppendLocalJNApp = "03";
	
	// card type
	/** 接触式IC卡 */
	public static final int TouchCardType = 0x01;
	/** 非接触式IC卡 */
	public static final int RfCardType = 0x02;
	/** 所有卡类型放在一起:0x01|0x02 */
	public static final int AllCardType = 0x03;
	
	// card mode
	/**
	 * 弹卡模式
	 */
	public static final int CardModePop = 0x00;
	/**
	 * 吞卡模式
	 */
	public static final int CardModePull = 0x01;
	/**
	 * 关闭弹卡
	 */
	public static final int CardModeNone = 0x02;
	
	
	/**
	 * Transaction types are two-digit strings set with TransReq.setTransType; their numbers have
	 * gaps, so treat them as fixed codes rather than as a range.
	 */
	public static final String cupCustTranstype =  "01";
	public static final String cupQueryTranstype =  "02";
	public static final String creditForLoadDefTranstype =  "03";
	/**
	 * ApiTest's bank scenario uses this code together with cupBasicApp.
	 */
	public static final String loginTranstype =  "05";
	public static final String settleTranstype =  "06";
	public static final String qmfCreditQueryTranstype =  "10";
	public static final String qmfCreditChargeTranstype =  "11";
	public static final String qmfPhoneChargeTranstype =  "12";
	public static final String qmfQueryTranstype =  "13";
	public static final String qmfCardTransferTranstype =  "14";
	public static final String qmfWegQueryTranstype =  "15";
	public static final String qmfWegChargeTranstype =  "16";
	public static final String jsVolLoginTranstype =  "20";
	public static final String jsVolLogoutTranstype =  "21";
	public static final String jsVolManLogoutTranstype =  "22";
	public static final String jsTrafficQueryTranstype =  "23";
	public static final String jsTrafficChargedTranstype =  "24";
	public static final String jiangningWaterGasQueryTranstype =  "25";
	public static final String jiangningWaterGasChargedTranstype =  "26";
	
}
