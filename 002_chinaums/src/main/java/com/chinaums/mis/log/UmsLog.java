/*
 * Appends timestamped lines to umsips.log in a caller-given directory, and can follow a message
 * with a hex dump of a byte array. Before appending, both writers move a log larger than 20 MB
 * into a subfolder named by today's date, so the next append starts a new file. Each call opens,
 * writes, flushes and closes the file on its own. I/O errors are printed, not thrown, and 0 is
 * returned on those paths.
 */
package com.chinaums.mis.log;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件名称:UmsLog.java
 * 文件描述：日志类
 */
@SuppressLint("NewApi")
public class UmsLog {
	private static final String UMSLOGFILENAME = "umsips.log";	//日志文件名称
	
	/**
	 * 获取系统时间（yyyy-MM-dd HH:mm:ss）
	 * 
	 * @return 系统时间
	 */
	public static String UmsGetTime() {
		// A new formatter is made on each call, so concurrent static callers never share
		// SimpleDateFormat state.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}
	
	/**
	 * 获取系统日期(yyyy-MM-dd)
	 * 
	 * @return 系统日期
	 */
	public static String UmsGetDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}
	

	/**
	 * 功能描述:日志存储方法
	 * @param workpath 日志目录
	 * @param ClassName 类名
	 * @param Line	行号
	 * @param LogMSG	日志信息
	 * @return 0
	 */
	public static int UmsWriteLog(String workpath,String ClassName,int Line,String LogMSG)
	{
		FileWriter ostream = null;
		StringBuffer sb = new StringBuffer();
		// Builds a line such as "yyyy-MM-dd HH:mm:ss|Foo:42|started" followed by a newline.
		sb.append(UmsGetTime()+"|");
		sb.append(ClassName+":");
		sb.append(Line+"|");
		sb.append(LogMSG);
		sb.append("\n");		
		try {
			//检查日志是否达到最大容量(20MB)
			File file = new  File(workpath+File.separator+UMSLOGFILENAME);
			// 20971520 is 20 × 1024 × 1024 bytes. A missing file has length 0, so the first write
			// skips rotation.
			if(file.length() > 20971520L)
			{
				//重命名
				new File(workpath+File.separator+ UmsGetDate()).mkdirs();
				file.renameTo(new File(workpath+File.separator+ UmsGetDate()+File.separator+UMSLOGFILENAME));
			}
			
			// The true flag opens the file in append mode; after a rename this creates a new file.
			ostream = new FileWriter( new  File(workpath+File.separator+UMSLOGFILENAME),true);	
			ostream.write(sb.toString());
			ostream.flush();
			return 0;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		finally{
			try {
				  if(ostream != null)  
				  {
					  ostream.close();
					  ostream = null;
				  }		  
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
	}
	/**
	 * 功能描述:日志存储方法(附带十六进制数据)
	 * @param workpath 日志目录
	 * @param ClassName 类名
	 * @param Line	行号
	 * @param buf	十六进制输出的数据
	 * @param LogMSG	日志信息
	 * @return 0
	 */
	public static int UmsWriteDumpLog(String workpath,String ClassName,int Line,byte[] buf,String LogMSG)
	{		
		StringBuffer sb = new StringBuffer();
		FileWriter ostream = null;
		sb.append(UmsGetTime()+"|");
		sb.append(ClassName+":");
		sb.append(Line+"|");
		sb.append(LogMSG);
		sb.append("\n");
		sb.append("-1--2--3--4--5--6--7--8-Hex-2--3--4--5--6--7--8-");
		sb.append("\n");
		int MaxLength = 16;
		int i = 0;
		try {
			//检查日志是否达到最大容量(20MB)
			File file = new  File(workpath+File.separator+UMSLOGFILENAME);
			if(file.length() > 20971520L)
			{
				//重命名
				new File(workpath+File.separator+ UmsGetDate()).mkdirs();
				file.renameTo(new File(workpath+File.separator+ UmsGetDate()+File.separator+UMSLOGFILENAME));
			}
			
			ostream = new FileWriter( new  File(workpath+File.separator+UMSLOGFILENAME),true);
					
			// A null buffer counts as empty, so only the header, message and ruler lines are
			// written.
			int len = buf == null ? 0 : buf.length;			
			for(i = 0;i < len;i++)
			{ 
				// A line break goes before every 16th byte except the first, so 20 bytes give rows
				// of 16 and 4. Each byte prints as two lowercase hex digits and a space.
				if(i % MaxLength == 0 && i > 0)
				{
					sb.append("\n");
				}
				
				sb.append(String.format("%02x", buf[i])+" ");
			}
			sb.append("\n");
			ostream.write(sb.toString());
			ostream.flush();
			return 0;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		finally{
			try {
				  if(ostream != null)  
				  {
					  ostream.close();
					  ostream = null;
				  }	
			} catch (IOException e) {
				e.printStackTrace();
			}						
		}
	}
}
