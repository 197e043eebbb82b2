/*
 * Drives a POS terminal over a Bluetooth link: OpenCom creates the shared controller that
 * CloseCom, SendToRS232 and RecvFromRs232 then use, so it must run first. Ping_EMVPos sends a
 * framed test command and looks for an ACK after the 8-byte header. The static helpers hex-format
 * bytes for logging and cut FS-separated fields out of a reply. The com, baud and timeout
 * arguments are never passed to the device.
 */
package com.chinaums.umsips.com;

import android.content.Context;
import android.util.Log;

import com.chinaums.mis.bank.FileTools;
import com.chinaums.mis.bluetooth.BluetoothConnController;

import java.io.UnsupportedEncodingException;

public class ComDo {
	/**
	 * Null until OpenCom assigns it; every I/O method dereferences it.
	 */
	private BluetoothConnController umsbtdevice = null;
	/**
	 * 将字节序列bytes[]转换成十六进制字符串
	 * 
	 * @param src
	 *            字节序列
	 * @return 对应的字符串，输入为空时返回null
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// Masking maps a signed byte to 0..255, so -1 prints as ff; one-digit values get a
			// leading zero, e.g. 0x0A gives 0a.
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	private byte PACK_TYPE;// 包类型
	private byte PACK_PATH;// 包地址
	private static byte FS = 0x1C;// 分隔符
	private static byte ACK = 0x06;// 单字节响应
	private static byte NAK = 0x07;
	private String PACK_ID;// 包ID
	private static String TEST = "99";

	/**
	 * Index of the first byte after the header, where Ping_EMVPos expects the ACK.
	 */
	private int PackHead = 8;// 包头长度
	private String TAG = "BankDAO";// 日志标签
	/*****************************************打开蓝牙设备********************************************/
	public int OpenCom(String path, int baund, Context context) {
		int iRet = -1;
		umsbtdevice = new BluetoothConnController(path, context);
		iRet = umsbtdevice.umsOpenDevice();
		// One retry if the first open leaves the device closed; the caller gets the second
		// attempt's return code.
		if(!umsbtdevice.umsIsOpenDevice()){
			Log.i(TAG, "seconde umsOpenDevice");
			iRet = umsbtdevice.umsOpenDevice();
		}
		return iRet;
	}

	/*****************************************关闭蓝牙设备********************************************/
	public int CloseCom(int com1) {
		return umsbtdevice.umsCloseDevice();		
	}
	
	/******************************************发送数据*******************************************/
	public int SendToRS232(byte[] b, int len, int com1) {		
		FileTools.UmsWriteDumpLog(FileTools.getFileName(), FileTools.getLineNumber(), b, "向pos机发送指令");	
		return umsbtdevice.umsDataSend(b, len);
	}


	/***************************************接收数据**********************************************/
	public byte[] RecvFromRs232(int com1, int timeout) {
		byte[] rev = null;
		rev = umsbtdevice.umsDataRev();
		FileTools.UmsWriteDumpLog(FileTools.getFileName(), FileTools.getLineNumber(), rev, "接收pos机指令");	

		return rev;
	}
	/************************************************************************************
	 * Ping功能
	 * 
	 * 	测试端到端联通性
	 *
	 * 发送:<路径(01)><包类型><包ID(6字节)><99>
	 * 
	 * 返回: 包头之后的第一个字节为ACK则成功
	 */
	public int Ping_EMVPos(String workPath, byte packtype, int Com, String Pack_ID) throws UnsupportedEncodingException{
		PACK_TYPE = packtype;
		PACK_PATH = 1;
		PACK_ID = Pack_ID;
		Log.i(TAG, "PACK_ID=" + PACK_ID);
		// Frame: path byte 1, packet-type byte, the ID left-padded with spaces or cut to exactly
		// six characters, then 99; ID 123 becomes three spaces and 123.
		String CMDStr = String.format("%c%c%6.6s%s", PACK_PATH, PACK_TYPE, PACK_ID,TEST);//带包头
		Log.i(TAG, "CMDStr=" + CMDStr);		
		// 发送
		int iRet = this.SendToRS232(CMDStr.getBytes(), CMDStr.getBytes().length , Com);// 写入命令
		Log.i(TAG, "sendtors232 iRet=" + iRet);		
		// 接收
		byte[] ResultStr = this.RecvFromRs232(Com, 5);
		// A missing reply is checked first, so it gives -1 even after a failed send; a failed send
		// with a reply gives -3, a reply without ACK gives -2.
		if(ResultStr == null){
			return -1;
		}
		Log.i(TAG, "ping return msg:" + bytesToHexString(ResultStr));
		if(iRet == 0){
			// Byte 8 is the first byte after the header; a shorter reply is not an ACK.
			if (ResultStr.length > PackHead && ResultStr[PackHead] == ACK) {//带包头
				return 0;
			} else {
				return -2;
			}
		}else{
			return -3;
		}
	}
	/*********************************************截取字段**************************************************/
	public static String GetField(byte[] str, int count){
		java.util.ArrayList<Integer> m = new java.util.ArrayList<Integer>();
		int Start_index = 0;
		int End_index = 0;
		// After the decrement the field lies between 0-based separators count-1 and count, so
		// count must run from 2 to the number of FS bytes. Example: A FS BC FS D FS has separators
		// at 1, 4, 6; count 2 gives bytes 2..3, BC.
		count--;
		for (int i = 0; i < str.length; i++) {
			if (str[i] == FS) {
				m.add(i);
			}
		}
		// 返回的字段下标对应的位，例如:得到第n个字段，那么从m[n-1]到m[n]为该值的下标范围
		Start_index = m.get(count - 1) + 1;
		End_index = m.get(count) - 1;
		m.clear();
		m = null;
		// 创建
		byte[] retstr = new byte[End_index - Start_index + 1];
		for (int i = 0; i < retstr.length; i++) {
			retstr[i] = str[Start_index + i];
		}
		String ret;
		try {
			ret = new String(retstr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		return ret;
	}
	/*********************************************截取字段**************************************************/
	public static String GetField(byte[] str, int count, int Type){
		java.util.ArrayList<Integer> m = new java.util.ArrayList<Integer>();
		int Start_index = 0;
		int End_index = 0;
		count--;
		for (int i = 0; i < str.length; i++) {
			if (str[i] == FS) {
				m.add(i);
			}
		}
		// 返回的字段下标对应的位，例如:得到第n个字段，那么从m[n-1]到m[n]为该值的下标范围
		Start_index = m.get(count - 1) + 1;
		End_index = m.get(count) - 1;
		m.clear();
		m = null;
		// 创建
		byte[] retstr = new byte[End_index - Start_index + 1];
		for (int i = 0; i < retstr.length; i++) {
			retstr[i] = str[Start_index + i];
		}
		String ret;
		try {
			// Type 0 decodes as UTF-8; any other value uses GBK.
			if(Type == 0){
				ret = new String(retstr, "UTF-8");
			}else{
				ret = new String(retstr, "GBK");
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		return ret;
	}
	
}
