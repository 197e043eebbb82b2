/*
 * Exercises bankallSmartPos in three connection modes. Mode 2 talks to a SmartPos server started
 * on port 8888, while modes 0 and 1 are run with no server at all. The run helper fixes the
 * amount, reference number, date and ERP id, and varies only the mode, type, trace number and
 * memo. The tests check echoed fields, error codes for unknown or unserved requests, and the state
 * codes the callback collects.
 */
package com.chinaums.mis.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.bean.ResponsePojo;
import com.chinaums.mis.bean.TransCfx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.NativeRunner;
import standin.SmartPos;

@RunWith(NativeRunner.class)
public class SmartPosTest {

	private Terminal terminal;

	@Before
	public void terminal() {
		terminal = new Terminal();
	}

	private ResponsePojo run(int mode, String type, String trace) throws Exception {
		return run(mode, type, trace, "smart pos");
	}

	private ResponsePojo run(int mode, String type, String trace, String memo) throws Exception {
		TransCfx cfx = new TransCfx();
		cfx.setPosConnMode(mode);
		cfx.setIp("127.0.0.1");
		cfx.setDevPath("/dev/ttyS1");
		RequestPojo request = Terminal.request(type, "000000000100", memo);
		request.setRefNo("123456789012");
		request.setTraceNo(trace);
		request.setTransDate("20261216");
		request.setErpId("ERP01");
		return terminal.bank.bankallSmartPos(cfx, request);
	}

	@Test
	public void saleOverTheNetwork() throws Exception {
		// The port is fixed, and the finally block stops the server so that the no-listener test
		// sees nothing on it.
		SmartPos pos = SmartPos.start(8888);
		try {
			ResponsePojo sale = run(2, "0100", "000001");
			assertEquals("00", sale.getRspCode());
			assertEquals("000000000100", sale.getAmount());
			// The card number comes back padded with a trailing space.
			assertEquals("6222020200112233445 ", sale.getCardNo());
			assertEquals("898310048990001", sale.getMerchId());
			assertEquals("00000001", sale.getTermId());
			assertEquals("000001", sale.getBatchNo());
			assertEquals(6, sale.getTraceNo().length());
			assertEquals(12, sale.getRefNo().length());
			assertEquals(4, sale.getTradeDate().length());
			assertEquals(6, sale.getTradeTime().length());
			assertEquals("ERP01", sale.getErpId());
			assertTrue(Terminal.workFile("Trans.ini").exists());
			// A network sale reports "00" once and "05" twice, in that order.
			assertEquals("[00, 05, 05]", terminal.states.toString());

			// A void is matched to the sale by the trace number the sale returned, so the unknown
			// trace 999999 gets "FF" with "原交易不存在".
			ResponsePojo voidSale = run(2, "0001", sale.getTraceNo());
			assertEquals("00", voidSale.getRspCode());
			// A null memo does not stop the sale from being approved.
			assertEquals("00", run(2, "0100", "000002", null).getRspCode());
			ResponsePojo unknownVoid = run(2, "0001", "999999");
			assertEquals("FF", unknownVoid.getRspCode());
			assertEquals("原交易不存在", unknownVoid.getRspChin());
			ResponsePojo notServed = run(2, "0199", "000001");
			assertEquals("FF", notServed.getRspCode());
			assertTrue(notServed.getRspChin().startsWith("不支持的交易"));
		} finally {
			pos.stop();
		}
	}

	@Test
	public void nothingListeningGivesE4AndBadRequestE1() throws Exception {
		// With no listener, a well-formed request gets "E4". A type of the wrong length, "01"
		// instead of four digits, gets "E1".
		assertEquals("E4", run(2, "0100", "000001").getRspCode());
		assertEquals("E1", run(2, "01", "000001").getRspCode());
	}

	@Test
	public void saleThroughTheNativeLibrary() throws Exception {
		// Both modes echo the request's reference number, trace number and ERP id, and resolve the
		// bank name.
		for (int mode = 0; mode <= 1; mode++) {
			ResponsePojo sale = run(mode, "0100", "000123");
			assertEquals("00", sale.getRspCode());
			assertEquals("000000000100", sale.getAmount());
			assertEquals("123456789012", sale.getRefNo());
			assertEquals("000123", sale.getTraceNo());
			assertEquals("ERP01", sale.getErpId());
			assertEquals("工商银行", sale.getBankName());
		}
	}
}
