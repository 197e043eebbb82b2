/*
 * Checks how RequestModel turns a RequestPojo into a length-prefixed JSON request and how
 * ResponseModel reads a JSON reply into result codes, padded fields and a fixed-width line. The
 * json helper fills every request field with the same values, so each case varies only the trade
 * type and the memo. Getters on ResponseModel are read only after parseResult has run.
 */
package com.chinaums.mis.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.chinaums.mis.bean.RequestPojo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class ModelTest {

	/**
	 * This fails the calling test unless the first five characters are the GBK byte count of the
	 * remaining text, zero-padded. For example, a body of 123 GBK bytes needs the prefix 00123.
	 * Each Chinese character takes two GBK bytes, so the byte count is larger than the character
	 * count.
	 */
	private static JSONObject json(String type, String memo) throws Exception {
		RequestPojo request = new RequestPojo();
		request.setTransType(type);
		request.setAmount("000000000100");
		request.setTransDate("20261216");
		request.setRefNo("123456789012");
		request.setTraceNo("000001");
		request.setTransMemo(memo);
		request.setErpId("ERP01");
		String text = new RequestModel(request).getJsonObjectString();
		JSONObject object = new JSONObject(text.substring(5));
		assertEquals(String.format("%05d", text.substring(5).getBytes("GBK").length), text.substring(0, 5));
		return object;
	}

	@Test
	public void requestJsonFollowsAppAndTradeCodes() throws Exception {
		// Type 0100 selects the 全民惠 app and its sale trade id, and the amount and erpId pass
		// through unchanged as amt and extOrderNo.
		JSONObject sale = json("0100", "");
		assertEquals("全民惠", sale.getString("appName"));
		assertEquals("消费/凭密消费", sale.getString("transId"));
		assertEquals("000000000100", sale.getJSONObject("transData").getString("amt"));
		assertEquals("ERP01", sale.getJSONObject("transData").getString("extOrderNo"));

		// For type 0002, the date keeps only the last four digits of transDate and refNo passes
		// through unchanged.
		JSONObject refund = json("0002", "").getJSONObject("transData");
		assertEquals("1216", refund.getString("date"));
		assertEquals("123456789012", refund.getString("refNo"));

		// Both 0001 and 0004 carry the trace number, under orgTraceNo and traceNo respectively.
		assertEquals("000001", json("0001", "").getJSONObject("transData").getString("orgTraceNo"));
		JSONObject details = json("0004", "").getJSONObject("transData");
		assertEquals("000001", details.getString("traceNo"));

		// For 0113, the first six characters of the memo become authNo, so 654321xx yields 654321,
		// and useScan is false. A blank memo on 0112 leaves authNo out entirely.
		JSONObject completion = json("0113", "654321xx").getJSONObject("transData");
		assertEquals("654321", completion.getString("authNo"));
		assertEquals("1216", completion.getString("date"));
		assertFalse(completion.getBoolean("useScan"));
		assertFalse(json("0112", " ").getJSONObject("transData").has("authNo"));
		assertEquals("000001", json("0114", "").getJSONObject("transData").getString("traceNo"));

		// The memo on 0200 is trimmed and sent as code with tradeType manual, while an empty memo
		// switches the request to useScan.
		JSONObject manual = json("0200", " 281234567890 ").getJSONObject("transData");
		assertEquals("manual", manual.getString("tradeType"));
		assertEquals("281234567890", manual.getString("code"));
		assertEquals("useScan", json("0200", "").getJSONObject("transData").getString("tradeType"));

		JSONObject prepaid = json("0300", "");
		assertEquals("预付卡", prepaid.getString("appName"));
		assertEquals("000000000100", prepaid.getJSONObject("transData").getString("amt"));
		// An unlisted type still yields a request: 0999 gives appName 09, its first two
		// characters, together with the 签到 trade id.
		JSONObject unknown = json("0999", "");
		assertEquals("09", unknown.getString("appName"));
		assertEquals("签到", unknown.getString("transId"));
	}

	@Test
	public void parseResultReportsEachOutcome() throws Exception {
		// resultCode 1 gives -1 and keeps the message.
		ResponseModel refused = new ResponseModel("{\"resultCode\":\"1\",\"resultMsg\":\"busy\"}");
		assertEquals(-1, refused.parseResult());
		assertEquals("busy", refused.getResultMsg());

		// resultCode 0 with resCode -1 gives -2, and the real pay amount is then twelve spaces
		// instead of the padded amt.
		ResponseModel failed = new ResponseModel("{\"resultCode\":\"0\",\"transData\":{\"resCode\":\"-1\",\"resDesc\":\"no card\",\"amt\":\"100\"}}");
		assertEquals(-2, failed.parseResult());
		assertEquals("no card", failed.getErrorContent());
		assertEquals("            ", failed.getRealPayAmt());

		// On success, amt 100 becomes 000000000100, the date keeps month and day with the dashes
		// removed, and the time loses its colons. cardIssuer is padded to eight GBK bytes, so its
		// two characters get four spaces.
		ResponseModel ok = new ResponseModel("{\"resultCode\":\"0\",\"transData\":{\"resCode\":\"00\",\"amt\":\"100\","
				+ "\"cardNo\":\"6222020200112233445\",\"traceNo\":\"000123\",\"refNo\":\"123456789012\","
				+ "\"date\":\"2026-12-16\",\"time\":\"10:11:12\",\"cardIssuer\":\"中信\"}}");
		assertEquals(0, ok.parseResult());
		assertEquals("000000000100", ok.getRealPayAmt());
		assertEquals("1216", ok.getTradeDate());
		assertEquals("101112", ok.getTradeTime());
		assertEquals("中信    ", ok.getBankNo());
		// Text that is not JSON and a null reply both end in JSONException rather than a result
		// code.
		for (String broken : new String[] {"not json", null}) {
			try {
				new ResponseModel(broken).parseResult();
				fail();
			} catch (JSONException expected) {
			}
		}
	}

	@Test
	public void bluetoothReturnIsFixedWidth() throws Exception {
		// Even with no fields at all, the line is 250 characters of spaces.
		ResponseModel blank = new ResponseModel("{}");
		blank.parseResult();
		assertEquals(250, blank.getBluetoothReturn().length());
		assertTrue(blank.getBluetoothReturn().trim().isEmpty());

		// Offsets are in GBK bytes: resCode sits at 0 for 2, cardIssuer at 2 for 8 (six characters
		// cut to four), resDesc at 48 for 40, terminalNo at 103 for 8, and the first six digits of
		// batchNo at 111.
		ResponseModel model = new ResponseModel("{\"transData\":{\"resCode\":\"00\",\"batchNo\":\"0000012345\","
				+ "\"cardIssuer\":\"中国工商银行\",\"terminalNo\":\"0001\",\"resDesc\":\"交易成功\","
				+ "\"cardNo\":\"6222020200112233445\"}}");
		model.parseResult();
		byte[] line = model.getBluetoothReturn().getBytes("GBK");
		assertEquals(250, line.length);
		assertEquals("00", new String(line, 0, 2, "GBK"));
		assertEquals("中国工商", new String(line, 2, 8, "GBK"));
		assertEquals("交易成功", new String(line, 48, 40, "GBK").trim());
		// The full card number must not appear in any logged message.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg.contains("6222020200112233445"));
		}
		assertEquals("0001    ", new String(line, 103, 8, "GBK"));
		assertEquals("000001", new String(line, 111, 6, "GBK"));
	}
}
