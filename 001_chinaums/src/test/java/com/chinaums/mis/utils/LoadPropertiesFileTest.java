/*
 * Checks that LoadPropertiesFile reads a properties file as UTF-8 from a directory and a file
 * name. It also checks that a missing file gives an empty Properties instead of an error.
 */
package com.chinaums.mis.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class LoadPropertiesFileTest {

	@Test
	public void readsUtf8AndGivesEmptyForMissingFile() throws Exception {
		File dir = Files.createTempDirectory("props").toFile();
		// The Chinese value is written as UTF-8 bytes, so it only reads back intact if the file is
		// decoded as UTF-8, not with the ISO-8859-1 default of Properties.load on a stream.
		Files.write(new File(dir, "pos.properties").toPath(), "merchName=银商测试商户\nport=8888\n".getBytes(StandardCharsets.UTF_8));
		Properties properties = new LoadPropertiesFile().load(dir.getPath(), "pos.properties");
		assertEquals("银商测试商户", properties.getProperty("merchName"));
		assertEquals("8888", properties.getProperty("port"));
		assertTrue(new LoadPropertiesFile().load(dir.getPath(), "missing.properties").isEmpty());
	}
}
