/*
 * Runs one pass of a register's SDK calls as a JUnit test. It marks storage mounted and Bluetooth
 * on and starts the smart-POS, wallet and bank-host servers. It then sends a smart-POS sale, a
 * wallet payment and settlement, and a Bluetooth card sale through one BankDAO, and a self-service
 * sale through TransControl. Replies are printed, not asserted, so a failed flow shows only in the
 * output.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Environment;

import com.chinaums.mis.bank.BankDAO;
import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.bean.ResponsePojo;
import com.chinaums.mis.bean.TransCfx;
import com.chinaums.mis.sst.transshell.TransControl;
import com.chinaums.mis.sst.transshell.TransReq;
import com.chinaums.mis.sst.transshell.TransResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.BankHost;
import standin.NativeRunner;
import standin.SmartPos;
import standin.WalletServer;

/**
 * A cash-register app's use of the SDK, once each: a smart-POS sale over the network, a wallet
 * payment and its settlement, a card sale through the Bluetooth POS, and a self-service terminal
 * transaction. The devices and hosts are the stand-ins from stubs/.
 */
@RunWith(NativeRunner.class)
public class CashRegister {

	@Test
	public void run() throws Exception {
		// Both device states are set before BankDAO is built, so every flow below sees them.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// The smart POS and the wallet listen on fixed ports 8888 and 18080, which must be free.
		// The bank host takes port 0, meaning any free port, and the card config reads that port
		// back with getPort.
		SmartPos smartPos = SmartPos.start(8888);
		WalletServer wallet = WalletServer.start(18080);
		BankHost host = BankHost.start(0);
		Context context = RuntimeEnvironment.getApplication();
		BankDAO bank = new BankDAO(context);
		// Prints each state change the SDK reports while a transaction runs.
		bank.getCallBack((code, tips) -> System.out.println("  state " + code + " " + tips));
		try {
			TransCfx smart = new TransCfx();
			smart.setPosConnMode(2);
			smart.setIp("127.0.0.1");
			smart.setDevPath("/dev/ttyS1");
			RequestPojo sale = request("0100", "000000001000", "");
			sale.setRefNo("000000000000");
			sale.setTraceNo("000000");
			sale.setTransDate("20261216");
			sale.setErpId("ERP0001");
			print("smart-POS sale", bank.bankallSmartPos(smart, sale));

			print("wallet payment", bank.bankall(request("00", "000000000500", "07&281234567890123456")));
			print("wallet settlement", bank.bankall(request("04", "000000000000", "07")));

			TransCfx card = new TransCfx();
			// For the Bluetooth POS, the device path holds the device address rather than a file
			// path.
			card.setDevPath("00:11:22:33:44:55");
			card.setBaudRate(115200);
			card.setIp("127.0.0.1");
			card.setPort(host.getPort());
			card.setTpdu("0000000000");
			card.setMchtId("898310048990001");
			card.setTermId("00000001");
			card.setAuthSN("SN0001");
			print("card sale", bank.bankall(card, request("00", "000000002000", "01")));

			// Built with the app context. Its initTrans result is only printed, so bankall runs
			// even after a false.
			TransControl terminal = new TransControl(context, "", "00");
			System.out.println("self-service initTrans: " + terminal.initTrans());
			TransReq req = new TransReq();
			req.setAppType("00");
			req.setTransType("01");
			req.setAmount("000000000123");
			TransResult result = terminal.bankall(req);
			System.out.println("self-service bankall: " + result.getRspCode() + " " + result.getRspChin() + " card "
					+ result.getCardNo() + " amount " + result.getAmount() + " trace " + result.getTrace()
					+ " reference " + result.getReference());
		} finally {
			// Runs even when a flow throws, so the fixed ports are released for the next run.
			smartPos.stop();
			wallet.stop();
			host.stop();
		}
	}

	/**
	 * The POS and operator ids are the same "00000001" on every request; only the type, amount and
	 * memo vary.
	 */
	private static RequestPojo request(String type, String amount, String memo) {
		RequestPojo request = new RequestPojo();
		request.setTransType(type);
		request.setPosId("00000001");
		request.setOperId("00000001");
		request.setAmount(amount);
		request.setTransMemo(memo);
		return request;
	}

	/**
	 * Any field the response left unset prints as null.
	 */
	private static void print(String what, ResponsePojo response) {
		System.out.println(what + ": " + response.getRspCode() + " " + response.getRspChin() + " card "
				+ response.getCardNo() + " amount " + response.getAmount() + " bank " + response.getBankName()
				+ " trace " + response.getTraceNo() + " reference " + response.getRefNo() + " date "
				+ response.getTradeDate() + " time " + response.getTradeTime());
	}
}
