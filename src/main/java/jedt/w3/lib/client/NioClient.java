/*
 * Sends text requests over non-blocking sockets from one background selector thread and hands each
 * full response to a handler. send opens and registers a connection, and the thread's loop takes
 * it through connect, write and read. An Exchange attached to the key holds the request bytes, the
 * handler and the collected response. The loop and its selector start on the first send and end on
 * stop or an I/O error, after which the next send starts them again.
 */
package jedt.w3.lib.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jedt.w3.lib.client.handler.RspHandler;

/**
 * Selector client: each send opens a connection to the address, writes the data and reads until
 * the server closes the connection; the whole response goes to the handler. A refused connection
 * gives the handler a line telling so.
 */
public class NioClient implements Runnable {

	private String host = "localhost";
	private int port = 80;
	private Charset charset = Charset.forName("UTF-8");

	private Selector selector;
	private volatile boolean isRunning = false;
	/**
	 * Holds sockets registered by send whose interest the selector thread has not yet switched to
	 * connecting; the list is guarded by its own lock.
	 */
	private final List<SocketChannel> pendingConnections = new LinkedList<SocketChannel>();

	private class Exchange {
		ByteBuffer data;
		RspHandler handler;
		ByteArrayOutputStream response = new ByteArrayOutputStream();
	}

	public NioClient() {
	}

	public void setAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public synchronized void send(String data, RspHandler handler) throws IOException {
		if (!isRunning) {
			selector = Selector.open();
			isRunning = true;
			Thread thread = new Thread(this);
			thread.setDaemon(true);
			thread.start();
		}
		SocketChannel socket = SocketChannel.open();
		socket.configureBlocking(false);
		socket.connect(new InetSocketAddress(host, port));
		Exchange exchange = new Exchange();
		exchange.data = ByteBuffer.wrap(data.getBytes(charset));
		exchange.handler = handler;
		synchronized (pendingConnections) {
			pendingConnections.add(socket);
			// The key is registered with no interest, so it is never selected until the loop, on
			// its next pass, sets OP_CONNECT.
			socket.register(selector.wakeup(), 0, exchange);
		}
		// Wakes a select that is already waiting, so the new connection starts without sitting out
		// the 200 ms timeout.
		selector.wakeup();
	}

	public void stop() {
		isRunning = false;
		if (selector != null)
			selector.wakeup();
	}

	public boolean isRunning() {
		return isRunning;
	}

	@Override
	public void run() {
		try {
			while (isRunning) {
				synchronized (pendingConnections) {
					for (SocketChannel socket : pendingConnections) {
						SelectionKey key = socket.keyFor(selector);
						if (key != null && key.isValid())
							key.interestOps(SelectionKey.OP_CONNECT);
					}
					pendingConnections.clear();
				}
				// The 200 ms bound lets the loop notice stop even when no key becomes ready.
				selector.select(200);
				Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
				while (keys.hasNext()) {
					SelectionKey key = keys.next();
					// The selector never clears the selected-key set itself, so each key is
					// removed here; otherwise it would be handled again on the next pass.
					keys.remove();
					if (!key.isValid())
						continue;
					if (key.isConnectable()) {
						finishConnection(key);
					} else if (key.isWritable()) {
						write(key);
					} else if (key.isReadable()) {
						read(key);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing every channel and resetting the flag lets a later send open a fresh selector
			// and thread.
			try {
				for (SelectionKey key : selector.keys())
					key.channel().close();
				selector.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			isRunning = false;
		}
	}

	private void finishConnection(SelectionKey key) throws IOException {
		SocketChannel socket = (SocketChannel) key.channel();
		try {
			socket.finishConnect();
		} catch (IOException e) {
			// A failed connect ends the exchange, and the handler gets a line naming the host, the
			// port and the error instead of a response.
			key.cancel();
			socket.close();
			((Exchange) key.attachment()).handler
					.setResponse(("Could not connect to " + host + ":" + port + ": " + e.getMessage()).getBytes(charset));
			return;
		}
		key.interestOps(SelectionKey.OP_WRITE);
	}

	private void write(SelectionKey key) throws IOException {
		SocketChannel socket = (SocketChannel) key.channel();
		Exchange exchange = (Exchange) key.attachment();
		try {
			socket.write(exchange.data);
		} catch (IOException e) {
			key.cancel();
			socket.close();
			exchange.handler.setResponse(exchange.response.toByteArray());
			return;
		}
		// A partial write leaves the key writable, so the rest of the buffer goes out on later
		// passes before reading starts.
		if (exchange.data.remaining() == 0)
			key.interestOps(SelectionKey.OP_READ);
	}

	private void read(SelectionKey key) throws IOException {
		SocketChannel socket = (SocketChannel) key.channel();
		Exchange exchange = (Exchange) key.attachment();
		ByteBuffer buffer = ByteBuffer.allocate(8192);
		int numRead;
		try {
			numRead = socket.read(buffer);
		} catch (IOException e) {
			numRead = -1;
		}
		// Each read appends up to 8192 bytes. End of stream, a read of no bytes or a read error
		// all close the socket and hand the collected bytes to the handler.
		if (numRead > 0) {
			exchange.response.write(buffer.array(), 0, numRead);
			return;
		}
		key.cancel();
		socket.close();
		exchange.handler.setResponse(exchange.response.toByteArray());
	}
}
