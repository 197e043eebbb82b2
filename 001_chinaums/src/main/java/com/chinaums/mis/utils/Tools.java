/*
 * Static helpers for request checks, config defaults and reply parsing. The SmartPos methods check
 * a request and config by one set of rules and split a 22-field reply. CheckRequstIsRule,
 * initTransCfx and the three-argument parseResponseStr apply another set of rules to a 14-field
 * reply and fill display texts from two Properties tables. The check methods return 0 or the
 * negative code of the first rule that fails. The parsers return null on a wrong field count.
 */
package com.chinaums.mis.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.bean.ResponsePojo;
import com.chinaums.mis.bean.TransCfx;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.regex.Pattern;

public class Tools {

	private final static String TAG = "tools";

	/**
	 * 校验请求参数是否符合规范
	 * 
	 * @param request
	 * @return int 错误提示
	 */
	public  static  int CheckRequstIsRuleSmartPos(RequestPojo request) {
		// Only lengths are checked, in order, so the first failure decides the code. For example a
		// 12-char amount passes whatever its chars are. A null getter value throws.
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
	public static int initTransCfxSmartPos(TransCfx poscfx) {
		// The passed config is changed in place. A missing baud rate becomes 115200.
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
		// Empty fields, trailing ones too, are kept; any count but 22 is rejected with null.
		String[] tmpStrings = responseStr.split("\\|", -1);
		Log.i(TAG, "parseResponseStr: " + tmpStrings.length);
		if(tmpStrings.length != 22){
			Log.e(TAG,"解析字段数目不对");
			return null;
		}
		// Positions do not follow setter order, and fields 14 to 18 are not read.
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
		// Reads an instance field by name on a fresh instance, so the class needs a no-arg
		// constructor. For example this class name with "BANKCODE_0102" returns that field's
		// string. An unknown class or field is printed and gives null.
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

	/**
	 * 功能描述：请求参数规则验证
	 * @param request 请求参数对象
	 * @return 统一返回值码
	 */
	public static int CheckRequstIsRule(RequestPojo request) {
		//1、校验请求对象的交易类型是否满足规则
		if (request.getTransType().length() != 2) {
			return -11;
		}
		//2、校验请求对象的posid是否满足规则
		if (request.getPosId().length() != 8) {
			return -12;
		}
		//3、校验请求对象的操作员号是否满足规则
		if (request.getOperId().length() != 8) {
			return -13;
		}
		//4、校验请求对象的金额是否满足规则
		if (request.getAmount().length() != 12) {
			return -14;
		}
		
		//5、校验请求对象的交易备注是否满足规则
		if (!isInteger(request.getTransMemo().split("&")[0])) {
			// Only the part of the memo before the first "&" is checked. "abc&x" gives -15, and an
			// empty memo passes isInteger but gives -16. With "01" the type must be 00 to 07, with
			// "02" it must be 01 to 11, and with "07" any type passes.
			return -15;
		} else if (!request.getTransMemo().split("&")[0].equals("01")
				&& !request.getTransMemo().split("&")[0].equals("02")
				&&!request.getTransMemo().split("&")[0].equals("07") ) {
			return -16;
		} else if (request.getTransMemo().split("&")[0].equals("01")
				&&!request.getTransType().equals("00")
				&&!request.getTransType().equals("01")
				&&!request.getTransType().equals("02")
				&&!request.getTransType().equals("03")
				&&!request.getTransType().equals("04")		
				&&!request.getTransType().equals("05")
				&&!request.getTransType().equals("06")
				&&!request.getTransType().equals("07")) {
			return -17;
		} else if(request.getTransMemo().split("&")[0].equals("02")&& 
				!request.getTransType().equals("08") &&
				!request.getTransType().equals("09") &&
				!request.getTransType().equals("10") &&
				!request.getTransType().equals("11") &&
				!request.getTransType().equals("01") &&
				!request.getTransType().equals("02") &&
				!request.getTransType().equals("03") &&
				!request.getTransType().equals("04") &&
				!request.getTransType().equals("05") &&
				!request.getTransType().equals("06") &&
				!request.getTransType().equals("07")) {
			return -17;
		}

		return 0;
	}
	/**
	 * 功能描述:判断整型数据的方法
	 * @param str 校验数据
	 * @return true:整型  false:非整型
	 */
	public static boolean isInteger(String str) {		 
	        // The digits are optional, so "", "+" and "-" match too.
	        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");  		 
	        return pattern.matcher(str).matches();	    
	}
	/**
	 * 功能描述:检查公共参数函数
	 * @param poscfx 公共参数对象
	 * @return 统一返回值码(0:返回值成功,-1:参数不足)
	 */
	public static int initTransCfx(TransCfx poscfx)
	{
		//1、判断公共参数配置中是否存在空值
		if((poscfx.getIp() == null || poscfx.getPort() == null
			|| poscfx.getTpdu() == null ||poscfx.getMchtId() == null
			||poscfx.getTermId() == null ||poscfx.getAuthSN() == null
			|| poscfx.getDevPath() == null
			|| poscfx.getBaudRate() == null 
			))
		{
			// Any of the eight required values being null fails. Otherwise only the four ssl and
			// term values are defaulted, and commType is set to 1 in every case.
			return -1;
		}else{

			if(poscfx.getSsl_on() == null)
			{
				poscfx.setSsl_on(0);
			}
			if(poscfx.getSsl_sn() == null)
			{
				poscfx.setSsl_sn("SP301111");
				
			}
			if(poscfx.getTerm_info() == null)
			{
				poscfx.setTerm_info("SP30D");
			}
			if(poscfx.getSsl_cert() == null)
			{
				poscfx.setSsl_cert("umscert.pem");
			}
			poscfx.setCommType(1) ;
		}
		return 0;
	}
	
	
	/**
	 * 功能描述：银行响应字符串解包
	 * @param responseStr 银行响应字符串
	 * @param Respsonse 响应码属性文件
	 * @param BankName 银行名称属性文件
	 * @return 响应信息包体信息
	 */
	@SuppressLint("NewApi") 
	public static ResponsePojo parseResponseStr(String responseStr,Properties Respsonse,Properties BankName){
		ResponsePojo response = new ResponsePojo();
		
		// 14 fields means 13 '|' separators; empty fields, trailing ones too, are kept.
		String [] tmpStrings = responseStr.split("\\|", -1);
		if((tmpStrings.length) != 14 )
		{
			Log.e(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\u05b6\ufffd\ufffd\ufffd\u013f\ufffd\ufffd\ufffd\ufffd");
			return null;
		}
		response.setRspCode(tmpStrings[0]);
		// Both texts start empty so they stay "" when no lookup runs below.
		response.setRspChin("");
		response.setCardNo(tmpStrings[1]);
		response.setAmount(tmpStrings[2]);
		response.setBankCode(tmpStrings[3]);
		response.setTraceNo(tmpStrings[4]);
		response.setBatchNo(tmpStrings[5]);
		response.setBankName("");
		response.setRefNo(tmpStrings[6]);
		response.setAuthNo(tmpStrings[7]);
		response.setSettleDate(tmpStrings[8]);
		response.setMerchId(tmpStrings[9]);
		response.setTermId(tmpStrings[10]);
		response.setTradeDate(tmpStrings[11]);
		response.setTradeTime(tmpStrings[12]);
		response.setTransMemo(tmpStrings[13]);
		
		//1、设置响应错误码
		if(response.getRspCode() != null && !"".equals(response.getRspCode().trim().toString()))
		{
			// The key is "RSP_" plus the trimmed code. getProperty gives null for a missing key,
			// so RspChin can become null.
			response.setRspChin(Respsonse.getProperty("RSP_"+response.getRspCode().trim().toString()));
		}

		//2、设置响应银行名称	
		if(response.getBankCode() != null && !"".equals(response.getBankCode().trim().toString()))
		{
			response.setBankName(BankName.getProperty("BANKCODE_"+response.getBankCode().trim().toString()));
		}
		
		return response;
		
	}
	
	
	/**
	 * 功能描述：分拆订单备注函数
	 * @param Memo 订单备注字符串
	 * @param index 返回的索引
	 * @return 映射字段值
	 */
	public static String ParseMemoByIndex(String Memo,int index)
	{
		// String.split drops trailing empty pieces, so "a&b&" has two elements. An index beyond
		// them throws ArrayIndexOutOfBoundsException.
		String [] Memos = Memo.split("&");  
		return Memos[index];
	}
}
