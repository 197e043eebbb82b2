package com.chinaums.mis.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.bean.ResponsePojo;
import com.chinaums.mis.bean.TransCfx;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * 文件名称:Tools.java
 * 文件描述：交易公共函数
 */
public class Tools {
	
	static private final String  TAG = "tools";
	/**
	 * 功能描述：请求参数规则验证
	 * @param request 请求参数对象
	 * @return 统一返回值码
	 */
	public static int CheckRequstIsRule(RequestPojo request) {
		//1、校验请求对象的交易类型是否满足规则
		if (request.getTransType().length() != 2) {
			// Checks run in order and the first failure decides the code, -11 to -17; lengths are
			// exact, e.g. the amount must be exactly 12 characters.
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
			// The memo's first '&'-separated field must be numeric (-15) and one of 01, 02 or 07
			// (-16).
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
			// Memo 01 allows trans types 00 to 07.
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
			// Memo 02 allows types 01 to 11 but not 00; memo 07 puts no limit on the type.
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
	        // An optional sign followed by any number of digits.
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
			// If any of these eight required settings is null, the result is -1 and poscfx is left
			// unchanged.
			return -1;
		}else{

			if(poscfx.getSsl_sn() == null)
			{
				poscfx.setSsl_on(0);
			}
			if(poscfx.getSsl_sn() == null)
			{
				// Defaults are filled in only where a value is null, so settings the caller gave
				// are kept; poscfx is changed in place.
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
			// The communication type is always forced to 1, whatever the caller set.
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
		
		// 14 fields means 13 '|' separators; split drops trailing empty strings, so a reply whose
		// last fields are empty yields fewer parts and gets null.
		String [] tmpStrings = responseStr.split("\\|");
		if((tmpStrings.length) != 14 )
		{
			Log.e(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\u05b6\ufffd\ufffd\ufffd\u013f\ufffd\ufffd\ufffd\ufffd");
			return null;
		}
		// Fixed positions, 0 response code through 13 memo; the Chinese text and bank name come
		// from the property tables, not from the string.
		response.setRspCode(tmpStrings[0]);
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
			// Looks up "RSP_" plus the trimmed code; getProperty returns null for an unknown code,
			// replacing the "" set above.
			response.setRspChin(Respsonse.getProperty("RSP_"+response.getRspCode().trim().toString()));
		}

		//2、设置响应银行名称	
		if(response.getBankCode() != null && !"".equals(response.getBankCode().trim().toString()))
		{
			// Same lookup with "BANKCODE_" plus the trimmed bank code in the bank-name table.
			response.setBankName(BankName.getProperty("BANKCODE_"+response.getBankCode().trim().toString()));
		}
		
		return response;
		
	}
	
	
	/**
	 * 功能描述：字符反射函数,读取类的新实例中的字段值
	 * @param classname 读取类名全名称
	 * @param code	字段名
	 * @return 字段值字符串,失败时为null
	 */
	public static String codeToChineseDesc(String classname,String code) {
	    String str = null;
	    try {
	        // The class needs a no-argument constructor that newInstance can reach; setAccessible
	        // lets private fields be read. Any failure, or a null field value, gives null.
	        Class clazz = Class.forName(classname);
	        Field field = clazz.getDeclaredField(code);
	        field.setAccessible(true);
	        Object obj = field.get(clazz.newInstance());
	        if (obj != null) {
	            str = obj.toString();
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return str;
	}
	
	/**
	 * 功能描述：分拆订单备注函数
	 * @param Memo 订单备注字符串
	 * @param index 返回的索引
	 * @return 映射字段值
	 */
	public static String ParseMemoByIndex(String Memo,int index)
	{
		String [] Memos = Memo.split("&");  
		// An index past the last field throws ArrayIndexOutOfBoundsException; split drops trailing
		// empty fields, so "02&abc&" has only indices 0 and 1.
		return Memos[index];
	}
}
