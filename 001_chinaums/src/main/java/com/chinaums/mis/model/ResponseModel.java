/*
 * Turns a JSON reply into a fixed-layout text record. The constructor parses the text. parseResult
 * must run next: it copies values from the top level and from the nested transData object into the
 * fields, padding or cutting each one to the width of its default. getBluetoothReturn then joins
 * the reply fields in a set order. A field the reply lacks keeps its all-space default, so the
 * record keeps its width. A failed result makes parseResult return early with a negative code, and
 * the fields it had not reached keep their defaults.
 */
package com.chinaums.mis.model;

import android.util.Log;

import com.chinaums.mis.utils.StringUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析返回的json
 *
 */
public class ResponseModel {
	public String resDesc = "";//错误描述 信息
	private JSONObject jsonObject = new JSONObject();
	private String TAG = "ResponseModel";
	/**
	 * A null or malformed string throws JSONException, so it is never read as a reply.
	 */
	public ResponseModel(String responseString) throws JSONException {
		try {
			jsonObject = new JSONObject(responseString);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JSONException(String.valueOf(e.getMessage()));
		}
	}
	
	/**
	 * Stays empty unless the reply has a transData object; without one every has() check in
	 * parseResult is false and it returns 0 with the defaults in place. The space strings below
	 * matter: their length is each field's width, and parseResult reads that length back as the
	 * target width.
	 */
	private JSONObject jsonTransData = new JSONObject();
	// 业务处理结果代码
	private String resultCode = "";
	// 业务处理结果描述
	private String resultMsg = "";
	// 交易处理结果代码
	private String responseCode = "  ";
	// 发卡行名称
	private String bankNo = "        ";
	// 卡号
	private String cardNo = "                    ";
	// 流水号
	private String trackNo = "      ";
	// 实付金额
	private String realPayAmt = "            ";
	// 错误信息
	private String errorContent = "                                        ";
	// 商户号
	private String merchantNo = "               ";
	// 终端号
	private String terminalNo = "        ";
	// 批次号
	private String batchNo = "      ";
	// 交易日期
	private String tradeDate = "    ";
	// 交易时间
	private String tradeTime = "      ";
	// 参考号
	private String tradeRef = "            ";
	// 授权码
	private String tradeAuthNo = "      ";
	// 清算日期
	private String settleDate = "    ";
	// LRC校验码
	private String lrcNo = "   ";
	// 交易金额
	private String tradeAmt = "            ";
	//第三方减免金额
	private String discountAmtThirdParty = "            ";
	//商户减免金额
	private String discountAmtMerchant = "            ";
	//积分减免金额
	private String discountAmtPoint = "            ";
	//预留字段
	private String reserve1 = "                                                  ";
	
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getResponseCode() {
		return responseCode;
	}

	/**
	 * This setter and the others store the value exactly as given, without padding. A value of
	 * another length shifts every later position in getBluetoothReturn and becomes that field's
	 * width on the next parseResult.
	 */
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getTrackNo() {
		return trackNo;
	}

	public void setTrackNo(String trackNo) {
		this.trackNo = trackNo;
	}

	public String getRealPayAmt() {
		return realPayAmt;
	}

	public void setRealPayAmt(String realPayAmt) {
		this.realPayAmt = realPayAmt;
	}

	public String getErrorContent() {
		return errorContent;
	}

	public void setErrorContent(String errorContent) {
		this.errorContent = errorContent;
	}

	public String getMerchantNo() {
		return merchantNo;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getTradeRef() {
		return tradeRef;
	}

	public void setTradeRef(String tradeRef) {
		this.tradeRef = tradeRef;
	}

	public String getTradeAuthNo() {
		return tradeAuthNo;
	}

	/**
	 * parseResult never writes tradeAuthNo, settleDate, lrcNo, the three discount fields or
	 * reserve1, so they keep their blanks unless set here.
	 */
	public void setTradeAuthNo(String tradeAuthNo) {
		this.tradeAuthNo = tradeAuthNo;
	}

	public String getSettleDate() {
		return settleDate;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public String getLrcNo() {
		return lrcNo;
	}

	public void setLrcNo(String lrcNo) {
		this.lrcNo = lrcNo;
	}

	public String getTradeAmt() {
		return tradeAmt;
	}

	public void setTradeAmt(String tradeAmt) {
		this.tradeAmt = tradeAmt;
	}

	public String getDiscountAmtThirdParty() {
		return discountAmtThirdParty;
	}

	public void setDiscountAmtThirdParty(String discountAmtThirdParty) {
		this.discountAmtThirdParty = discountAmtThirdParty;
	}

	public String getDiscountAmtMerchant() {
		return discountAmtMerchant;
	}

	public void setDiscountAmtMerchant(String discountAmtMerchant) {
		this.discountAmtMerchant = discountAmtMerchant;
	}

	public String getDiscountAmtPoint() {
		return discountAmtPoint;
	}

	public void setDiscountAmtPoint(String discountAmtPoint) {
		this.discountAmtPoint = discountAmtPoint;
	}

	public String getReserve1() {
		return reserve1;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	/**
	 * Joins the fields in a fixed order with no separators, so a reader finds each field by its
	 * position. Reordering or resizing one field shifts every field after it. With all defaults
	 * the result is 250 characters. The error text is fitted to its 40 GBK bytes here; fields set
	 * through setters keep whatever length they hold. The card number is not logged.
	 */
	public String getBluetoothReturn() throws UnsupportedEncodingException {
		// Each value is printed next to its length so a wrong width shows up before the fields are
		// joined.
		Log.i("return info", "this.responseCode" + responseCode
				+ ":" + responseCode.length() + " this.bankNo"
				+ bankNo + ":" + bankNo.length() + "this.bankCardNo"
				+ ":" + cardNo.length() + "this.trackNo"
				+ trackNo + ":" + trackNo.length() + "this.realPayAmt"
				+ realPayAmt + ":" + realPayAmt.length()
				+ "this.errorContent" + errorContent + ":"
				+ errorContent.length() + "this.merchantNo"
				+ merchantNo + ":" + merchantNo.length()
				+ "this.terminalNo" + terminalNo + ":"
				+ terminalNo.length() + "this.batchNo"
				+ batchNo + ":" + batchNo.length() + "this.tradeDate"
				+ tradeDate + ":" + tradeDate.length()
				+ "this.tradeTime" + tradeTime + ":"
				+ tradeTime.length() + "this.tradeRef"
				+ tradeRef + ":" + tradeRef.length()
				+ "this.tradeAuthNo" + tradeAuthNo + ":"
				+ tradeAuthNo.length() + "this.settleDate"
				+ settleDate + ":" + settleDate.length()
				+ "this.lrcNo" + lrcNo + ":" + lrcNo.length()
				+ "this.tradeAmt" + tradeAmt + ":"
				+ tradeAmt.length() + "this.discountAmtThirdParty"
				+ discountAmtThirdParty + ":" + discountAmtThirdParty.length()
				+ "this.discountAmtMerchant" + discountAmtMerchant + ":" + discountAmtMerchant.length()
				+ "this.discountAmtPoint" + discountAmtPoint + ":" + discountAmtPoint.length()
				+ "this.reserve1" + reserve1 + ":" + reserve1.length()); 
		
  		// Only errorContent is fitted here, to 40 GBK bytes. For example "ABC" is 3 bytes and gets
  		// 37 spaces, while a two-character Chinese text is 4 bytes and gets 36 spaces: 38 chars
  		// but 40 bytes.
  		String bluetoothReturn = responseCode + bankNo + cardNo + trackNo
				+ realPayAmt + getGBKValueLenth(errorContent, String.format("%40s", "")) + merchantNo + terminalNo
				+ batchNo + tradeDate + tradeTime + tradeRef
				+ tradeAuthNo + settleDate + lrcNo + tradeAmt
				+ discountAmtThirdParty + discountAmtMerchant + discountAmtPoint + reserve1;
		return bluetoothReturn;
	}

	/**
	 * The width is the length of blank. Longer input keeps its first width chars; shorter input
	 * gets the first (width - length) chars of blank appended, which are spaces for the defaults.
	 * For example "1234" against the 20-wide card field gains 16 spaces. Width counts chars, not
	 * bytes.
	 */
	private String getValueLenth(String inputString, String blank) {
		if (inputString.length() > blank.length()) {
			return inputString.substring(0, blank.length());
		} else {
			return inputString
					+ blank.subSequence(0, blank.length()
							- inputString.length());
		}
	}
	
	/**
	 * Like getValueLenth, but the width is counted in GBK bytes, where a Chinese char takes 2.
	 * Empty input returns blank itself. Against the 8-wide bank field, a two-character name is 4
	 * bytes and gains 4 spaces, and a four-character name fills it exactly.
	 */
	private String getGBKValueLenth(String inputString, String blank) throws UnsupportedEncodingException {
		int intputStringLength = 0;
		if (inputString.length() == 0) {
			return blank;
		}
		byte[] inputByte = inputString.getBytes("GBK");
		intputStringLength = inputByte.length;
		if (intputStringLength > blank.length()) {
			byte[] temBuff = new byte[blank.length()];
			System.arraycopy(inputByte, 0, temBuff, 0, blank.length());
			return new String(temBuff, "gbk");
		} else {
			byte[] temBuff = new byte[intputStringLength];
			System.arraycopy(inputByte, 0, temBuff, 0, intputStringLength);
			return new String(inputByte, "gbk")
					+ blank.subSequence(0, blank.length()
							- intputStringLength);
		}
	}

	/**
	 * Returns 0 when parsing finishes, -1 when resultCode is present and not "0", and -2 when
	 * transData's resCode is "-1". A missing resultCode is not a failure.
	 */
	public int parseResult() throws JSONException,UnsupportedEncodingException {
		// 业务处理结果代码
		if (jsonObject.has("resultCode")) {
			resultCode = jsonObject.getString("resultCode");
			if (!resultCode.equals("0")) {
				if (jsonObject.has("resultMsg")) {
					resultMsg = jsonObject.getString("resultMsg");
				}				
				return -1;
			}
		}
		// 交易数据
		if (jsonObject.has("transData")) {
			jsonTransData = jsonObject.getJSONObject("transData");
		}
		// resDesc is stored raw here; it is fitted to 40 bytes only later, in getBluetoothReturn.
		// responseCode is also taken as is, without width fitting.
		if (jsonTransData.has("resCode")) {
			Log.i(TAG, "get resCode");
			responseCode = jsonTransData.getString("resCode");
			if (jsonTransData.has("resDesc")) {
				Log.i(TAG, "get resDesc:" + jsonTransData.getString("resDesc"));
				errorContent = jsonTransData.getString("resDesc");
			}
			// errorContent is already set at this point, so a -2 caller can still read the reason.
			if (responseCode.equals("-1")) {
				return -2;
			}

		}

		// 卡号
		if (jsonTransData.has("cardNo")) {
			cardNo = getValueLenth(jsonTransData.getString("cardNo"), cardNo);
		}

		// 商户号
		if (jsonTransData.has("merchantNo")) {
			merchantNo = getValueLenth(jsonTransData.getString("merchantNo"), merchantNo);
		}

		// 实付金额/交易金额
		if (jsonTransData.has("amt")) {
			// One amount fills both realPayAmt and tradeAmt, each fitted to 12 chars.
			String responseAmt = null;
			if(jsonTransData.getString("amt") == null){
				responseAmt = "000000000000";
			}else{
				responseAmt = StringUtils.getAmt(jsonTransData.getString("amt"));
			}
			realPayAmt = getValueLenth(responseAmt, realPayAmt);
			tradeAmt = getValueLenth(responseAmt, tradeAmt);
		}
		
		// terminalNo
		if (jsonTransData.has("terminalNo")) {
			terminalNo = getValueLenth(jsonTransData.getString("terminalNo"), terminalNo);
		}
	
		if (jsonTransData.has("batchNo")) {
			batchNo = getValueLenth(jsonTransData.getString("batchNo"), batchNo);
		}
		
		if (jsonTransData.has("traceNo")) {
			trackNo = getValueLenth(jsonTransData.getString("traceNo"), trackNo);
		}

		
		if (jsonTransData.has("refNo")) {
			tradeRef = getValueLenth(jsonTransData.getString("refNo"), tradeRef);
		}
		
		// 发卡行
		if (jsonTransData.has("cardIssuer")) {
			bankNo = getGBKValueLenth(jsonTransData.getString("cardIssuer"), bankNo);
		}
		
		// 交易时间
		if (jsonTransData.has("time")) {
			String responseTradeTime = null;
			if(jsonTransData.getString("time") == null){
				responseTradeTime = jsonTransData.getString("time");
			}else{
				// Colons are dropped so "12:30:45" becomes "123045", which fills the 6-char field.
				responseTradeTime = jsonTransData.getString("time").replace(":", "");
			}
			tradeTime = getValueLenth(responseTradeTime, tradeTime);
		}
		
		// 交易日期
		if (jsonTransData.has("date")) {
			String responseTradeDate = null;
			if(jsonTransData.getString("date") == null){
				responseTradeDate = "";
			}else{
				// Keeps the chars at 5-6 and 8-9, so a "yyyy-MM-dd" value becomes "MMdd". A value
				// shorter than 10 chars makes substring throw out of parseResult.
				responseTradeDate = jsonTransData.getString("date").substring(5, 7) + jsonTransData.getString("date").substring(8, 10);
			}
			tradeDate = getValueLenth(responseTradeDate, tradeDate);
		}
		
		return 0;
	}
}
