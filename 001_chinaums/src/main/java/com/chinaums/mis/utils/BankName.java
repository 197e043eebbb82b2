/*
 * Holds display names keyed by code, one private instance field per code, each named BANKCODE_
 * plus four characters. There are no methods, so the values are reached only by reflection, as
 * Tools.codeToChineseDesc does with a field name. The same BANKCODE_ prefix is used for the
 * Properties keys in Tools.parseResponseStr.
 */
package com.chinaums.mis.utils;

public class BankName {
	private String BANKCODE_0100 ="邮政储汇"	;
	private String BANKCODE_0102 ="工商银行"	;
	private String BANKCODE_0103 ="农业银行"	;
	private String BANKCODE_0104 ="中国银行"	;
	private String BANKCODE_0105 ="建设银行"	;
	private String BANKCODE_0301 ="交通银行"	;
	private String BANKCODE_0302 ="中信银行"	;
	private String BANKCODE_0303 ="光大银行"	;
	private String BANKCODE_0304 ="华夏银行"	;
	private String BANKCODE_0305 ="民生银行"	;
	private String BANKCODE_0306 ="广发银行"	;
	private String BANKCODE_0307 ="深发银行"	;
	private String BANKCODE_0308 ="招商银行"	;
	private String BANKCODE_0309 ="兴业银行"	;
	private String BANKCODE_0310 ="浦发银行"	;
	private String BANKCODE_0317 ="渤海银行"	;
	private String BANKCODE_0401 ="上海银行"	;
	/**
	 * Trailing spaces bring a three-character name to 8 GBK bytes, the same width as the
	 * four-character names and the bank field in ResponseModel.
	 */
	private String BANKCODE_0402 ="农信社  "	;
	private String BANKCODE_0403 ="北京银行"	;
	private String BANKCODE_0405 ="福州商行"	;
	private String BANKCODE_0406 ="镇江商行"	;
	private String BANKCODE_0408 ="宁波商行"	;
	private String BANKCODE_0411 ="焦作商行"	;
	private String BANKCODE_0412 ="温州商行"	;
	private String BANKCODE_0413 ="广州商行"	;
	private String BANKCODE_0414 ="武汉商行"	;
	private String BANKCODE_0417 ="盛京银行"	;
	private String BANKCODE_0418 ="洛阳商行"	;
	private String BANKCODE_0419 ="辽阳商行"	;
	private String BANKCODE_0420 ="大连商行"	;
	private String BANKCODE_0421 ="苏州商行"	;
	private String BANKCODE_0423 ="杭州商行"	;
	private String BANKCODE_0410 ="平安银行"	;
	private String BANKCODE_0316 ="浙商银行"	;
	private String BANKCODE_0424 ="南京银行"	;
	private String BANKCODE_0319 ="花旗银行"	;
	private String BANKCODE_0320 ="东亚银行"	;
	private String BANKCODE_0322 ="渣打银行"	;
	/**
	 * Several codes, this one included, carry the same name as another code, so a name does not
	 * identify a single code.
	 */
	private String BANKCODE_0315 ="上海银行"	;
	private String BANKCODE_0508 ="江苏银行"	;
	private String BANKCODE_1401 ="农商行  "	;
	private String BANKCODE_2502 ="东亚银行"	;
	private String BANKCODE_2503 ="花旗银行"	;
	private String BANKCODE_2504 ="大新银行"	;
	private String BANKCODE_2506 ="永亨银行"	;
	private String BANKCODE_2507 ="美国银行"	;
	private String BANKCODE_2508 ="星展银行"	;
	private String BANKCODE_2509 ="上海商行"	;
	private String BANKCODE_2512 ="汇丰银行"	;
	/**
	 * The Latin names use trailing spaces of varying length, so their widths are not uniform.
	 */
	private String BANKCODE_0VIS ="VISA "	;
	private String BANKCODE_0MCC ="MASTER "	;
	private String BANKCODE_0MAE ="MAESTRO "	;
	private String BANKCODE_0JCB ="JCB   "	;
	private String BANKCODE_0DCC ="大莱卡  "	;
	private String BANKCODE_0AMX ="运通卡  "	;
	private String BANKCODE_0001 ="中国银联"	;
	private String BANKCODE_6408 ="宁波银行"	;
	private String BANKCODE_6501 ="农商行  "	;
	private String BANKCODE_WXZF ="微信支付"	;
	private String BANKCODE_0ZFB ="支付宝"	;
	
}
