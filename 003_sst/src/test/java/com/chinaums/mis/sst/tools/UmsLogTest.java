package com.chinaums.mis.sst.tools;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class UmsLogTest {

	@Test
	public void linesGoToTheDaysFile() throws Exception {
		UmsLog.writeAsciiLog(UmsLogLevel.LWARN, "TAG", "first");
		UmsLog.writeAsciiLog(UmsLogLevel.LDATA, "TAG", 42);
		File log = new File(Environment.getExternalStorageDirectory(),
				"umsips/log/umssst" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d+\\[WARN  \\]\\[TAG\\]first\n.*\\[DATA  \\]\\[TAG\\]42\n"));
	}
}
