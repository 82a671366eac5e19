/*
 * Acts as the spreadsheet side of the binary function protocol in tests. The constructor starts
 * the given server on a background thread, waits for it to run, and opens one socket to it. call
 * writes a request and reads the reply on that socket, and the range helpers build array
 * arguments. close shuts the socket and then stops the server, so each client owns its server for
 * as long as the client is open.
 */
package jbridge.excel.org.boris.xlloop;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import jbridge.excel.org.boris.xlloop.codec.BinaryCodec;
import jbridge.excel.org.boris.xlloop.util.FunctionHandlerServer;
import jbridge.excel.org.boris.xlloop.xloper.XLArray;
import jbridge.excel.org.boris.xlloop.xloper.XLNum;
import jbridge.excel.org.boris.xlloop.xloper.XLString;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * Plays the spreadsheet: starts a server on a free loopback port and calls its functions.
 */
public class LoopbackClient implements Closeable {
	private final FunctionHandlerServer server;
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;

	public LoopbackClient(final FunctionHandlerServer server) throws Exception {
		this.server = server;
		// Port 0 lets the system pick a free port, which getPort reads back once the server is
		// running.
		server.setPort(0);
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					server.run();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		// A daemon thread does not keep the JVM alive if the server is never stopped.
		t.setDaemon(true);
		t.start();
		// Polls up to 200 times at 50 ms, about ten seconds. If the server still is not running,
		// the connection is attempted anyway and may fail.
		for (int i = 0; i < 200 && !server.isRunning(); i++)
			Thread.sleep(50);
		socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
		// A read that waits longer than 120 seconds fails with a SocketTimeoutException.
		socket.setSoTimeout(120000);
		in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	public XLoper call(String name, XLoper... args) throws IOException {
		BinaryCodec.encodeRequest(name, args, out);
		// The reply is read from the same connection that the request went out on, so calls must
		// be made one at a time.
		return BinaryCodec.decode(in);
	}

	public static XLString str(String s) {
		return new XLString(s);
	}

	/** A range of numbers, row by row. */
	public static XLArray range(double[]... rows) {
		// The width comes from the first row, so there must be at least one row and every row
		// should be as long as the first.
		XLArray a = new XLArray(rows.length, rows[0].length);
		for (int i = 0; i < rows.length; i++)
			for (int j = 0; j < rows[i].length; j++)
				a.set(i, j, new XLNum(rows[i][j]));
		return a;
	}

	/** A range of text, row by row. */
	public static XLArray range(String[]... rows) {
		XLArray a = new XLArray(rows.length, rows[0].length);
		for (int i = 0; i < rows.length; i++)
			for (int j = 0; j < rows[i].length; j++)
				a.set(i, j, new XLString(rows[i][j]));
		return a;
	}

	public void close() throws IOException {
		socket.close();
		server.stop();
	}
}
