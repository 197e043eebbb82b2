/*
 * Runs ReadAndWriteToPosServer against a one-connection loopback host to see how each call ends. A
 * complete reply comes back at once, while silence or a closed link gives an empty array.
 */
package com.chinaums.umsips.SocketDo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import standin.NativeRunner;

@RunWith(NativeRunner.class)
public class SocketDoTest {

	/** A host that answers each request with reply and then keeps or closes the link. */
	private static ServerSocket host(byte[] reply, boolean close) throws Exception {
		// Port 0 picks a free port, and a backlog of 1 is enough because only one connection is
		// ever accepted. The daemon thread cannot keep the test JVM alive, and any error inside it
		// is swallowed.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			try (Socket socket = server.accept()) {
				socket.getInputStream().read(new byte[64]);
				socket.getOutputStream().write(reply);
				if (!close) {
					Thread.sleep(5000);
				}
			} catch (Exception ignored) {
			}
		});
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	@Test(timeout = 20000)
	public void aWholeReplyReturnsAtOnceAndSilenceEndsInTheTimeout() throws Exception {
		// The five-digit prefix 00003 declares the three bytes that follow. The call must return
		// well inside its 3000 ms timeout instead of waiting out the host's five-second hold.
		byte[] reply = "00003abc".getBytes("US-ASCII");
		try (ServerSocket open = host(reply, false)) {
			long start = System.currentTimeMillis();
			assertArrayEquals(reply, new SocketDo().ReadAndWriteToPosServer("127.0.0.1", open.getLocalPort(), 3000, new byte[] {1}));
			assertTrue(System.currentTimeMillis() - start < 2500);
		}
		try (ServerSocket silent = host(new byte[0], false)) {
			// A host that sends nothing and stays open yields an empty array once the 1000 ms
			// timeout passes, and a host that closes yields one too.
			assertEquals(0, new SocketDo().ReadAndWriteToPosServer("127.0.0.1", silent.getLocalPort(), 1000, new byte[] {1}).length);
		}
		try (ServerSocket closing = host(new byte[0], true)) {
			assertEquals(0, new SocketDo().ReadAndWriteToPosServer("127.0.0.1", closing.getLocalPort(), 3000, new byte[] {1}).length);
		}
	}
}
