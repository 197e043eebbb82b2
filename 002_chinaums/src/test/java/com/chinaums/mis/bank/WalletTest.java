/*
 * Drives wallet transactions through the one-argument bankall against a WalletServer on port
 * 18080. The server is started once and shared by every test. Each test checks the response, the
 * trade log tradelogmpay.txt and receipt.txt in the work folder. Memos are "07" followed by '&'
 * parts: a payment code for a payment, or the order number from an earlier reply for void, refund,
 * query, reprint and completion.
 */
package com.chinaums.mis.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chinaums.mis.bean.ResponsePojo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.NativeRunner;
import standin.WalletServer;

@RunWith(NativeRunner.class)
public class WalletTest {

	private static WalletServer server;
	private Terminal terminal;

	@BeforeClass
	public static void startServer() throws Exception {
		server = WalletServer.start(18080);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void terminal() {
		terminal = new Terminal();
	}

	private ResponsePojo run(String type, String amount, String memo) throws Exception {
		return terminal.bank.bankall(Terminal.request(type, amount, memo));
	}

	private static String order(ResponsePojo paid) {
		// A payment reply carries its order number as part 1 of the memo. A void or refund reply
		// has the wallet name in that position instead.
		return paid.getTransMemo().split("&")[1];
	}

	private static List<String> lines(String name) throws Exception {
		return Files.readAllLines(Terminal.workFile(name).toPath(), StandardCharsets.UTF_8);
	}

	@Test
	public void payLogsTheTradeAndPrintsTheReceipt() throws Exception {
		// 100 fen is printed on the receipt as "1.00". The payment leaves exactly one line in the
		// trade log.
		ResponsePojo pay = run("00", "000000000100", "07&281234567890123456");
		assertEquals("00", pay.getRspCode());
		assertEquals("000000000100", pay.getAmount());
		assertEquals("898310048990001", pay.getMerchId());
		assertEquals(6, pay.getTraceNo().length());
		assertEquals("支付宝钱包", pay.getTransMemo().split("&")[5]);
		assertEquals(1, lines("tradelogmpay.txt").size());
		List<String> receipt = lines("receipt.txt");
		assertTrue(receipt.contains("金额: 1.00 "));
		assertTrue(receipt.contains("银商订单号：" + order(pay) + " "));
	}

	@Test
	public void voidAndRefundChangeTheOriginal() throws Exception {
		// Voiding the 300-fen payment prints -3.00. A second void, or a refund after the void, is
		// refused with "12".
		ResponsePojo pay = run("00", "000000000300", "07&131234567890123456");
		ResponsePojo voided = run("01", "000000000300", "07&" + order(pay));
		assertEquals("00", voided.getRspCode());
		assertEquals("微信钱包", voided.getTransMemo().split("&")[1]);
		assertTrue(lines("receipt.txt").contains("金额: -3.00 "));
		assertEquals("12", run("01", "000000000300", "07&" + order(pay)).getRspCode());
		assertEquals("12", run("03", "000000000300", "07&" + order(pay)).getRspCode());

		ResponsePojo other = run("00", "000000000300", "07&621234567890123456");
		// Refunding 400 against a 300 payment gives "61", while 100 succeeds. An order number that
		// was never issued gives "25".
		assertEquals("61", run("03", "000000000400", "07&" + order(other)).getRspCode());
		ResponsePojo refund = run("03", "000000000100", "07&" + order(other));
		assertEquals("00", refund.getRspCode());
		assertEquals("银联二维码", refund.getTransMemo().split("&")[1]);
		assertEquals("25", run("03", "000000000100", "07&20260101000000999999").getRspCode());
		// Four lines are logged: the two payments, the void and the refund. None of the refused
		// calls is logged.
		assertEquals(4, lines("tradelogmpay.txt").size());
	}

	@Test
	public void queryAndReprintReportTheOriginal() throws Exception {
		ResponsePojo pay = run("00", "000000000100", "07&281234567890123456");
		ResponsePojo query = run("02", "000000000000", "07&" + order(pay));
		assertEquals("00", query.getRspCode());
		// For a query, memo part 2 is the original's state ("0" for success) and part 6 is its
		// trace number.
		String[] memo = query.getTransMemo().split("&");
		assertEquals("0", memo[2]);
		assertEquals(pay.getTraceNo(), memo[6]);
		assertTrue(lines("receipt.txt").contains("原交易成功！成功"));

		// The reprint memo carries the order number and then the payment code. The reply repeats
		// the original's trace, reference number and date, and the log still holds only the
		// payment.
		ResponsePojo reprint = run("06", "000000000100", "07&" + order(pay) + "&281234567890123456");
		assertEquals("00", reprint.getRspCode());
		assertEquals(pay.getTraceNo(), reprint.getTraceNo());
		assertEquals(pay.getRefNo(), reprint.getRefNo());
		assertEquals(pay.getTradeDate(), reprint.getTradeDate());
		assertTrue(reprint.getTransMemo().startsWith("07&281234567890123456&W"));
		assertTrue(lines("receipt.txt").contains("*****重打印***** "));
		assertEquals(1, lines("tradelogmpay.txt").size());
	}

	@Test
	public void activateTheTerminal() throws Exception {
		ResponsePojo active = run("05", "000000000000", "07");
		assertEquals("00", active.getRspCode());
		// Activation answers "07&" followed by the terminal id.
		assertEquals("07&00000001", active.getTransMemo());
	}

	@Test
	public void preAuthorisationThenCompletionOrVoid() throws Exception {
		ResponsePojo auth = run("10", "000000000500", "07&101234567890123456");
		assertEquals("00", auth.getRspCode());
		assertEquals(6, auth.getAuthNo().length());
		// A pre-authorisation cannot be voided as a sale ("12"). Once completed with type 12, it
		// cannot be cancelled with type 11 either. A fresh authorisation can be cancelled.
		assertEquals("12", run("01", "000000000500", "07&" + order(auth)).getRspCode());
		ResponsePojo done = run("12", "000000000500", "07&" + order(auth));
		assertEquals("00", done.getRspCode());
		assertEquals("12", run("11", "000000000500", "07&" + order(auth)).getRspCode());
		ResponsePojo other = run("10", "000000000500", "07&101234567890123456");
		assertEquals("00", run("11", "000000000500", "07&" + order(other)).getRspCode());
		// Of the four approved calls in this test, only one leaves a line in the trade log.
		assertEquals(1, lines("tradelogmpay.txt").size());
	}

	@Test
	public void settlementTotalsTheLogByWallet() throws Exception {
		run("00", "000000000100", "07&281234567890123456");
		ResponsePojo wx = run("00", "000000000200", "07&131234567890123456");
		ResponsePojo yl = run("00", "000000000300", "07&621234567890123456");
		run("01", "000000000200", "07&" + order(wx));
		run("03", "000000000050", "07&" + order(yl));
		// The receipt is deleted so that every line read afterwards comes from the settlement
		// alone.
		Files.delete(Terminal.workFile("receipt.txt").toPath());

		ResponsePojo settle = run("04", "000000000000", "07");
		assertEquals("00", settle.getRspCode());
		assertFalse(Terminal.workFile("tradelogmpay.txt").exists());
		List<String> receipt = lines("receipt.txt");
		// Payments of 1.00, 2.00 and 3.00 give 3 and 6.00. The total counts all five trades and
		// nets 6.00 - 2.00 - 0.50 = 3.50.
		assertTrue(receipt.contains("消费: 3 6.00 元 "));
		assertTrue(receipt.contains("撤销: 1 2.00 元 "));
		assertTrue(receipt.contains("退款: 1 0.50 元 "));
		assertTrue(receipt.contains("合计: 5 3.50 元 "));
		assertTrue(receipt.contains("支付宝消费: 1 1.00 元 "));
		assertTrue(receipt.contains("微信撤销: 1 2.00 元 "));
		assertTrue(receipt.contains("银联退款: 1 0.50 元 "));
		// Settlement removes the trade log, so a second settlement finds nothing and returns an
		// empty code.
		assertEquals("", run("04", "000000000000", "07").getRspCode());
	}

	@Test
	public void detailsPrintEachLoggedTrade() throws Exception {
		// With no trade log, details returns an empty code. After two payments, it prints both
		// amounts and leaves the log as it was.
		assertEquals("", run("08", "000000000000", "07").getRspCode());
		run("00", "000000000100", "07&281234567890123456");
		run("00", "000000000200", "07&131234567890123456");
		Files.delete(Terminal.workFile("receipt.txt").toPath());
		assertEquals("00", run("08", "000000000000", "07").getRspCode());
		List<String> receipt = lines("receipt.txt");
		assertTrue(receipt.contains("金额: 1.00 "));
		assertTrue(receipt.contains("金额: 2.00 "));
		assertEquals(2, lines("tradelogmpay.txt").size());
	}

	@Test
	public void unservedTypeAndUnreachableServerGiveTheErrorResponse() throws Exception {
		// Type 09 is not served and gets the empty error response.
		assertEquals("", run("09", "000000000100", "07&281234567890123456").getRspCode());
		server.stop();
		try {
			ResponsePojo pay = run("00", "000000000100", "07&281234567890123456");
			assertEquals("", pay.getRspCode());
			// With the server stopped, the response keeps an empty code but a null trace number.
			assertEquals(null, pay.getTraceNo());
		} finally {
			// The server is restarted in finally because it is shared; the tests that run later
			// need it listening.
			server = WalletServer.start(18080);
		}
	}
}
