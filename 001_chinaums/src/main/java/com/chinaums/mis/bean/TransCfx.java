package com.chinaums.mis.bean;

/**
 * Connection settings for one transaction. The boxed fields stay null until set, and BankDAO
 * routes modes 0 and 1 to the native call. The fields from port on serve the card flow through a
 * POS over Bluetooth.
 */
public class TransCfx {

	/**
	 *连接方式
	 */
	private Integer posConnMode;

	/**
	 *  设备IP地址
	 */
	private String ip;

	/**
	 *  设备路径 
	 */
	private String devPath;

	/**
	 *  波特率
	 */
	private Integer baudRate;

	/**
	 *  主机端口
	 */
	private Integer port;

	/**
	 *  TPDU
	 */
	private String tpdu;

	/**
	 *  商户号
	 */
	private String mchtId;

	/**
	 *  终端号
	 */
	private String termId;

	/**
	 *  认证序列号
	 */
	private String authSN;

	/**
	 *  安全通道开关, 1 时走 ConnectManager
	 */
	private Integer ssl_on;

	/**
	 *  安全通道序列号
	 */
	private String ssl_sn;

	/**
	 *  安全通道证书
	 */
	private String ssl_cert;

	/**
	 *  终端信息
	 */
	private String term_info;

	/**
	 *  通讯方式
	 */
	private Integer commType;

	
	public Integer getPosConnMode() {
		return posConnMode;
	}

	public void setPosConnMode(Integer posConnMode) {
		this.posConnMode = posConnMode;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDevPath() {
		return devPath;
	}

	public void setDevPath(String devPath) {
		this.devPath = devPath;
	}

	public Integer getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(Integer baudRate) {
		this.baudRate = baudRate;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getTpdu() {
		return tpdu;
	}

	public void setTpdu(String tpdu) {
		this.tpdu = tpdu;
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

	public String getAuthSN() {
		return authSN;
	}

	public void setAuthSN(String authSN) {
		this.authSN = authSN;
	}

	public Integer getSsl_on() {
		return ssl_on;
	}

	public void setSsl_on(Integer ssl_on) {
		this.ssl_on = ssl_on;
	}

	public String getSsl_sn() {
		return ssl_sn;
	}

	public void setSsl_sn(String ssl_sn) {
		this.ssl_sn = ssl_sn;
	}

	public String getSsl_cert() {
		return ssl_cert;
	}

	public void setSsl_cert(String ssl_cert) {
		this.ssl_cert = ssl_cert;
	}

	public String getTerm_info() {
		return term_info;
	}

	public void setTerm_info(String term_info) {
		this.term_info = term_info;
	}

	public Integer getCommType() {
		return commType;
	}

	public void setCommType(Integer commType) {
		this.commType = commType;
	}
}
