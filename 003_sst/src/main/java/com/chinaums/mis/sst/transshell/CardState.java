package com.chinaums.mis.sst.transshell;

/**
 * 卡状态
 */
public enum CardState {
	
	/**
	 * 插卡在读卡器内
	 */
	CARD_IN_DEV,
	/**
	 * 插卡在读卡器外
	 */
	CARD_OUT_DEV,
	/**
	 * 卡在读卡器前
	 */
	CARD_BEFORE_DEV,
	/**
	 * 读卡状态错误
	 */
	CARD_STAT_ERROR,
	/**
	 * 非接卡在读卡器内
	 */
	CARD_IN_RF_DEV,
}
