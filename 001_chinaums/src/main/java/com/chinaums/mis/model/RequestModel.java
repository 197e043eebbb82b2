/*
 * Turns a RequestPojo into a length-prefixed JSON request string. The constructor splits the
 * four-character transaction type into a two-character app code and a two-character trade code,
 * and copies the other fields. getAppName and getTradeType turn those codes into the Chinese
 * labels that are sent as appName and transId. getJsonObjectString picks the transData fields by
 * the raw codes, then prefixes the JSON with its five-digit GBK byte length.
 */
package com.chinaums.mis.model;

import android.util.Log;

import com.chinaums.mis.bean.RequestPojo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

public class RequestModel {

	/**
	 * Holds the raw two-character code from the transaction type; getAppName translates it.
	 */
	private String appName;// 应用类型

	private String terminalNo;// 终端号

	private String userNo;// 用户号

	private String tradeType; // 交易类型

	private String tradeAmt; // 交易金额

	private String tradeDate;// 交易日期

	private String tradeRef; // 交易参考号

	private String tradeFlowNo;// 交易流水号

	/**
	 * Set only through setTradeLRC. The constructor leaves it null, and getJsonObjectString never
	 * sends it.
	 */
	private String tradeLRC;// 校验和

	private String tradeAddtion;// 交易附加信息
	
    
	private  String erpID;
	public RequestModel(RequestPojo request) {
		// getTransType must hold at least four characters, or substring throws. For example,
		// "0112" gives app code "01" and trade code "12", which getTradeType shows as 预授权撤销.
		this.appName = request.getTransType().substring(0, 2);
		this.tradeType = request.getTransType().substring(2, 4);
		this.tradeAmt = request.getAmount();
		this.tradeDate = request.getTransDate();
		this.tradeRef = request.getRefNo();
		this.tradeFlowNo = request.getTraceNo();
		this.tradeAddtion = request.getTransMemo();
		this.erpID = request.getErpId();
		Log.i("RequestMode", appName + "|" + tradeType + "|" + tradeAmt + "|" + tradeDate + "|" + tradeRef + "|"
				+ tradeFlowNo + "|" + tradeLRC + "|" + tradeAddtion);
	}

	public String getAppName() {
		// Unknown codes are returned unchanged, so the raw code itself becomes appName in the
		// JSON.
		if(this.appName.equals("01")){
			return "全民惠";
		}else if(this.appName.equals("02")){
			return "POS 通";
		}else if(this.appName.equals("03")){
			return "预付卡";
		}else if(this.appName.equals("00")){
			return "公共资源";
		}else{
			return this.appName;
		}
		
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	/**
	 * Looks the trade code up under the raw app code. Any pair not listed, such as app "00" with
	 * trade "07", falls through to the final "签到". App code "03" and unknown app codes reach the
	 * last branch, where only trade code "00" maps, to "消费".
	 */
	public String getTradeType() {
		if (this.appName.equals("01")) {
			if (tradeType.equals("00")) {
				return "消费/凭密消费";
			} else if (tradeType.equals("10")) {
				return "分期消费";
			} else if (tradeType.equals("11")) {
				return "预授权";
			} else if (tradeType.equals("12")) {
				return "预授权撤销";
			} else if (tradeType.equals("13")) {
				return "预授权完成";
			} else if (tradeType.equals("14")) {
				return "预授权完成撤销";
			}
		} else if (this.appName.equals("00")) {
			if (tradeType.equals("01")) {
				return "撤销";
			} else if (tradeType.equals("02")) {
				return "退货";
			} else if (tradeType.equals("03")) {
				return "余额查询";
			} else if (tradeType.equals("04")) {
				return "交易明细";
			} else if (tradeType.equals("05")) {
				return "签到";
			}else if (tradeType.equals("09")) {
				return "换班";
			} else if (tradeType.equals("10")) {
				return "班次查询";
			} else if (tradeType.equals("08")) {
				return "打印交易汇总";
			}
		} else if (this.appName.equals("02")) {
			if (tradeType.equals("00")) {
				return "POS通";
			}
		} else {
			if (tradeType.equals("00")) {
				return "消费";
			}
		}

		return "签到";
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getTradeAmt() {
		return tradeAmt;
	}

	public void setTradeAmt(String tradeAmt) {
		this.tradeAmt = tradeAmt;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getTradeRef() {
		return tradeRef;
	}

	public void setTradeRef(String tradeRef) {
		this.tradeRef = tradeRef;
	}

	public String getTradeFlowNo() {
		return tradeFlowNo;
	}

	public void setTradeFlowNo(String tradeFlowNo) {
		this.tradeFlowNo = tradeFlowNo;
	}

	public String getTradeLRC() {
		return tradeLRC;
	}

	public void setTradeLRC(String tradeLRC) {
		this.tradeLRC = tradeLRC;
	}

	public String getTradeAddtion() {
		return tradeAddtion;
	}

	public void setTradeAddtion(String tradeAddtion) {
		this.tradeAddtion = tradeAddtion;
	}

	
	public String getErpId() {
		return erpID;
	}

	public void setErpId(String erpID) {
		this.erpID= erpID;
	}
	
	/**
	 * 获取带五位长度前缀的Json字符串
	 */
	public String getJsonObjectString() {
		JSONObject jsObject = new JSONObject();
		JSONObject jsTransData = new JSONObject();
		
		Log.i("getJsonObjectString appName", appName);
		
		try {
			// The labels from the getters go into the JSON, but the branching below tests the raw
			// codes held in the fields.
			jsObject.put("appName", getAppName());
			jsObject.put("transId", getTradeType());
		// Under app code 00, only trade codes 01, 02 and 04 add fields; the other codes leave
		// transData empty.
		if(appName.equals("00"))
		{
				
			if(tradeType.equals("01"))
			{
				
				jsTransData.put("orgTraceNo",tradeFlowNo);
				
			}
			else if(tradeType.equals("02"))
			{
				
				// tradeDate needs at least eight characters, and the fifth to eighth are sent. For
				// example, "12345678" sends "5678".
				String returndate = tradeDate.substring(4, 8);
				
				String returnamt = tradeAmt;
				
                jsTransData.put("amt",returnamt);
                jsTransData.put("refNo", tradeRef);
                jsTransData.put("date", returndate);
			}

			else if(tradeType.equals("03"))
			{
				
			}
			else if(tradeType.equals("04"))
			{
				
				jsTransData.put("traceNo", tradeFlowNo);
				jsTransData.put("extOrderNo", erpID);
			}
			else if(tradeType.equals("05"))
			{
				
			}
			else if(tradeType.equals("09"))
			{
				
			}
			else if(tradeType.equals("10"))
			{
				
			}
			else if(tradeType.equals("08"))
			{

			}
		}
		
		
		// This is a separate if rather than else-if, but one app code can match only one of the
		// two blocks, so at most one of them runs.
		if(appName.equals("01"))
		{
			
			// Codes 00, 10 and 11 send amount, order number and appId. Codes 12 and 13 send the
			// amount, the date and an optional authNo. Code 14 sends only the trace number.
			if(tradeType.equals("00")|| tradeType.equals("10")||tradeType.equals("11") )
			{
				
	            jsTransData.put("amt", tradeAmt);
	            jsTransData.put("extOrderNo",erpID );
	            jsTransData.put("appId","YOUR_APP_ID");

			
			}
			else if(tradeType.equals("12")||tradeType.equals("13"))
			{
				
				jsTransData.put("useScan", false);
				jsTransData.put("amt", tradeAmt);
				
				String returndate = tradeDate.substring(4, 8);
				
			    jsTransData.put("date", returndate);
			    
			    // authNo is the first six characters of the untrimmed memo, or all of a shorter one.
			    if(tradeAddtion != null && tradeAddtion.trim().length()  >0)
			    {
			    	
			    	String returnAuthNo = tradeAddtion.substring(0, Math.min(6, tradeAddtion.length()));
				    jsTransData.put("authNo", returnAuthNo);
			    }
			    
				
			}
			else if(tradeType.equals("14"))
			{
				
				jsTransData.put("traceNo", tradeFlowNo);
			}
		}
		else if(appName.equals("02"))
		{
			if(tradeType.equals("00"))
			{
				

	            jsTransData.put("extOrderNo",erpID);
				jsTransData.put("appId","YOUR_APP_ID");
	            jsTransData.put("amt", tradeAmt);
                jsTransData.put("isNeedPrintReceipt", false);
                

                
                // A memo with any non-space text selects manual entry and sends it trimmed as
                // code, so " 123 " sends "123". Otherwise scan mode is requested.
                if(tradeAddtion != null && tradeAddtion.trim().length()  >0)
			    {
			    	jsTransData.put("tradeType", "manual");
			    	jsTransData.put("code", tradeAddtion.trim());
			    }
                else
                {
                	jsTransData.put("tradeType", "useScan");
                }
			}
			
		}
		else if(appName.equals("03"))
		{
			// Trade codes other than 00 under app code 03 leave transData empty.
			if(tradeType.equals("00"))
			{
				
	            
				
	            jsTransData.put("amt", tradeAmt);
				
			}
			
		}

		jsObject.put("transData", jsTransData);

	} catch (JSONException e) {
		// The error is only printed. Whatever was put before the failure is still serialized,
		// prefixed and returned.
		e.printStackTrace();
	}
		Log.i("JSON string", jsObject.toString());
		// %5d pads with spaces, which are then replaced by zeros, e.g. 87 becomes "00087". The
		// count is of the GBK bytes that BankDAO sends, and lengths over 99999 give more than
		// five digits.
		String prefixed = String.format("%5d", jsObject.toString().getBytes(Charset.forName("GBK")).length)
				.replace(" ", "0")
				+jsObject.toString();
		Log.i("JSON string", prefixed);
		return prefixed;
	}

}
