/*
 * Gson fills these fields from reply keys with exactly the same names, using reflection rather
 * than the setters, so a key that differs in case stays null. The setters let tests build a reply
 * by hand. merchId and termId have setters but no getters.
 */
package com.chinaums.umsips.mpay.entity;

/**
 * The wallet server's reply (Gson).
 */
public class ResponsePojoInter {

	private String rspCode;
	private String rspChin;
	private String traceNO;
	private String refNO;
	private String settleDate;
	private String merchId;
	private String termId;
	private String transDate;
	private String transTime;
	private String authNO;
	/**
	 * Holds several values joined by '&'. The tests split it and find different contents at the
	 * same position depending on the transaction type.
	 */
	private String transMemo;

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

	public String getTraceNO() {
		return traceNO;
	}

	public void setTraceNO(String traceNO) {
		this.traceNO = traceNO;
	}

	public String getRefNO() {
		return refNO;
	}

	public void setRefNO(String refNO) {
		this.refNO = refNO;
	}

	public String getSettleDate() {
		return settleDate;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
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

	public String getAuthNO() {
		return authNO;
	}

	public void setAuthNO(String authNO) {
		this.authNO = authNO;
	}

	public String getTransMemo() {
		return transMemo;
	}

	public void setTransMemo(String transMemo) {
		this.transMemo = transMemo;
	}
}
