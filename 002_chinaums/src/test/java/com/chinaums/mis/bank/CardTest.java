/*
 * Runs card transactions end to end against a local bank host, started once for the class, and a
 * Bluetooth POS whose availability a static switch controls. Each test gets a fresh Terminal,
 * whose callback collects state codes, and calls bankall with a TransCfx that points at the POS
 * address and the host. ssl_on chooses between the two forwarding paths the tests name. The class
 * also checks the ComDo ping, an unreachable Bluetooth controller and the line format FileTools
 * writes to umsips.log.
 */
package com.chinaums.mis.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chinaums.mis.bean.ResponsePojo;
import com.chinaums.mis.bean.TransCfx;
import com.chinaums.mis.bluetooth.BluetoothConnController;
import com.chinaums.umsips.com.ComDo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.BankHost;
import standin.BluetoothPos;
import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class CardTest {

	private static final String POS = "00:11:22:33:44:55";
	private static BankHost host;
	private Terminal terminal;

	@BeforeClass
	public static void startHost() throws Exception {
		// Port 0 lets the system pick a free port; run reads it back with getPort for each
		// request.
		host = BankHost.start(0);
	}

	@AfterClass
	public static void stopHost() throws Exception {
		host.stop();
	}

	@Before
	public void terminal() {
		terminal = new Terminal();
		// BluetoothPos.on is static, so it is reset here; otherwise the closed-POS test would
		// leave the POS off for every test after it.
		BluetoothPos.on = true;
	}

	private ResponsePojo run(int sslOn, String type, String amount) throws Exception {
		// The default memo is "01", and assertApproved expects the reply to echo it.
		return run(sslOn, type, amount, "01");
	}

	private ResponsePojo run(int sslOn, String type, String amount, String memo) throws Exception {
		TransCfx cfx = new TransCfx();
		cfx.setDevPath(POS);
		cfx.setBaudRate(115200);
		cfx.setIp("127.0.0.1");
		cfx.setPort(host.getPort());
		cfx.setTpdu("0000000000");
		cfx.setMchtId("898310048990001");
		cfx.setTermId("00000001");
		cfx.setAuthSN("SN0001");
		cfx.setSsl_on(sslOn);
		return terminal.bank.bankall(cfx, Terminal.request(type, amount, memo));
	}

	/**
	 * Checks an approved 100-fen sale. The 19-digit card 6222021234567890123 comes back as the
	 * first six digits, nine stars and the last four. The trade date must equal the settle date,
	 * and the trade time must equal the trace number.
	 */
	private static void assertApproved(ResponsePojo sale) {
		assertEquals("00", sale.getRspCode());
		assertEquals("622202*********0123", sale.getCardNo());
		assertEquals("000000000100", sale.getAmount());
		assertEquals("0102", sale.getBankCode());
		assertEquals("工商银行", sale.getBankName());
		assertEquals("000001", sale.getBatchNo());
		assertEquals(6, sale.getTraceNo().length());
		assertEquals(12, sale.getRefNo().length());
		assertEquals(6, sale.getAuthNo().length());
		assertEquals(4, sale.getSettleDate().length());
		assertEquals("898310048990001", sale.getMerchId());
		assertEquals("00000001", sale.getTermId());
		assertEquals(sale.getSettleDate(), sale.getTradeDate());
		assertEquals(sale.getTraceNo(), sale.getTradeTime());
		assertEquals("01", sale.getTransMemo());
	}

	@Test
	public void saleForwardedThroughSocketDo() throws Exception {
		assertApproved(run(0, "00", "000000000100"));
		// On this path a sale reports exactly one state code, "01", through the callback.
		assertEquals("[01]", terminal.states.toString());
	}

	@Test
	public void saleForwardedThroughConnectManager() throws Exception {
		assertApproved(run(1, "00", "000000000100"));
	}

	@Test
	public void refundThenSettleAndSignIn() throws Exception {
		// Refund, settlement and sign-in run in this order in one test. The last two carry a zero
		// amount and still expect "00".
		assertEquals("00", run(0, "03", "000000000100").getRspCode());
		assertEquals("00", run(0, "04", "000000000000").getRspCode());
		assertEquals("00", run(0, "05", "000000000000").getRspCode());
	}

	@Test
	public void reprintTypesReturnAResponse() throws Exception {
		assertEquals("00", run(0, "06", "000000000000").getRspCode());
		assertEquals("00", run(0, "07", "000000000000").getRspCode());
		// Type 08 is the only one here sent with memo "02".
		assertEquals("00", run(0, "08", "000000000000", "02").getRspCode());
	}

	@Test
	public void declineGivesThePosCodeAndText() throws Exception {
		// A zero amount on a sale is declined, and both the POS code "13" and its text reach the
		// response.
		ResponsePojo declined = run(0, "00", "000000000000");
		assertEquals("13", declined.getRspCode());
		assertEquals("金额无效", declined.getRspChin());
	}

	@Test
	public void closedPosGivesTheErrorResponse() throws Exception {
		BluetoothPos.on = false;
		ResponsePojo response = run(0, "00", "000000000100");
		// With the POS off, the response is still returned, with empty strings rather than nulls
		// in its fields.
		assertEquals("", response.getRspCode());
		assertEquals("", response.getCardNo());
	}

	@Test
	public void pingThePos() throws Exception {
		ComDo comDo = new ComDo();
		assertEquals(0, comDo.OpenCom(POS, 115200, RuntimeEnvironment.getApplication()));
		assertEquals(0, comDo.Ping_EMVPos("", (byte) 1, 0, "123456"));
		comDo.CloseCom(0);

		// This ComDo answers every send with the single byte shown, and Ping_EMVPos maps that
		// reply to -2.
		ComDo nak = new ComDo() {
			@Override
			public int SendToRS232(byte[] b, int len, int com1) {
				return 0;
			}

			@Override
			public byte[] RecvFromRs232(int com1, int timeout) {
				return new byte[] { 0x07 };
			}
		};
		assertEquals(-2, nak.Ping_EMVPos("", (byte) 1, 0, "123456"));
		// Opening with an address that is not a device address does not throw, but the send
		// afterwards returns -1.
		BluetoothConnController unreachable = new BluetoothConnController("no address", RuntimeEnvironment.getApplication());
		unreachable.umsOpenDevice();
		assertEquals(-1, unreachable.umsDataSend(new byte[] { 1 }, 1));
	}

	@Test
	public void logsAppendToUmsipsLog() throws Exception {
		// workFile("") is the umsips folder itself. It is created first so that the log writes
		// have somewhere to append.
		Terminal.workFile("").mkdirs();
		FileTools.UmsWriteLog("CardTest", 7, "hello");
		FileTools.UmsWriteDumpLog("CardTest", 8, new byte[17], "dump");
		String log = new String(Files.readAllBytes(Terminal.workFile("umsips.log").toPath()), StandardCharsets.UTF_8);
		assertTrue(log.contains("|CardTest:7|hello\n"));
		// A dump line is followed by a header and hex rows of 16 bytes. Seventeen zero bytes
		// therefore give one full row of 16 "00 " and a second row with one.
		assertTrue(log.contains("|CardTest:8|dump\n-1--2--3"));
		assertTrue(log.contains("00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 \n00 \n"));
	}
}
