/*
 * Sends one message to a host over TCP and reads back a reply whose first five ASCII digits give
 * the body length, collecting it into a 32768-byte buffer. The five-argument method does the
 * exchange and stores the byte count in the received field; the four-argument method calls it and
 * trims the buffer to that count. Failures come back as five-byte codes instead of exceptions:
 * "00001" when connecting or sending fails, and "00000" when reading fails or the header is not a
 * number.
 */
package com.chinaums.umsips.SocketDo;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class SocketDo {
	private String TAG = "SocketDo";
	
	/**
	 * Each byte becomes two lowercase hex digits, zero-padded, so {0x0A, 0xFF} gives "0aff". Null
	 * or empty input gives null rather than an empty string.
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	/**
	 * Returns the index of the first zero byte, or the array length when there is none; {1, 2, 0,
	 * 3} gives 2.
	 */
	public static int getRealLength(byte[] bytes) {  
        int i = 0;  
        for (; i < bytes.length; i++) {  
            if (bytes[i] == 0) {  
                break;  
            }  
        }  
        return i;  
    }
	
	/** Bytes the last five-argument exchange received; 0 when none came. */
	private int received;

	/**
	 * The same exchange without a work folder, which the five-argument form does not use. Returns
	 * exactly the bytes the host sent, or an empty array when none came back.
	 */
	public byte[] ReadAndWriteToPosServer(String ServerHost,int Port,int timeout,byte[] SendMSG)
	throws UnsupportedEncodingException, UnknownHostException{
		byte[] all = ReadAndWriteToPosServer(ServerHost, Port, timeout, SendMSG, null);
		// Error codes leave received at 0, so failures reach this caller as an empty array.
		return Arrays.copyOf(all, received);
	}

	public byte[] ReadAndWriteToPosServer(String ServerHost,int Port,int timeout,
			byte[] SendMSG,String workpath)
	throws UnsupportedEncodingException, UnknownHostException{    

        received = 0;
        byte [] TOPosCenterMSG = new byte[SendMSG.length];

        for(int i = 0 ; i < SendMSG.length ; i++){
            TOPosCenterMSG[i] =SendMSG[i];
        }
		Socket socket = new Socket();
		
		// An unknown host throws here, before the try, so it reaches the caller rather than
		// becoming a code.
		InetAddress address = InetAddress.getByName(ServerHost);
		try {
			Log.i(TAG, "ServerHost IP \ufffd\ufffd\u05b7\ufffd\ufffd: " + ServerHost );
			Log.i(TAG, "ServerHost port\ufffd\ufffd: " +String.valueOf(Port));
			socket.connect(new InetSocketAddress(address, Port),timeout);
			Log.e(TAG, "socket.isConnected()\ufffd\ufffd:" +socket.isConnected());
			// The same timeout bounds the connect and then every later read. A read timeout lands
			// in the catch below and yields "00000".
			socket.setSoTimeout(timeout);
			OutputStream out = socket.getOutputStream();
			out.write(TOPosCenterMSG);
		
			out.flush();			
	
		} catch (IOException e) {
			e.printStackTrace();
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			byte[] ret = new byte[]{0x30,0x30,0x30,0x30,0x31};//00001
			Log.e(TAG, "socket\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3");
	
			return ret;
		}
	

		try{
			
		
		byte[]  ResultStr = new byte[32768];
	
		
		InputStream in = socket.getInputStream();
		//    读取一定的长度  循环读取，直到读取完为止   
	
		int count1 =0;
		int countReal =0; //包头声明的长度加5
		// The first byte is waited for at most the socket timeout; a link closed before it counts
		// as a read failure. The 0.5 s pause lets more of the reply arrive first.
		while(count1 ==0)
		{
		
				count1 = in.read(ResultStr, 0, 1);
				if(count1 > 0){
					Thread.sleep(500);// 线程休眠0.5 秒钟，之后再读取
					// Takes whatever has already arrived, capped to the buffer's free space. When
					// nothing is available the length is 0 and read returns at once.
					count1 += in.read(ResultStr, 1, Math.min(in.available(), ResultStr.length - 1));
				}
		}
		if (count1 < 0) {
			throw new IOException("closed before a reply");
		}
		Log.i(TAG,"\ufffd\u0575\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"+count1);

		//		取出变长前5个字节的长度信息 ，用来和 已读取的字节长度做对比
		int rcvLen = count1;
		byte[] b =new byte[5];
		// Only a leading ASCII digit is taken as a length header; otherwise countReal stays 0 and
		// the loop below does not run. Example: header "00123" gives countReal 128, the header
		// plus its body.
		if((ResultStr[0] > 0x2f)&&(ResultStr[0] < 0x3a)){//第一个字节判断是不是字符0到字符9.
			for(int i=0;i<5;i++){
				b[i] = ResultStr[i];
			}
			String str = new String(b);
			countReal= Integer.parseInt(str)+5;
			Log.i(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0775\u0133\ufffd\ufffd\ufffd\ufffd\ufffd" +str);
		}
		Log.i(TAG, "rcvLen\ufffd\ufffd\ufffd\ufffd\ufffd\u0775\u0133\ufffd\ufffd\ufffd\ufffd\ufffd" +rcvLen);

		//			循环读取，直到读取完为止 
		while( rcvLen < countReal && rcvLen < ResultStr.length ){
			Log.i(TAG, "recv  continue");
			count1 = in.read(ResultStr,rcvLen,ResultStr.length-rcvLen);
			if (count1 < 0) {
				break;
			}
			rcvLen = rcvLen + count1;
		}

		received = rcvLen;
		return ResultStr;
		}catch( IOException e)
		{
			e.printStackTrace();
			byte[] ret = new byte[]{0x30,0x30,0x30,0x30,0x30};//00000
			Log.e(TAG, "socket\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3");

			return ret;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			byte[] ret = new byte[]{0x30,0x30,0x30,0x30,0x30};//00000
			Log.e(TAG, "socket\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3");

			return ret;
		} catch (InterruptedException e) {
			e.printStackTrace();
			byte[] ret = new byte[]{0x30,0x30,0x30,0x30,0x30};//00000
			Log.e(TAG, "socket\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3");

			return ret;
		} finally {
			// Every way out of the read closes the socket.
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
  
    
	}

	
	
}
