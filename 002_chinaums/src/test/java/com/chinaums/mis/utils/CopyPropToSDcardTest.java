/*
 * Checks copyPropToSD in a fresh temp directory: it returns 0 and copies the bundled mpay.ini at
 * full size, returns 0 again without touching a file already there, returns -1 for an unknown
 * resource and returns -2 when the target's directory is missing.
 */
package com.chinaums.mis.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class CopyPropToSDcardTest {

	@Test
	public void copiesOnceAndKeepsWhatTheTerminalEdited() throws Exception {
		File dir = Files.createTempDirectory("umsips").toFile();
		File ini = new File(dir, "mpay.ini");
		CopyPropToSDcard copy = new CopyPropToSDcard();
		assertEquals(0, copy.copyPropToSD("mpay.ini", ini.getPath()));
		assertEquals(Files.size(ini.toPath()), getClass().getResourceAsStream("/mpay.ini").readAllBytes().length);
		// Changes the copy, so the second call can show that it keeps the existing file.
		Files.write(ini.toPath(), "termID=99999999\n".getBytes(StandardCharsets.ISO_8859_1));
		assertEquals(0, copy.copyPropToSD("mpay.ini", ini.getPath()));
		assertEquals("termID=99999999\n", new String(Files.readAllBytes(ini.toPath()), StandardCharsets.ISO_8859_1));
		assertEquals(-1, copy.copyPropToSD("nothing.ini", new File(dir, "nothing.ini").getPath()));
		assertEquals(-2, copy.copyPropToSD("mpay.ini", new File(dir, "no/such/dir/mpay.ini").getPath()));
	}
}
