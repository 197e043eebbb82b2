/*
 * Fixed request fields that Gson reads by field name; BscanCDaoImpl merges them into the same JSON
 * body as the bean's ids.
 */
package com.chinaums.umsips.mpay.entity;

/**
 * The wallet request as it goes to the server.
 */
public class RequestPojoInter {

	private String operId;
	private String posId;
	private String transType;
	private String amount;
	private String transMemo;

	public RequestPojoInter(String operId, String posId, String transType, String amount, String transMemo) {
		this.operId = operId;
		this.posId = posId;
		this.transType = transType;
		this.amount = amount;
		this.transMemo = transMemo;
	}
}
