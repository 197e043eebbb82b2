package com.chinaums.mis.bank;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.bean.ResponsePojo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.NativeRunner;
import standin.WalletServer;

@RunWith(NativeRunner.class)
public class WalletTest {

	private static WalletServer server;
	private BankDAO bank;

	@BeforeClass
	public static void startServer() throws Exception {
		server = WalletServer.start(18080);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		bank = new BankDAO(RuntimeEnvironment.getApplication());
	}

	private ResponsePojo run(String type, String amount, String memo) throws Exception {
		RequestPojo request = new RequestPojo();
		request.setTransType(type);
		request.setPosId("00000001");
		request.setOperId("00000001");
		request.setAmount(amount);
		request.setTransMemo(memo);
		return bank.bankall(request);
	}

	@Test
	public void payThenSettle() throws Exception {
		ResponsePojo pay = run("00", "000000000100", "07&281234567890123456");
		System.out.println(pay.getRspCode() + " " + pay.getRspChin() + " " + pay.getTransMemo());
		assertEquals("00", pay.getRspCode());
		File work = new File(Environment.getExternalStorageDirectory(), "umsips");
		System.out.println(new String(Files.readAllBytes(new File(work, "receipt.txt").toPath())));
		ResponsePojo settle = run("04", "000000000000", "07");
		System.out.println(settle.getRspCode() + " " + settle.getRspChin());
		System.out.println(new String(Files.readAllBytes(new File(work, "receipt.txt").toPath())));
	}
}
