/*
 * Reads a UTF-8 properties file from a directory path plus a file name. Any failure is only
 * printed, and the caller gets whatever was loaded, empty if the file is missing.
 */
package com.chinaums.mis.utils;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * 
 *读取配置设置
 */
public class LoadPropertiesFile {
	@SuppressLint("NewApi")
	public Properties load(String Filepath, String name) {
		InputStreamReader newinput = null;
		Properties properties = new Properties();
		try {
			newinput = new InputStreamReader(new FileInputStream(
					new File(Filepath + File.separator + name)), "UTF-8");
			if (newinput != null) {

				properties.load(newinput);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (newinput != null) {
					newinput.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// This is never null. An empty result cannot be told apart from an empty file.
		return properties;
	}
}
