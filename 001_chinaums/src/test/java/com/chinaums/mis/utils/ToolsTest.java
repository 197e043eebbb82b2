/*
 * Checks Tools' two request validators, its settings defaults and its two parsers of
 * pipe-separated replies. The wallet and smartPos helpers each fill only one set of request
 * fields, and every case changes a single argument from a valid baseline. A validator returns 0 or
 * the negative code of the first check that fails, so a caller can tell which field to fix.
 */
package com.chinaums.mis.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.bean.ResponsePojo;
import com.chinaums.mis.bean.TransCfx;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Properties;

import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class ToolsTest {

	private static RequestPojo wallet(String type, String posId, String operId, String amount, String memo) {
		RequestPojo request = new RequestPojo();
		request.setTransType(type);
		request.setPosId(posId);
		request.setOperId(operId);
		request.setAmount(amount);
		request.setTransMemo(memo);
		return request;
	}

	private static RequestPojo smartPos(String type, String ref, String trace, String amount, String date) {
		RequestPojo request = new RequestPojo();
		request.setTransType(type);
		request.setRefNo(ref);
		request.setTraceNo(trace);
		request.setAmount(amount);
		request.setTransDate(date);
		return request;
	}

	@Test
	public void checkRequstIsRuleGivesTheFirstBrokenRule() {
		String amt = "000000000100";
		// Each case breaks one field of a valid wallet request, and the expected code steps from
		// -11 to -17 in check order, so reordering the checks would change these results.
		assertEquals(0, Tools.CheckRequstIsRule(wallet("00", "00000001", "00000001", amt, "01")));
		assertEquals(-11, Tools.CheckRequstIsRule(wallet("000", "00000001", "00000001", amt, "01")));
		assertEquals(-12, Tools.CheckRequstIsRule(wallet("00", "0001", "00000001", amt, "01")));
		assertEquals(-13, Tools.CheckRequstIsRule(wallet("00", "00000001", "0001", amt, "01")));
		assertEquals(-14, Tools.CheckRequstIsRule(wallet("00", "00000001", "00000001", "100", "01")));
		assertEquals(-15, Tools.CheckRequstIsRule(wallet("00", "00000001", "00000001", amt, "ab&1")));
		// Memo 03 fails at -16 on its own. -17 comes from combinations that pass every earlier
		// check: type 08 with memo 01, or type 00 with memo 02.
		assertEquals(-16, Tools.CheckRequstIsRule(wallet("00", "00000001", "00000001", amt, "03")));
		assertEquals(-17, Tools.CheckRequstIsRule(wallet("08", "00000001", "00000001", amt, "01")));
		assertEquals(-17, Tools.CheckRequstIsRule(wallet("00", "00000001", "00000001", amt, "02")));
		// Type 99 accepts memo 07&1, so an ampersand in the memo is not rejected by itself.
		assertEquals(0, Tools.CheckRequstIsRule(wallet("99", "00000001", "00000001", amt, "07&1")));
	}

	@Test
	public void checkRequstIsRuleSmartPosWantsExactLengths() {
		// A smart POS request needs a four-character type, a twelve-character refNo, a
		// six-character traceNo, a twelve-character amount and an eight-character date. Each later
		// case shortens exactly one of these, in check order.
		assertEquals(0, Tools.CheckRequstIsRuleSmartPos(smartPos("0100", "123456789012", "000001", "000000000100", "20261216")));
		assertEquals(-11, Tools.CheckRequstIsRuleSmartPos(smartPos("01", "123456789012", "000001", "000000000100", "20261216")));
		assertEquals(-12, Tools.CheckRequstIsRuleSmartPos(smartPos("0100", "1234", "000001", "000000000100", "20261216")));
		assertEquals(-13, Tools.CheckRequstIsRuleSmartPos(smartPos("0100", "123456789012", "01", "000000000100", "20261216")));
		assertEquals(-14, Tools.CheckRequstIsRuleSmartPos(smartPos("0100", "123456789012", "000001", "100", "20261216")));
		assertEquals(-15, Tools.CheckRequstIsRuleSmartPos(smartPos("0100", "123456789012", "000001", "000000000100", "1216")));
	}

	/**
	 * These card settings hold every value the initTransCfx cases need, and each case changes one
	 * of them.
	 */
	private static TransCfx cardSettings() {
		TransCfx cfx = new TransCfx();
		cfx.setIp("127.0.0.1");
		cfx.setPort(9000);
		cfx.setTpdu("6000030000");
		cfx.setMchtId("898310048990001");
		cfx.setTermId("00000001");
		cfx.setAuthSN("SN0001");
		cfx.setDevPath("00:11:22:33:44:55");
		cfx.setBaudRate(115200);
		return cfx;
	}

	@Test
	public void initTransCfxFillsOnlyWhatIsMissing() {
		TransCfx cfx = cardSettings();
		cfx.setSsl_on(1);
		cfx.setCommType(5);
		// An ssl_on that is already set is kept while the SSL serial, terminal info and
		// certificate name are filled in. commType 5 is still replaced by 1.
		assertEquals(0, Tools.initTransCfx(cfx));
		assertEquals(Integer.valueOf(1), cfx.getSsl_on());
		assertEquals("SP301111", cfx.getSsl_sn());
		assertEquals("SP30D", cfx.getTerm_info());
		assertEquals("umscert.pem", cfx.getSsl_cert());
		assertEquals(Integer.valueOf(1), cfx.getCommType());

		// When ssl_on is left unset, it defaults to 0.
		TransCfx plain = cardSettings();
		Tools.initTransCfx(plain);
		assertEquals(Integer.valueOf(0), plain.getSsl_on());

		// A null port is refused with -1 rather than given a default.
		TransCfx noPort = cardSettings();
		noPort.setPort(null);
		assertEquals(-1, Tools.initTransCfx(noPort));
	}

	@Test
	public void initTransCfxSmartPosDefaultsTheBaudRate() {
		TransCfx cfx = new TransCfx();
		cfx.setIp("127.0.0.1");
		cfx.setPosConnMode(2);
		cfx.setDevPath("/dev/ttyS1");
		// A null baud rate is given 115200, while a null posConnMode makes the same object fail
		// with -1.
		assertEquals(0, Tools.initTransCfxSmartPos(cfx));
		assertEquals(Integer.valueOf(115200), cfx.getBaudRate());
		cfx.setPosConnMode(null);
		assertEquals(-1, Tools.initTransCfxSmartPos(cfx));
	}

	@Test
	public void parseResponseStrReadsTwentyTwoFieldsOnly() {
		String reply = "00|工商银行|6222020200112233445|000123|000000000100|交易成功|898310048990001|00000001"
				+ "|000001|1216|101010|123456789012|654321|1217|a|b|c|d|e|memo|ERP01|memo2";
		// Fields map by position only: traceNo is the fourth field and transMemo the
		// twenty-second, not the 000001 in the ninth or the memo in the twentieth.
		ResponsePojo response = Tools.parseResponseStr(reply);
		assertEquals("00", response.getRspCode());
		assertEquals("工商银行", response.getBankName());
		assertEquals("000123", response.getTraceNo());
		assertEquals("123456789012", response.getRefNo());
		assertEquals("ERP01", response.getErpId());
		assertEquals("memo2", response.getTransMemo());
		// The reply must split into exactly 22 fields, so 21 or 23 give null. A trailing empty
		// field still counts and yields an empty memo.
		assertNull(Tools.parseResponseStr(reply.substring(0, reply.lastIndexOf('|'))));
		assertNull(Tools.parseResponseStr(reply + "|extra"));
		assertEquals("", Tools.parseResponseStr(reply.substring(0, reply.length() - 5)).getTransMemo());
	}

	@Test
	public void parseResponseStrWithTablesNamesCodeAndBank() {
		Properties codes = new Properties();
		codes.setProperty("RSP_00", "交易成功");
		Properties banks = new Properties();
		banks.setProperty("BANKCODE_0102", "工商银行");
		// The table form takes 14 fields. RSP_ plus the first field and BANKCODE_ plus the fourth
		// are looked up in the two tables.
		ResponsePojo response = Tools.parseResponseStr(
				"00|6222020200112233445|000000000100|0102|000123|000001|123456789012|654321|1217"
						+ "|898310048990001|00000001|1216|101010|01", codes, banks);
		assertEquals("交易成功", response.getRspChin());
		assertEquals("工商银行", response.getBankName());
		assertEquals("0102", response.getBankCode());
		assertEquals("01", response.getTransMemo());
		assertEquals("", Tools.parseResponseStr("00|6222|1|0102|1|1|1|1|1|1|1|1|1|", codes, banks).getTransMemo());
		// Keys missing from the tables leave rspChin and bankName null without failing the parse,
		// but four fields are too few and give null.
		ResponsePojo unknown = Tools.parseResponseStr("Z9|6222|1|0999|1|1|1|1|1|1|1|1|1|1", codes, banks);
		assertNull(unknown.getRspChin());
		assertNull(unknown.getBankName());
		assertNull(Tools.parseResponseStr("00|6222|1|0102", codes, banks));
	}

	@Test
	public void codeToChineseDescNamesTheBank() {
		// Values come back as stored, trailing spaces included, and an unknown key gives null.
		assertEquals("工商银行", Tools.codeToChineseDesc("com.chinaums.mis.utils.BankName", "BANKCODE_0102"));
		assertEquals("农信社  ", Tools.codeToChineseDesc("com.chinaums.mis.utils.BankName", "BANKCODE_0402"));
		assertNull(Tools.codeToChineseDesc("com.chinaums.mis.utils.BankName", "BANKCODE_9999"));
	}
}
