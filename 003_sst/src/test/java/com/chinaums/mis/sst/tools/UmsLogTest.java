/*
 * Checks UmsLog's daily file and its line format, the 24-hour clock that UmsSysApi.getLocalTime
 * returns, and UmsSerial.open on an absent device path. Each log check finds the file by today's
 * date under external storage, in umsips/log.
 */
package com.chinaums.mis.sst.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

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
		// Date, then time and milliseconds joined by colons, the level padded to six characters in
		// brackets, the tag in brackets, then the message and a newline. The int 42 is written as
		// decimal text.
		assertTrue(text, text.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d+\\[WARN  \\]\\[TAG\\]first\n.*\\[DATA  \\]\\[TAG\\]42\n"));
	}

	/** The log line's milliseconds, the 24-hour local time and a missing serial device. */
	@Test
	public void timesAndDevicesAreReadAsTheyAre() throws Exception {
		// Waits until the milliseconds are between 500 and 900. Three digits keep the stamp 23
		// characters long even if it is not zero-padded, and at least 100 ms remain before the
		// second changes.
		while (System.currentTimeMillis() % 1000 < 500 || System.currentTimeMillis() % 1000 > 900) {
			Thread.sleep(10);
		}
		long before = System.currentTimeMillis();
		UmsLog.writeAsciiLog(UmsLogLevel.LHINT, "TIME", "now");
		long after = System.currentTimeMillis();
		File log = new File(Environment.getExternalStorageDirectory(),
				"umsips/log/umssst" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
		List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
		String line = lines.get(lines.size() - 1);
		// "yyyy-MM-dd HH:mm:ss:SSS" is 23 characters, so this parses exactly the stamp.
		long stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").parse(line.substring(0, 23)).getTime();
		assertTrue(line, stamp >= before && stamp <= after);

		TimeZone zone = TimeZone.getDefault();
		int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
		// Picks a zone where it is 14 o'clock, so a 12-hour clock would show 02 and fail. For
		// example, at 03 UTC the offset is +11, giving GMT+11:00; offsets stay between -09 and
		// +14.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 14 - utcHour)));
		try {
			// Taking the hour both before and after the call covers an hour change while it runs.
			String first = new SimpleDateFormat("yyyyMMddHH").format(new Date());
			String now = UmsSysApi.getLocalTime();
			String last = new SimpleDateFormat("yyyyMMddHH").format(new Date());
			assertTrue(now, now.matches("\\d{14}") && (now.startsWith(first) || now.startsWith(last)));
		} finally {
			TimeZone.setDefault(zone);
		}

		File missing = new File(Files.createTempDirectory("serial").toFile(), "ttyS8");
		assertFalse(new UmsSerial(missing.getPath(), 9600).open());
		// open must fail without creating the path.
		assertFalse(missing.exists());
	}
}
