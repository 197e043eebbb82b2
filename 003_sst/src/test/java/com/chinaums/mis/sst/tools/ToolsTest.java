/*
 * Exercises the sst tools on the host JVM: UmsTlv packing and unpacking, including input cut off
 * mid-item, the UmsStr conversions at their edge values, the UmsToolsDriver scenario as read back
 * from the Android log, and UmsSerial sending and receiving through a named pipe in place of a
 * serial device.
 */
package com.chinaums.mis.sst.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class ToolsTest {

	/**
	 * Builds an item whose value is len bytes of 'v', so len always matches the value length and
	 * the round trip can compare all three parts.
	 */
	private static UmsTlvData tlv(byte[] tag, int len) {
		UmsTlvData data = new UmsTlvData();
		data.setTag(tag);
		data.setLen(len);
		byte[] value = new byte[len];
		Arrays.fill(value, (byte) 'v');
		data.setValue(value);
		return data;
	}

	@Test
	public void tlvRoundTrip() {
		ArrayList<UmsTlvData> items = new ArrayList<>(Arrays.asList(tlv(new byte[] { (byte) 0x95 }, 4),
				tlv(new byte[] { 0x1F, 0x50 }, 200), tlv(new byte[] { (byte) 0xBF, 0x05 }, 300)));
		byte[] packed = UmsTlv.packTlv(items);
		// 515 bytes in all. Tag 0x95 takes one byte because its low five bits are not all ones;
		// 0x1F and 0xBF each start a two-byte tag. Under BER-TLV, 200 needs the long length form
		// 0x81 0xC8, and 300 needs 0x82 0x01 0x2C.
		assertEquals(1 + 1 + 4 + 2 + 2 + 200 + 2 + 3 + 300, packed.length);
		// Offset 8 is the second length, after the first item's 6 bytes and the 2 tag bytes;
		// offset 212 is 8 + 2 + 200 + 2.
		assertEquals((byte) 0x81, packed[8]);
		assertEquals((byte) 0x82, packed[212]);
		List<UmsTlvData> back = UmsTlv.unpackTlv(packed);
		assertEquals(3, back.size());
		for (int i = 0; i < 3; i++) {
			assertArrayEquals(items.get(i).getTag(), back.get(i).getTag());
			assertEquals(items.get(i).getLen(), back.get(i).getLen());
			assertArrayEquals(items.get(i).getValue(), back.get(i).getValue());
		}
	}

	@Test
	public void unpackStopsAtDataCutShort() {
		byte[] packed = UmsTlv.packTlv(new ArrayList<>(Arrays.asList(tlv(new byte[] { (byte) 0x95 }, 4),
				tlv(new byte[] { 0x1F, 0x50 }, 200))));
		// The packed form is 210 bytes. The first cut leaves the second value one byte short, 9
		// bytes end after 0x81 with no length byte, and 7 bytes hold half a tag. Each time only
		// the complete first item comes back.
		assertEquals(1, UmsTlv.unpackTlv(Arrays.copyOf(packed, packed.length - 1)).size());
		assertEquals(1, UmsTlv.unpackTlv(Arrays.copyOf(packed, 9)).size());
		assertEquals(1, UmsTlv.unpackTlv(Arrays.copyOf(packed, 7)).size());
		assertEquals(0, UmsTlv.unpackTlv(new byte[] { 0x1F }).size());
	}

	@Test
	public void strConversions() {
		// An odd digit count gets a leading zero nibble: "123" packs as 0x01 0x23.
		assertArrayEquals(new byte[] { 0x01, 0x23 }, UmsStr.asciiToBcd("123", 3));
		assertArrayEquals(new byte[] { 0x12, 0x34 }, UmsStr.asciiToBcd("1234", 4));
		assertEquals("1F50", UmsStr.bcdToAscii(new byte[] { 0x1F, 0x50 }, 4));
		// The digits are read as cents; for the 14-character input, only the last twelve digits,
		// 123456789012, make up the result.
		assertEquals(123.45, UmsStr.stringToAmount("12345"), 0.0);
		assertEquals(1234567890.12, UmsStr.stringToAmount("99123456789012"), 0.0);
		// Sixteen digits keep the first six and the last four. Ten digits come back whole, while
		// nine digits, 21 digits and a blank give an empty string.
		assertEquals("622202******1234", UmsStr.maskCardNum("6222021234561234"));
		assertEquals("1234561234", UmsStr.maskCardNum("1234561234"));
		assertEquals("", UmsStr.maskCardNum("123456123"));
		assertEquals("", UmsStr.maskCardNum("123456789012345678901"));
		assertEquals("", UmsStr.maskCardNum(" "));
		// The bytes are read big-endian and unsigned, so 0xFF 0x01 gives 65281. Four bytes fill
		// the whole int, so 0xFFFFFFFE comes out as -2.
		assertEquals(258, UmsStr.byteToInt(new byte[] { 0x01, 0x02 }));
		assertEquals(0xFF01, UmsStr.byteToInt(new byte[] { (byte) 0xFF, 0x01 }));
		assertEquals(-2, UmsStr.byteToInt(new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE }));
		assertArrayEquals(new byte[] { 0, 0, 1, 2 }, UmsStr.intToByte(258));
		assertArrayEquals(new byte[] { 0, 3, 'a', 'b', 'c' }, UmsStr.addLen2BytesArray("abc".getBytes()));
		assertEquals(255, UmsStr.hexToInt(UmsStr.intToHex(255)));
		assertTrue(UmsStr.isArrayEmpty(new byte[3]));
	}

	@Test
	public void driverRunsItsScenario() throws Exception {
		new UmsToolsDriver().setUp();
		assertEquals("中文提示=李明|||||||0123456789|||||||", ShadowLog.getLogsForTag("UmsToolsDriver").get(0).msg);
	}

	@Test
	public void serialPortLoopsBytesBack() throws Exception {
		File fifo = new File(Files.createTempDirectory("serial").toFile(), "ttyS9");
		// Needs mkfifo on the host. Bytes written to the pipe come back on reads from the same
		// path, so one UmsSerial checks both directions.
		assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
		UmsSerial serial = new UmsSerial(fifo.getPath(), 9600);
		assertTrue(serial.open());
		assertTrue(serial.sendData("hello".getBytes()));
		// Asking for 3 of the 5 bytes sent leaves 2 for the next call; the third read finds
		// nothing and gives null after its 200 ms.
		assertArrayEquals("hel".getBytes(), serial.recvData(3, 1000));
		assertArrayEquals("lo".getBytes(), serial.recvData(2, 1000));
		assertNull(serial.recvData(1, 200));
		assertTrue(serial.restartSerial());
		assertTrue(serial.sendData(new byte[] { 0x02, 0x03 }));
		assertArrayEquals(new byte[] { 0x02, 0x03 }, serial.recvData(2, 1000));
		assertTrue(serial.close());
		assertNull(serial.recvData(1, 200));
	}
}
