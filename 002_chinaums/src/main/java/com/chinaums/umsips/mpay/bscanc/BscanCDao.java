package com.chinaums.umsips.mpay.bscanc;

import com.chinaums.umsips.mpay.entity.MPayBean;
import com.chinaums.umsips.mpay.entity.RequestPojoInter;
import com.chinaums.umsips.mpay.entity.ResponsePojoInter;

/**
 * 扫码支付交易接口
 */
public interface BscanCDao {

	/**
	 * Sends one wallet request to the server the bean names; null when it can't be had.
	 */
	ResponsePojoInter bankallInter(MPayBean mpayBean, RequestPojoInter request);
}
