package com.chinaums.mis.configProperties;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * 文件名称:LoadPropertiesFile.java
 * 文件描述：配制文件载入类
 */
public class LoadPropertiesFile {
	
	/**
	 * 功能描述：从类路径资源载入配制文件(UTF-8)
	 * @param Filepath 包名称路径
	 * @param name 文件名称
	 */
	@SuppressLint("NewApi")
	public Properties load(String Filepath,java.lang.String name)
    {
        // Any read failure is only printed, so callers always get this object back, possibly empty
        // or partly filled, never null.
        Properties pro=new Properties();
        InputStreamReader newinput=null;
        try {
        	String strFilePath = Filepath + File.separator + name;
        	Log.e("LoadPropertiesFile", "Filepath\ufffd\ufffd" + strFilePath);
			// getResourceAsStream resolves the path against this class, so it names a classpath
			// resource rather than a file; the reader decodes it as UTF-8, not the ISO-8859-1 that
			// Properties.load(InputStream) would assume.
			// A missing resource is reported like a missing file.
			InputStream stream = getClass().getResourceAsStream(strFilePath);
			if (stream == null) {
				throw new FileNotFoundException(strFilePath);
			}
			newinput=new InputStreamReader(stream,"UTF-8");
			
			if(newinput != null)
			{
				pro.load(newinput);
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        finally
        {
        	try {
				if(newinput != null)
				{
					// Closing the reader also closes the wrapped stream.
					newinput.close();
				}	
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        
        return pro;
    }
	
	/**
	 * 功能描述：从文件系统载入配制文件(GBK)
	 * @param Filepath 文件所在目录
	 * @param name 文件名称
	 * @param mpay 未使用
	 */
	@SuppressLint("NewApi")
	public Properties load(String Filepath,java.lang.String name,String mpay)
    {
        Properties pro=new Properties();
        InputStreamReader newinput=null;
        try {
			// Reads a real file and decodes it as GBK; a missing file ends in
			// FileNotFoundException and an empty result.
			newinput=new InputStreamReader(new FileInputStream(new File(Filepath + File.separator + name)),"GBK");
			
			if(newinput != null)
			{
				pro.load(newinput);
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        finally
        {
        	try {
				if(newinput != null)
				{
					newinput.close();
				}	
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        
        return pro;
    }
}
