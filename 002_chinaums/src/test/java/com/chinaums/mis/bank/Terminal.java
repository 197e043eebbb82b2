/*
 * Sets up what a BankDAO needs under Robolectric: external storage reported as mounted and the
 * default Bluetooth adapter enabled. It then builds a BankDAO on the test application whose
 * callback appends each state code to states. workFile resolves names under umsips on external
 * storage. request fills in type, amount and memo, with fixed POS and operator ids.
 */
package com.chinaums.mis.bank;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Environment;

import com.chinaums.mis.bean.RequestPojo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The cash-register app's side: a mounted card, Bluetooth on, and a BankDAO with a callback. */
class Terminal {

	final List<String> states = new ArrayList<>();
	final BankDAO bank;

	Terminal() {
		// Set before the BankDAO is built, so it finds the card mounted and Bluetooth on from its
		// first use.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		bank = new BankDAO(RuntimeEnvironment.getApplication());
		bank.getCallBack((code, tips) -> states.add(code));
	}

	static File workFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), "umsips/" + name);
	}

	static RequestPojo request(String type, String amount, String memo) {
		RequestPojo request = new RequestPojo();
		request.setTransType(type);
		request.setPosId("00000001");
		request.setOperId("00000002");
		request.setAmount(amount);
		request.setTransMemo(memo);
		return request;
	}
}
