/*
 * Loads the native library once, when the class is initialised, then in each constructor call
 * tries to make two serial device nodes readable and writable through su. It also declares the
 * native entry points that TransControl wraps. A failed library load is only logged, so the class
 * still initialises and any later native call would throw UnsatisfiedLinkError.
 */
package com.chinaums.mis.sst.transshell;

import android.util.Log;

import java.io.File;

public class NdkControl {
	private static final String LOGTAG = "UMSIPS-NdkControl";
	
	static {
		try {
			// loadLibrary("umsipsndk") resolves to libumsipsndk.so, the file named in the error
			// log.
			System.loadLibrary("umsipsndk");
		} catch(Exception | UnsatisfiedLinkError e) {
			Log.e(LOGTAG,"加载libumsipsndk.so失败");
		}
	}
	
	/**
	 * Does nothing when the file is already readable and writable. Otherwise it writes "chmod 666
	 * <path>" and then "exit" to su's stdin. The explicit SecurityException thrown inside the try
	 * is itself caught, logged and rethrown as a new SecurityException without a message.
	 */
	private void setSerialPermission(File deviceFile) throws SecurityException {
		if (!(deviceFile.canRead() && deviceFile.canWrite())) {
			try {
				Process su = Runtime.getRuntime().exec("/system/xbin/su");
				String cmd = "chmod 666 " + deviceFile.getAbsolutePath() + "\n" + "exit\n";
				su.getOutputStream().write(cmd.getBytes());
				// waitFor blocks until su ends, which the trailing "exit" line allows; success
				// needs exit code 0 and the file now readable and writable.
				if ((su.waitFor() != 0) || !deviceFile.canRead()
						|| !deviceFile.canWrite()) {
					throw new SecurityException();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(LOGTAG, "setSerialPermission catch exception" + e.getMessage());
				throw new SecurityException();
			}
			// output success
			Log.d(LOGTAG, "setSerialPermission succ!!!");
		}
	}
	
	public NdkControl() {
		// Each device is tried on its own, so a failure on ttyGM3 does not skip ttyO0.
		for (String device : new String[] { "/dev/ttyGM3", "/dev/ttyO0" }) {
			try {
				setSerialPermission(new File(device));
			}
			catch (SecurityException ex){
				Log.e(LOGTAG, "setSerialPermission error!");
			}
		}
	}
	
    /**
     * TransControl treats 0 from each int-returning native call as success and any other value as
     * a failure code.
     */
    public native int ndkTransInit(String appType, String sDir);

    public native int ndkCardInit(int cardMode, int cardType);
    
    public native int ndkCardCheck(int cardType);

    public native String ndkCardRead(int cardType);

    public native int ndkCardClose(int cardType);
    
    public native int ndkPinpadInit();
    
    public native byte ndkPinpadReadbyte();
    
    public native int ndkPinpadEncry();
    
    public native int ndkPinpadClose();
    
    public native TransResult ndkTransBank(TransReq transReq);
	
	public native int ndkTransClean();
}
