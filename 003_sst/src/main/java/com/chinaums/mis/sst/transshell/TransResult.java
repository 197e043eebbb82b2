/*
 * Carries one transaction's outcome as plain strings, each with a getter and a setter. Nothing is
 * parsed, checked or defaulted, so any field the filler never set reads back as null. The class
 * has no toString, so callers such as CashRegister print the fields one by one.
 */
package com.chinaums.mis.sst.transshell;

/**
 * 交易结果, filled by the native library through its setters.
 */
public class TransResult {

	/**
	 * TransControlTest expects "00" here after a successful bankall.
	 */
	private String rspCode;
	private String rspChin;
	private String bankcode;
	private String cardNo;
	private String exp;
	private String trace;
	private String batch;
	/**
	 * Kept as text in the form the request used, such as the twelve digits "000000000123", not as
	 * a number.
	 */
	private String amount;
	private String mchtId;
	private String termId;
	private String reference;
	private String transDate;
	private String transTime;
	private String authNo;
	private String settleDate;
	/**
	 * In TransControlTest this holds the request's appendFields string, unchanged.
	 */
	private String appendField;
	/**
	 * A single string; any layout inside it is left to whoever fills it and whoever reads it.
	 */
	private String printInfo;

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public String getRspChin() {
		return rspChin;
	}

	public void setRspChin(String rspChin) {
		this.rspChin = rspChin;
	}

	public String getBankcode() {
		return bankcode;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getTrace() {
		return trace;
	}

	public void setTrace(String trace) {
		this.trace = trace;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getMchtId() {
		return mchtId;
	}

	public void setMchtId(String mchtId) {
		this.mchtId = mchtId;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getTransDate() {
		return transDate;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public String getAuthNo() {
		return authNo;
	}

	public void setAuthNo(String authNo) {
		this.authNo = authNo;
	}

	public String getSettleDate() {
		return settleDate;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public String getAppendField() {
		return appendField;
	}

	public void setAppendField(String appendField) {
		this.appendField = appendField;
	}

	public String getPrintInfo() {
		return printInfo;
	}

	public void setPrintInfo(String printInfo) {
		this.printInfo = printInfo;
	}
}
