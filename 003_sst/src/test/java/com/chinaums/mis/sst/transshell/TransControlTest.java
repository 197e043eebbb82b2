/*
 * Drives TransControl on the JVM through NativeRunner. It covers the card reader, pinpad and
 * bankall calls as they succeed, the false and error results when native calls fail,
 * readCardStat's mapping of each native card code, and the ApiTest and TransTest drivers. Results
 * are checked through return values, the day's log file and the Android log kept by ShadowLog.
 */
package com.chinaums.mis.sst.transshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.Collectors;

import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class TransControlTest {

	/**
	 * The same daily file UmsLog writes under external storage, read whole on each call.
	 */
	private static String dayLog() throws Exception {
		File log = new File(Environment.getExternalStorageDirectory(),
				"umsips/log/umssst" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
		return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
	}

	private static String logged(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
	}

	@Test
	public void cardPinAndBankAsTheTerminalRunsThem() throws Exception {
		TransControl control = new TransControl(null, "", CommonDataDef.cupBasicApp);
		// Building TransControl with a null context logs "setSerialPermission error!" under
		// UMSIPS-NdkControl, and the test pins that count at exactly two.
		assertEquals(2, ShadowLog.getLogsForTag("UMSIPS-NdkControl").stream()
				.filter(item -> item.msg.equals("setSerialPermission error!")).count());
		assertTrue(control.initTrans());
		assertTrue(control.initCardDev(CommonDataDef.CardModePull, CommonDataDef.TouchCardType));
		assertEquals(CardState.CARD_IN_DEV, control.readCardStat(CommonDataDef.TouchCardType));
		assertEquals(19, control.readCardNo(CommonDataDef.TouchCardType).length());
		assertTrue(control.closeCardDev(CommonDataDef.TouchCardType));
		assertTrue(control.initPinpad());
		// Each readPinByte call gives the next byte: 0x2A first, then 0x0D.
		assertEquals(0x2A, control.readPinByte());
		assertEquals(0x0D, control.readPinByte());
		assertTrue(control.getPinValue());
		assertTrue(control.closePinpad());

		TransReq request = new TransReq();
		request.setAppType(CommonDataDef.cupBasicApp);
		request.setTransType(CommonDataDef.cupCustTranstype);
		request.setAmount("000000000123");
		// bankall must hand these append fields back unchanged in the result.
		request.setAppendFields("PA084392260020005789    N13900000000#");
		TransResult result = control.bankall(request);
		assertEquals("00", result.getRspCode());
		assertEquals("000000000123", result.getAmount());
		assertEquals("PA084392260020005789    N13900000000#", result.getAppendField());
		assertTrue(control.clearTrans());

		String log = dayLog();
		// The same steps also reach the day's log at HINT level under UMSIPS-TRANSCONTROL.
		assertTrue(log.contains("[HINT  ][UMSIPS-TRANSCONTROL]初始化交易，交易类型=00"));
		assertTrue(log.contains("[HINT  ][UMSIPS-TRANSCONTROL]bankall结束"));
	}

	@Test
	public void failedNativeCallsReturnFalse() throws Exception {
		TransControl control = new TransControl(null, "", CommonDataDef.cupBasicApp);
		// Card type 9 is none of the defined types, so both calls return false, readCardStat
		// reports CARD_STAT_ERROR and the native -1 is logged at ERROR.
		assertFalse(control.initCardDev(CommonDataDef.CardModePop, 9));
		assertFalse(control.closeCardDev(9));
		assertEquals(CardState.CARD_STAT_ERROR, control.readCardStat(9));
		assertEquals(CardState.CARD_IN_RF_DEV, control.readCardStat(CommonDataDef.RfCardType));
		assertTrue(dayLog().contains("[ERROR ][UMSIPS-TRANSCONTROL]ndkCardInit失败返回：-1"));
	}

	/** A reader that reports the given native card state. */
	private static CardState stateFor(int code) throws Exception {
		TransControl control = new TransControl(null, "", CommonDataDef.cupBasicApp);
		Field ndk = TransControl.class.getDeclaredField("ndkControl");
		ndk.setAccessible(true);
		ndk.set(control, new NdkControl() {
			@Override
			public int ndkCardCheck(int cardType) {
				return code;
			}
		});
		return control.readCardStat(CommonDataDef.AllCardType);
	}

	@Test
	public void readCardStatMapsTheNativeCodes() throws Exception {
		// Codes 1 to 4 map, in order, to the four card states; 0 and 5, just outside that range,
		// give CARD_STAT_ERROR.
		assertEquals(CardState.CARD_OUT_DEV, stateFor(1));
		assertEquals(CardState.CARD_IN_DEV, stateFor(2));
		assertEquals(CardState.CARD_IN_RF_DEV, stateFor(3));
		assertEquals(CardState.CARD_BEFORE_DEV, stateFor(4));
		assertEquals(CardState.CARD_STAT_ERROR, stateFor(0));
		assertEquals(CardState.CARD_STAT_ERROR, stateFor(5));
	}

	@Test
	public void givenDriversRunTheirScenarios() throws Exception {
		// Clears the Android log so that logged() sees only what these two drivers write.
		ShadowLog.clear();
		new ApiTest().setUp();
		String api = logged("UMSIPS-ApiTest");
		assertTrue(api, api.contains("readCardNo接口返回:6222021234567890123"));
		assertTrue(api, api.contains("closeCardDev接口返回成功"));

		new TransTest().setUp();
		String trans = logged("UMSIPS-TransTest");
		assertTrue(trans, trans.contains("交易成功"));
		// Tags appear in the log as lower-case hex.
		assertTrue(trans, trans.contains("TAG=1f50"));
		assertTrue(trans, trans.contains("TAG=ff28"));
		assertTrue(trans, trans.contains("TAG=ff29"));

	}
}
