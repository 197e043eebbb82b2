/*
 * Checks the licence helpers on fixed inputs: Check_SN refuses the 64-character serial in either
 * letter case, and Get_APP returns an empty string for both a 12-character and a 16-character
 * input.
 */
package com.chinaums.umsips.SN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class LicenceTest {

	private static final String SN = "0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF";

	@Test
	public void checkSnRefusesAnyConfiguredValue() {
		CheckSN check = new CheckSN();
		assertFalse(check.Check_SN("898310048990001", SN));
		assertFalse(check.Check_SN("898310048990001", SN.toLowerCase()));
	}

	@Test
	public void getAppGivesNothingForEitherLength() {
		CheckAPP app = new CheckAPP();
		assertEquals("", app.Get_APP("123456789012"));
		assertEquals("", app.Get_APP("1234567890123456"));
	}
}
