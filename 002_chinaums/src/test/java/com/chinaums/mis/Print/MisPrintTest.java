package com.chinaums.mis.Print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.log.UmsLog;
import com.chinaums.umsips.com.ComDo;
import com.chinaums.umsips.mpay.entity.ResponsePojoInter;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class MisPrintTest {

	private static final byte FS = 0x1C;
	private final MisPrint print = new MisPrint();

	/** A POS reply: 8-byte header, "61", then each field after an FS, and a closing FS. */
	private static byte[] reply(String... fields) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("\u0003\u0001123456".getBytes(StandardCharsets.US_ASCII));
		out.writeBytes("61".getBytes(StandardCharsets.US_ASCII));
		for (String field : fields) {
			out.write(FS);
			out.writeBytes(field.getBytes(Charset.forName("GBK")));
		}
		out.write(FS);
		return out.toByteArray();
	}

	private static String[] receiptFields() {
		String[] f = new String[38];
		Arrays.fill(f, "");
		f[0] = "898310048990001";
		f[1] = "00000001";
		f[2] = "银商测试商户";
		f[4] = "01020000";
		f[5] = "03010000";
		f[7] = "6222021234567890123";
		f[9] = "02";
		f[11] = "000001";
		f[12] = "000123";
		f[13] = "1216101112";
		f[14] = "654321";
		f[15] = "123456789012";
		f[16] = "150";
		f[37] = "1217";
		return f;
	}

	@Test
	public void reprintReplyIsReadFieldByField() {
		PrintBean bean = print.ParseRePrintInformation(reply(receiptFields()));
		assertEquals("898310048990001", bean.getResF042());
		assertEquals("00000001", bean.getResF041());
		assertEquals("银商测试商户", bean.getResF043());
		assertEquals("0301000001020000", bean.getResF044());
		assertEquals("6222021234567890123", bean.getResF002());
		assertEquals("02", bean.getResF000());
		assertEquals("000123", bean.getResF011());
		assertEquals("1216", bean.getResF013());
		assertEquals("101112", bean.getResF012());
		assertEquals("654321", bean.getResF038());
		assertEquals("123456789012", bean.getResF037());
		assertEquals("1.5", bean.getResF004());
		assertEquals("1217", bean.getResF015());
	}

	@Test
	public void templateIsFilledFromThePrintBean() throws Exception {
		File dir = Files.createTempDirectory("print").toFile();
		File template = new File(dir, "Style_receipt_emv.txt");
		Files.write(template.toPath(), ("商户名称%1\n发卡行%5\n卡号%6\n交易类型%8\n日期时间%4\n金额%14\n收单行%25\n"
				+ "重打印%20\n----\n##\n").getBytes(StandardCharsets.UTF_8));
		Properties names = new Properties();
		names.setProperty("000", "消费");
		PrintBean bean = print.ParseRePrintInformation(reply(receiptFields()));
		File receipt = new File(dir, "receipt.txt");
		assertEquals(0, print.PrintTransInformation(template.getPath(), receipt.getPath(), bean, "00", names));
		List<String> lines = Files.readAllLines(receipt.toPath(), StandardCharsets.UTF_8);
		assertEquals(Arrays.asList("商户名称 银商测试商户", "发卡行 03010000", "卡号 622202*********0123", "交易类型 消费",
				"日期时间 " + lines.get(4).substring(5, 9) + "-12-16 10:11:12", "金额 -1.5", "收单行 工商银行", "", "----"),
				lines.stream().map(String::trim).collect(java.util.stream.Collectors.toList()));
		assertEquals(-1, print.PrintTransInformation(new File(dir, "none.txt").getPath(), receipt.getPath(), bean, "00", names));
	}

	@Test
	public void bankNameFromItsCode() {
		assertEquals("工商银行", MisPrint.doGetBankName("01020000"));
		assertEquals("9999", MisPrint.doGetBankName("9999"));
	}

	@Test
	public void getPrintOneLineBlanksTwentyAndSignsVoidAndRefund() throws Exception {
		PrintBean bean = new PrintBean();
		bean.setResF004("100");
		bean.setResF000("01");
		Properties none = new Properties();
		assertEquals("金额 1.00   ", print.GetPrintOneLine("金额%14", bean, "00", none));
		bean.setResF000("02");
		assertEquals("金额 -1.00   ", print.GetPrintOneLine("金额%14", bean, "01", none));
		bean.setResF000("03");
		assertEquals("金额 -1.00   ", print.GetPrintOneLine("金额%14", bean, "03", none));
		assertEquals("", print.GetPrintOneLine("重打印%20", bean, "00", none));
		assertEquals("", print.GetPrintOneLine("2026年%14", bean, "00", none));
		assertEquals("----", print.GetPrintOneLine("----", bean, "00", none));
	}

	@Test
	public void amountsPrintInYuan() {
		assertEquals("1.00", print.getAmountPrintFormat("100"));
		assertEquals("0.05", print.getAmountPrintFormat("5"));
		assertEquals("1.5", print.getAmountPrintFormat("1.5"));
		assertEquals("", print.getAmountPrintFormat(""));
	}

	/** A zero or negative total prints as it is, and a full log moves to the day's folder. */
	@Test
	public void zeroAndNegativeAmountsAndAFullLog() throws Exception {
		assertEquals("0.00", print.getAmountPrintFormat("0"));
		assertEquals("-3.00", print.getAmountPrintFormat("-300"));

		File dir = Files.createTempDirectory("log").toFile();
		try (RandomAccessFile full = new RandomAccessFile(new File(dir, "umsips.log"), "rw")) {
			full.setLength(20971521L);
		}
		UmsLog.UmsWriteLog(dir.getPath(), "MisPrintTest", 1, "after");
		assertEquals(20971521L, new File(dir, UmsLog.UmsGetDate() + "/umsips.log").length());
		assertTrue(new File(dir, "umsips.log").length() < 100);
	}

	@Test
	public void cardNumbersAreMasked() {
		assertEquals("123456******3456", print.getStarCard("1234567890123456", 16));
		assertEquals("1234567890", print.getStarCard("1234567890", 10));
		PrintBean bean = new PrintBean();
		bean.setResF002("123456789012345678901");
		print.CheckCardNoShield(bean);
		assertEquals("123456*********678901", bean.getResF002());
	}

	@Test
	public void replySplitsAtFieldSeparators() {
		byte[] gbk = "工行".getBytes(Charset.forName("GBK"));
		byte[] data = new byte[] { 'X', 'X', FS, 'a', 'b', FS, FS, 'c', FS, 'd', 'e', FS };
		assertEquals(Arrays.asList(" ", "69", "ab", "", "c", "de"), print.ParsePrintByteToArrayString(data));
		ByteArrayOutputStream cn = new ByteArrayOutputStream();
		cn.write(FS);
		cn.writeBytes(gbk);
		cn.write(FS);
		assertEquals(Arrays.asList(" ", "69", "工行"), print.ParsePrintByteToArrayString(cn.toByteArray()));
		assertEquals(Arrays.asList(" ", "69"), print.ParsePrintByteToArrayString(new byte[] { 'a', 'b' }));

		byte[] declined = reply("", "13", "金额无效", "");
		assertEquals("13", ComDo.GetField(declined, 3));
		assertEquals("金额无效", ComDo.GetField(declined, 4, 1));
		assertEquals("", ComDo.GetField(declined, 2, 0));
	}

	/** Field 22 is the wallet refund count, and field 21 keeps the purchase amount. */
	@Test
	public void settlementTotalsKeepTheirFields() throws Exception {
		String[] f = new String[27];
		Arrays.fill(f, "");
		f[6] = "1";
		f[19] = "5000";
		f[20] = "2";
		byte[] settled = reply(f);
		ComDo pos = new ComDo() {
			@Override
			public int SendToRS232(byte[] b, int len, int com1) {
				return 0;
			}

			@Override
			public byte[] RecvFromRs232(int com1, int timeout) {
				return settled;
			}
		};
		PrintBean bean = print.ParseSettleInformation("", "52", 0, pos, "123456", (byte) 1);
		assertEquals("1", bean.getFlag());
		assertEquals("5000", bean.getW_AmtPURCHASE());
		assertEquals("2", bean.getW_CountREFUND());
		assertEquals("净额", print.GetPrintOneLine("净额%45", bean, "04", new Properties()).trim());
	}

	private static ResponsePojoInter queried(String state) {
		ResponsePojoInter response = new ResponsePojoInter();
		response.setTransMemo("07&20261216101112&" + state + "&原因&281234567890123456&支付宝钱包&000123&123456789012"
				+ "&000000000100&order&W1&28&1&支付宝钱包");
		response.setTransDate("1216");
		response.setTransTime("101112");
		return response;
	}

	@Test
	public void queryReceiptFollowsTheOriginalState() throws Exception {
		RequestPojo query = new RequestPojo();
		query.setTransType("02");
		Properties none = new Properties();
		assertEquals("原交易成功！原因\r\n支付宝钱包 ; 1 ", print.GetPrintOneLineMPay("", "%72", queried("0"), query, none));
		assertEquals("原交易超时！原因 ", print.GetPrintOneLineMPay("", "%72", queried("1"), query, none));
		assertEquals("原交易已撤销！原因 ", print.GetPrintOneLineMPay("", "%72", queried("2"), query, none));
		assertEquals("原交易已退货！原因 ", print.GetPrintOneLineMPay("", "%72", queried("3"), query, none));
		assertEquals("原交易已冲正！原因 ", print.GetPrintOneLineMPay("", "%72", queried("4"), query, none));
		assertEquals("原交易失败！原因 ", print.GetPrintOneLineMPay("", "%72", queried("9"), query, none));
		assertEquals("金额 1.00 ", print.GetPrintOneLineMPay("", "金额%14", queried("2"), query, none));
		assertEquals("金额 ", print.GetPrintOneLineMPay("", "金额%14", queried("3"), query, none));
		assertEquals("凭证号 000123 ", print.GetPrintOneLineMPay("", "凭证号%10", queried("0"), query, none));
		assertEquals("时间 2026-12-16 10:11:12 ", print.GetPrintOneLineMPay("", "时间%4", queried("0"), query, none));
		assertEquals("支付串码：281234567890123456 ", print.GetPrintOneLineMPay("", "%70", queried("0"), query, none));
		assertEquals("#", print.GetPrintOneLineMPay("", "%71", queried("0"), query, none));
	}

	@Test
	public void detailsNeedATradeLog() throws Exception {
		File dir = Files.createTempDirectory("details").toFile();
		File log = new File(dir, "tradelogmpay.txt");
		assertEquals(-1, print.DetailsMPay(dir.getPath(), log.getPath(), "", "", new Properties()));
		Files.write(log.toPath(), new byte[0]);
		assertEquals(-3, print.DetailsMPay(dir.getPath(), log.getPath(), "", "", new Properties()));
	}
}
