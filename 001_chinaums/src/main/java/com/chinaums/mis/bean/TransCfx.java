package com.chinaums.mis.bean;

/**
 * Connection settings for one transaction. The boxed fields stay null until set, and BankDAO
 * routes modes 0 and 1 to the native call.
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
	
}
