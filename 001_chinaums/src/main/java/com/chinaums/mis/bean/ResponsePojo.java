/*
 * Holds one parsed trade reply, filled by Tools from pipe-separated text. Every field is a String
 * that starts out null, and initResponse turns them all into empty strings. Which field a reply
 * value lands in depends only on its position in the reply, so field order in the reply format
 * matters more than the names here.
 */
package com.chinaums.mis.bean;

/**
 * 交易应答
 */
public class ResponsePojo {

	/**
	 * This is the first field of either reply form, and it is also the code looked up as RSP_ plus
	 * code for rspChin.
	 */
	private String rspCode;
	/**
	 * This stays null when the code is missing from the response-code table, unless initResponse
	 * ran first.
	 */
	private String rspChin;
	private String amount;
	private String cardNo;
	/**
	 * In the table form this is the fourth field, and it is also the key looked up as BANKCODE_
	 * plus code for bankName.
	 */
	private String bankCode;
	/**
	 * In the 22-field form this is the second field; in the table form it comes from the lookup
	 * and stays null for an unknown code.
	 */
	private String bankName;
	private String merchId;
	private String termId;
	/**
	 * In the 22-field form this is the fourth field, not the ninth, even though the ninth also
	 * holds a six-digit number.
	 */
	private String traceNo;
	private String batchNo;
	private String refNo;
	private String authNo;
	private String settleDate;
	private String tradeDate;
	private String tradeTime;
	/**
	 * This is the last field of either form, and it is empty when the reply ends in a separator.
	 */
	private String transMemo;
	private String erpId;

	/**
	 * Sets every field to "".
	 */
	public void initResponse() {
		// A caller that concatenates or compares fields without null checks needs this call,
		// because fields the parser never touches stay null otherwise.
		rspCode = "";
		rspChin = "";
		amount = "";
		cardNo = "";
		bankCode = "";
		bankName = "";
		merchId = "";
		termId = "";
		traceNo = "";
		batchNo = "";
		refNo = "";
		authNo = "";
		settleDate = "";
		tradeDate = "";
		tradeTime = "";
		transMemo = "";
		erpId = "";
	}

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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getMerchId() {
		return merchId;
	}

	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getRefNo() {
		return refNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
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

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getTransMemo() {
		return transMemo;
	}

	public void setTransMemo(String transMemo) {
		this.transMemo = transMemo;
	}

	public String getErpId() {
		return erpId;
	}

	public void setErpId(String erpId) {
		this.erpId = erpId;
	}
}
