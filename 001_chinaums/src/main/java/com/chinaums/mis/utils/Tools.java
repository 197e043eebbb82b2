package com.chinaums.mis.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.bean.ResponsePojo;
import com.chinaums.mis.bean.TransCfx;

import java.lang.reflect.Field;

public class Tools {

	private final static String TAG = "tools";

	/**
	 * 校验请求参数是否符合规范
	 * 
	 * @param request
	 * @return int 错误提示
	 */
	public  static  int CheckRequstIsRule(RequestPojo request) {
		// Each field must have exactly the given length. The first mismatch returns its code, from
		// -11 for transType through -15 for transDate. A null field throws NullPointerException.
		if (request.getTransType().length() != 4) {
			return -11;
		}
		if(request.getRefNo().length() != 12){
			return -12;
		}
		if (request.getTraceNo().length() != 6) {
			return -13;
		}
		if (request.getAmount().length() != 12) {
			return -14;
		}
		if (request.getTransDate().length() != 8) {
			return -15;
		}
		return 0;
	}

	/**
	 * 校验 poscfx 并补全默认值
	 * 
	 * @param poscfx
	 * @return 0 成功，-1失败（有参数为空）
	 */
	public static int initTransCfx(TransCfx poscfx) {
		// ip, posConnMode and devPath must all be set, or -1 is returned. A missing baud rate
		// defaults to 115200, written back into poscfx.
		if (poscfx.getIp() == null || poscfx.getPosConnMode() == null
				|| poscfx.getDevPath() == null) {
			return -1;
		}
		if(poscfx.getBaudRate() == null ){
			poscfx.setBaudRate(115200);
		}
		if (poscfx.getPosConnMode() == null) {
			poscfx.setPosConnMode(1);
		}

		return 0;
	}

	/**
	 * 解析以 | 分隔的返回字符串（共22个字段）
	 * 
	 * @param responseStr
	 *            返回字符串
	 * @return ResponsePojo 解析结果，字段数目不对时返回null
	 */
	@SuppressLint("NewApi")
	public static ResponsePojo parseResponseStr(String responseStr) {
		ResponsePojo response = new ResponsePojo();
		// split drops trailing empty strings. A response whose last fields are empty yields fewer
		// than 22 parts and is rejected with null.
		String[] tmpStrings = responseStr.split("\\|");
		Log.i(TAG, "parseResponseStr: " + tmpStrings.length);
		if(tmpStrings.length != 22){
			Log.e(TAG,"解析字段数目不对");
			return null;
		}
		// Fields are taken by fixed index, not in index order, and indices 14 to 18 are not read.
		response.setRspCode(tmpStrings[0]);
		response.setRspChin(tmpStrings[5]);
		response.setCardNo(tmpStrings[2]);
		response.setAmount(tmpStrings[4]);
		response.setTraceNo(tmpStrings[3]);
		response.setBatchNo(tmpStrings[8]);
		response.setBankName(tmpStrings[1]);
		response.setRefNo(tmpStrings[11]);
		response.setAuthNo(tmpStrings[12]);
		response.setSettleDate(tmpStrings[13]);
		response.setMerchId(tmpStrings[6]);
		response.setTermId(tmpStrings[7]);
		response.setTradeDate(tmpStrings[9]);
		response.setTradeTime(tmpStrings[10]);
		response.setTransMemo(tmpStrings[19]);
		response.setErpId(tmpStrings[20]);
		response.setTransMemo(tmpStrings[21]);
		return response;
	}
	
	/**
	 * 根据code 返回中文描述
	 * @param classname 类名称
	 * @param code   code码（字段名）
	 * @return 中文描述
	 */
	public static String codeToChineseDesc(String classname , String code){
		// Reads a declared field, private ones included, from a new instance of classname, which
		// needs a no-arg constructor. Any failure, such as an unknown class or field, prints the
		// stack trace and returns null.
		Object obj = null;
		try {
			Class cls =  Class.forName(classname);
			Field field =  cls.getDeclaredField(code);
			field.setAccessible(true);
			obj =  field.get(cls.newInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(obj != null){
			return obj.toString();
		}
		return null;
	}
}
