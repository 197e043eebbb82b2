/*
 * Holds the caller's ids, key and server URL. Gson serialises these private fields by name, and
 * BscanCDaoImpl removes url before sending the rest.
 */
package com.chinaums.umsips.mpay.entity;

/**
 * Who calls the wallet server, and where.
 */
public class MPayBean {

	private String appid;
	private String appkey;
	private String mchtId;
	private String termId;
	private String authSn;
	private String url;

	public MPayBean(String appid, String appkey, String mchtId, String termId, String authSn, String url) {
		this.appid = appid;
		this.appkey = appkey;
		this.mchtId = mchtId;
		this.termId = termId;
		this.authSn = authSn;
		this.url = url;
	}
}
