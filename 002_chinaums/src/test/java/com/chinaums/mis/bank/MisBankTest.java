/*
 * Calls BankDAO.Bank directly with its long positional argument list and turns the returned string
 * into a ResponsePojo through Tools.parseResponseStr. The response-code and bank-name tables for
 * that step come from LoadPropertiesFile. State codes come through a callback into a blocking
 * queue and are polled with a timeout. They are gathered into a TreeSet, so only the set of codes
 * is asserted, not their order.
 */
package com.chinaums.mis.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.chinaums.mis.bean.ResponsePojo;
import com.chinaums.mis.configProperties.LoadPropertiesFile;
import com.chinaums.mis.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class MisBankTest {

	private static String bank(Terminal terminal, String amount) {
		// Only the amount varies between calls: "000000000100" is approved and all zeros is
		// declined.
		return terminal.bank.Bank("/sdcard/umsips", 1, "6000030000", 3, "101112", "898310048990001", "00000001",
				"", "", "", "", "", "", "00", 0, 0, "", "", "00000002", "", amount, "", "", 1, "", "", "000007", "1", 0);
	}

	@Test
	public void nativeTransactionReportsItsStatesAndReadsThroughTheTables() throws Exception {
		Terminal terminal = new Terminal();
		BlockingQueue<String> states = new LinkedBlockingQueue<>();
		terminal.bank.getCallBack((code, tips) -> states.add(code));
		LoadPropertiesFile tables = new LoadPropertiesFile();
		Properties responseCodes = tables.load("umsips", "ResponseCode.properties");
		Properties bankNames = tables.load("umsips", "BankName.properties");
		// A missing properties file loads as an empty Properties rather than failing.
		assertTrue(tables.load("umsips", "Missing.properties").isEmpty());

		ResponsePojo sale = Tools.parseResponseStr(bank(terminal, "000000000100"), responseCodes, bankNames);
		TreeSet<String> seen = new TreeSet<>();
		// Waits up to five seconds for each of the two expected state codes.
		for (int i = 0; i < 2; i++) {
			seen.add(states.poll(5, TimeUnit.SECONDS));
		}
		assertEquals("[00, 05]", seen.toString());
		assertEquals("00", sale.getRspCode());
		assertEquals("交易成功", sale.getRspChin());
		assertEquals("000000000100", sale.getAmount());
		assertEquals("建设银行", sale.getBankName());
		assertEquals("000007", sale.getBatchNo());
		assertEquals("898310048990001", sale.getMerchId());
		assertEquals("00000001", sale.getTermId());
		// The trade date is today's date as MMdd, taken from the clock at assertion time.
		assertEquals(new SimpleDateFormat("MMdd").format(new Date()), sale.getTradeDate());
		assertEquals("00", sale.getTransMemo());

		ResponsePojo declined = Tools.parseResponseStr(bank(terminal, "000000000000"), responseCodes, bankNames);
		assertEquals("13", declined.getRspCode());
		assertEquals("金额无效", declined.getRspChin());
		// Each call gets its own trace and reference numbers, so two calls in a row never share
		// them.
		assertNotEquals(sale.getTraceNo(), declined.getTraceNo());
		assertNotEquals(sale.getRefNo(), declined.getRefNo());
	}
}
