package com.chinaums.mis.bank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Environment;

import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.bean.ResponsePojo;
import com.chinaums.mis.bean.TransCfx;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.BankHost;
import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class CardTest {

	private static BankHost host;
	private BankDAO bank;

	@BeforeClass
	public static void startHost() throws Exception {
		host = BankHost.start(0);
	}

	@AfterClass
	public static void stopHost() throws Exception {
		host.stop();
	}

	@Before
	public void terminal() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		bank = new BankDAO(RuntimeEnvironment.getApplication());
		bank.getCallBack((code, tips) -> System.out.println("state " + code + " " + tips));
	}

	private ResponsePojo run(int sslOn, String type, String amount) throws Exception {
		TransCfx cfx = new TransCfx();
		cfx.setDevPath("00:11:22:33:44:55");
		cfx.setBaudRate(115200);
		cfx.setIp("127.0.0.1");
		cfx.setPort(host.getPort());
		cfx.setTpdu("0000000000");
		cfx.setMchtId("898310048990001");
		cfx.setTermId("00000001");
		cfx.setAuthSN("SN0001");
		cfx.setSsl_on(sslOn);
		RequestPojo request = new RequestPojo();
		request.setTransType(type);
		request.setPosId("00000001");
		request.setOperId("00000001");
		request.setAmount(amount);
		request.setTransMemo("01");
		return bank.bankall(cfx, request);
	}

	@Test
	public void saleOverSocketDo() throws Exception {
		Thread dog = new Thread(() -> { try { Thread.sleep(8000); } catch (InterruptedException e) { return; }
			for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
				System.err.println("DUMP " + t.getKey().getName());
				for (StackTraceElement s : t.getValue()) System.err.println("DUMP   " + s);
			} });
		dog.setDaemon(true); dog.start();
		ResponsePojo sale = run(0, "00", "000000000100");
		System.out.println(sale.getRspCode() + "|" + sale.getRspChin() + "|" + sale.getCardNo() + "|" + sale.getAmount() + "|" + sale.getBankCode() + "|" + sale.getBankName() + "|" + sale.getTradeDate() + "|" + sale.getTradeTime());
		assertEquals("00", sale.getRspCode());
	}
}
