/*
 * Carries one trade request as plain strings, every field null until set; Tools validates these
 * fields and RequestModel turns them into a JSON request.
 */
package com.chinaums.mis.bean;

/**
 * 交易请求
 */
public class RequestPojo {

	/**
	 * Wallet checks expect two characters here and smart POS checks expect four, so one value
	 * cannot pass both.
	 */
	private String transType;
	/**
	 * Both validators want exactly twelve digits, such as 000000000100 for an amount of 100.
	 */
	private String amount;
	private String transMemo;
	/**
	 * Smart POS checks want a twelve-character refNo and a six-character traceNo.
	 */
	private String refNo;
	private String traceNo;
	/**
	 * Eight digits are expected, and some request types send only its last four.
	 */
	private String transDate;
	private String erpId;
	/**
	 * Wallet checks want operId and posId at exactly eight characters each.
	 */
	private String operId;
	private String posId;

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTransMemo() {
		return transMemo;
	}

	public void setTransMemo(String transMemo) {
		this.transMemo = transMemo;
	}

	public String getRefNo() {
		return refNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public String getTransDate() {
		return transDate;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public String getErpId() {
		return erpId;
	}

	public void setErpId(String erpId) {
		this.erpId = erpId;
	}

	public String getOperId() {
		return operId;
	}

	public void setOperId(String operId) {
		this.operId = operId;
	}

	public String getPosId() {
		return posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}
}
