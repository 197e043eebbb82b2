/*
 * Copies one classpath resource to a storage path, but only when nothing is there yet, and reports
 * the outcome as a small status code.
 */
package com.chinaums.mis.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Puts the files the SDK ships (settings, receipt templates) into the work folder.
 */
public class CopyPropToSDcard {

	/**
	 * Copies the resource bundled under name to destPath. A file already there stays as it is,
	 * so settings edited on the terminal are kept.
	 *
	 * @return 0 on success, -1 when the resource is missing, -2 when the write fails
	 */
	public int copyPropToSD(String name, String destPath) {
		File dest = new File(destPath);
		if (dest.exists()) {
			return 0;
		}
		// The leading slash makes the name resolve from the classpath root rather than from this
		// class's package.
		try (InputStream in = CopyPropToSDcard.class.getResourceAsStream("/" + name)) {
			if (in == null) {
				return -1;
			}
			// Files.copy is called without options, so a missing parent folder or a file created
			// in the meantime raises IOException, which gives -2.
			Files.copy(in, dest.toPath());
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -2;
		}
	}
}
