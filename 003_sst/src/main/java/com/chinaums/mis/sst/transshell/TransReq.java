/*
 * Carries a bank request's fields from the caller through TransControl.bankall to the native
 * ndkTransBank call. Every field is a string, and the constructor starts them all as empty
 * strings. Setters store values as given, so null can still be set after construction.
 */
package com.chinaums.mis.sst.transshell;

/**
 * 各应用之间的交易请求数据定义
 */
public class TransReq {

	/* 交易基本请求信息 */
	private String appType;
	private String transType;
	private String amount; // 交易金额
	private String oldTrace; // 原交易系统跟踪号
	private String oldReference; // 原交易检索参考号
	private String oldDate; // 原交易日期
	private String appendFields;// 追加域

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOldTrace() {
		return oldTrace;
	}

	public void setOldTrace(String oldTrace) {
		this.oldTrace = oldTrace;
	}

	public String getOldReference() {
		return oldReference;
	}

	public void setOldReference(String oldReference) {
		this.oldReference = oldReference;
	}

	public String getOldDate() {
		return oldDate;
	}

	public void setOldDate(String oldDate) {
		this.oldDate = oldDate;
	}

	public String getAppendFields() {
		return appendFields;
	}

	public void setAppendFields(String appendFields) {
		this.appendFields = appendFields;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	/**
	 * All fields start as "" rather than null, so any field left unset is passed to the native
	 * layer as an empty string.
	 */
	public TransReq() {
		appType = "";
		transType = "";
		amount = "";
		oldTrace = "";
		oldReference = "";
		oldDate = "";
		appendFields = "";
	}
}
