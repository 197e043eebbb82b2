/*
 * Two separate sets of constants: two-digit string transaction codes ("00" to "08") and integer
 * transaction type codes, plus three package-type strings whose values equal their own names.
 * Nothing in the class maps a string code to an integer code, so any conversion between the two
 * sets is left to callers. Within each set every value is distinct, so either set can be used as a
 * switch key; a new code needs a value not already taken in its set. All fields are static final
 * with constant initializers, so Java inlines them into callers, and changing a value requires
 * those callers to be recompiled.
 */
package com.chinaums.mis.Const;

/**
 *	常量
 */
public final class Const {
	
	//包名类型
	public final static String CUPAPP  = "CUPAPP";
	public final static String PUBAPP  = "PUBAPP";
	public final static String LOCALAPP  = "LOCALAPP";
	
	public final static String TransType_SALE = "00";
	public final static String TransType_CANCEL = "01";
	public final static String TransType_SEARCHMONEY = "02";
	public final static String TransType_BACK = "03";
	public final static String TransType_SUM = "04";
	public final static String TransType_LOGIN = "05";
	public final static String TransType_PRINTLAST = "06";
	public final static String TransType_PRINTAPPOINTED = "07";
	public final static String TransType_PRINTSUM = "08";
	
	public final static int TransType_TYPE_CONS = 1;
	public final static int TransType_TYPE_VOID = 2;
	public final static int TransType_TYPE_REF = 3;
	public final static int TransType_TYPE_QRYB = 4;
	
	public final static int TransType_TYPE_LOGIN = 51;
	public final static int TransType_TYPE_SETT = 52;
	public final static int TransType_TYPE_PKD = 53;
	public final static int TransType_TYPE_AID = 54;
	
	//预授权
	public final static int TransType_TYPE_PAUTH = 21; //预授权 （预授权交易）
	public final static int TransType_TYPE_APA = 22; //追加预授权（追加授权交易）
	public final static int TransType_TYPE_PAC = 23; //预授权完成请求（预授权完成（请求）交易）
	public final static int TransType_TYPE_PACS = 24; //预授权完成撤销（预授权完成（通知）交易）
	public final static int TransType_TYPE_CPA = 25; //撤销预授权 （撤销预授权交易）
	public final static int TransType_TYPE_CPAC = 26; //预授权完成请求撤销（预授权完成（请求）撤销）
	public final static int TransType_TYPE_OFFS = 27; //预授权离线结算
	public final static int TransType_TYPE_SAD = 28; //预授权离线结算调整（预授权离线结算调整交易）
	
	public final static int TransType_TYPE_REPRTA = 61;	//重打印上一笔交易
	public final static int TransType_TYPE_REPRTL = 161;	//重打任意一笔交易
	public final static int TransType_TYPE_REPRTS = 62;	//重打印结算单据
	
	public final static int TransType_TYPE_QMF_CHARGE = 73;// 扣费
	public final static int TransType_TYPE_QMF_ATM = 43;// 交易统计
	public final static int TransType_TYPE_QMF_TRANS = 44;// 交易信息
}
