/*
 * String transaction codes for the electronic-wallet flow. "00" to "05" are the same strings as
 * Const's TransType_SALE to TransType_LOGIN, while "07" names a different operation in each class
 * and "10" to "12" have no counterpart there. A code read on its own therefore does not show which
 * class it belongs to. No "09" is defined, and QUERY "02" is declared after REFUND "03".
 */
package com.chinaums.mis.Const;

/**
 * 电子钱包交易类型定义
 */
public final class ConstMPay{
	
	public final static String TransTypeMPay_SALE = "00";//消费
	public final static String TransTypeMPay_VOID = "01";//撤销
	public final static String TransTypeMPay_REFUND = "03";//退款
	public final static String TransTypeMPay_QUERY = "02";//查询
	public final static String TransTypeMPay_SETTLE = "04";//结算
	public final static String TransTypeMPAY_LOGIN = "05";//登录
	public final static String TransTypeMPAY_REPRINT = "06";//重打印
	public final static String TransTypeMPAY_REPRINTSETTLE = "07";//重打印结算
	public final static String TransTypeMPAY_DETAILS = "08";//结算单明细打印
	public final static String TransTypeMPAY_SECURE = "10";//安全请求（预授权）
	public final static String TransTypeMPAY_SECUREVOID = "11";//安全撤销（预授权撤销）
	public final static String TransTypeMPAY_SECURECOMPLETE = "12";//安全请求完成（预授权完成请求）
}
