/*
 * Looks up setPairingConfirmation or setPin on the given class by name and invokes it on the
 * device, unboxing the Boolean it returns. setPin sends the pin as its UTF-8 bytes. Lookup and
 * invocation failures reach the caller as exceptions.
 */
package com.chinaums.mis.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Pairing calls that BluetoothDevice keeps out of its public surface, made through reflection on
 * the class handed in.
 */
public class ClsUtils {

	public static boolean setPairingConfirmation(Class<?> btClass, BluetoothDevice device, boolean isConfirm)
			throws Exception {
		Method method = btClass.getMethod("setPairingConfirmation", boolean.class);
		return (Boolean) method.invoke(device, isConfirm);
	}

	public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
		Method method = btClass.getMethod("setPin", byte[].class);
		return (Boolean) method.invoke(device, pin.getBytes("UTF-8"));
	}
}
