/*
 * Holds the settings and trade values for one POS command in a single object. String fields start
 * as empty strings, while the Integer settings start as null.
 */
package com.chinaums.mis.bean;

/**
 * Every value a POS command can carry. BankDAO reads the fields by name through reflection, as the TransType field lists name them, so the names are part of the format.
 */
public class AllBean {

	/**
	 * operId, posId, amount and transType have setters but no getters, so reading them goes
	 * through the field itself.
	 */
	private String operId = "";
	private String posId = "";
	private String amount = "";
	private String transType = "";
	/**
	 * commType, baudRate, port and ssl_on stay null unless set, so readers must handle null rather
	 * than assume zero.
	 */
	private Integer commType;
	private String authSN = "";
	private Integer baudRate;
	private String devPath = "";
	private String ip = "";
	private String mchtId = "";
	private Integer port;
	/**
	 * ssl_cert, ssl_sn and term_info are write-only here, like curseq below.
	 */
	private String ssl_cert = "";
	private Integer ssl_on;
	private String ssl_sn = "";
	private String term_info = "";
	private String termId = "";
	private String tpdu = "";
	private String curseq = "";
	/**
	 * MEMO2 to MEMO4 have setters only, while MEMO1 also has a getter. Each setter's parameter
	 * shadows its field, so the this prefix is what stores the value.
	 */
	private String MEMO1 = "";
	private String MEMO2 = "";
	private String MEMO3 = "";
	private String MEMO4 = "";

	public void setOperId(String operId) {
		this.operId = operId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public void setCommType(Integer commType) {
		this.commType = commType;
	}

	public String getAuthSN() {
		return authSN;
	}

	public void setAuthSN(String authSN) {
		this.authSN = authSN;
	}

	public Integer getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(Integer baudRate) {
		this.baudRate = baudRate;
	}

	public String getDevPath() {
		return devPath;
	}

	public void setDevPath(String devPath) {
		this.devPath = devPath;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMchtId() {
		return mchtId;
	}

	public void setMchtId(String mchtId) {
		this.mchtId = mchtId;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public void setSsl_cert(String ssl_cert) {
		this.ssl_cert = ssl_cert;
	}

	public Integer getSsl_on() {
		return ssl_on;
	}

	public void setSsl_on(Integer ssl_on) {
		this.ssl_on = ssl_on;
	}

	public void setSsl_sn(String ssl_sn) {
		this.ssl_sn = ssl_sn;
	}

	public void setTerm_info(String term_info) {
		this.term_info = term_info;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public String getTpdu() {
		return tpdu;
	}

	public void setTpdu(String tpdu) {
		this.tpdu = tpdu;
	}

	public void setCurseq(String curseq) {
		this.curseq = curseq;
	}

	public String getMEMO1() {
		return MEMO1;
	}

	public void setMEMO1(String MEMO1) {
		this.MEMO1 = MEMO1;
	}

	public void setMEMO2(String MEMO2) {
		this.MEMO2 = MEMO2;
	}

	public void setMEMO3(String MEMO3) {
		this.MEMO3 = MEMO3;
	}

	public void setMEMO4(String MEMO4) {
		this.MEMO4 = MEMO4;
	}
}
