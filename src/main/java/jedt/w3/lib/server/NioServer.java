/*
 * Runs a non-blocking server on one selector thread that accepts connections, reads one request
 * from each and hands it to a worker thread chosen by the server regime. Workers answer through
 * WorkerManager into send, which queues bytes per socket and marks the socket for writing. The
 * selector thread applies that mark, writes the queue and closes the connection. Each step is
 * reported as a text message to the event listeners, and setRunning(false) ends the loop, after
 * which all channels are closed.
 */
package jedt.w3.lib.server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jedt.w3.iLib.server.INioServer;
import jedt.w3.iLib.server.IServerEvent;
import jedt.w3.iLib.server.IServerEventListener;
import jedt.w3.iLib.server.LogLevel;
import jedt.w3.iLib.server.ServerRegime;
import jedt.w3.lib.server.worker.BuildGraphWorker;
import jedt.w3.lib.server.worker.EchoWorker;
import jedt.w3.lib.server.worker.LoadFileWorker;
import jedt.w3.lib.server.worker.ProxyWorker;
import jedt.w3.lib.server.worker.Worker;

/**
 * Selector server: reads each request, hands it to a worker of the server regime (echo, proxy,
 * redirect, tasks) and writes back what the worker queued, closing the connection after it.
 */
public class NioServer implements INioServer {

	private String hostAddress = "localhost";
	/**
	 * With port 0 the system picks a free port, and run stores the bound port back here.
	 */
	private int port = 9090;
	private int bufferSize = 8192;
	private Charset charset = Charset.forName("UTF-8");
	private ServerRegime serverRegime = ServerRegime.ECHO;
	private LogLevel logLevel = LogLevel.STANDARD;

	/**
	 * isRunning asks the loop to continue; isStopped turns true only after run has closed its
	 * channels.
	 */
	private volatile boolean isRunning = false;
	private volatile boolean isStopped = true;

	private Selector selector;
	private WorkerManager workerManager = new WorkerManager();
	private List<IServerEventListener> serverEventListenerList = new ArrayList<IServerEventListener>();
	private Map<String, String> processingData = new LinkedHashMap<String, String>();

	/**
	 * Sockets whose interest the selector thread must switch to writing, filled by send from
	 * worker threads.
	 */
	private final List<SocketChannel> pendingWrites = new LinkedList<SocketChannel>();
	/**
	 * Per-socket queues of response buffers, written in the order they were sent.
	 */
	private final Map<SocketChannel, List<ByteBuffer>> pendingData = new LinkedHashMap<SocketChannel, List<ByteBuffer>>();

	public NioServer() {
	}

	@Override
	public void run() {
		isStopped = false;
		isRunning = true;
		ServerSocketChannel serverChannel = null;
		try {
			selector = Selector.open();
			serverChannel = ServerSocketChannel.open();
			serverChannel.configureBlocking(false);
			serverChannel.socket().bind(new InetSocketAddress(hostAddress, port));
			port = serverChannel.socket().getLocalPort();
			serverChannel.register(selector, SelectionKey.OP_ACCEPT);
			processEvent(">>server started\n" + toString() + "\n\n");

			while (isRunning) {
				// Interest changes requested by other threads are applied here, on the selector
				// thread, before it blocks in select.
				synchronized (pendingWrites) {
					for (SocketChannel socket : pendingWrites) {
						SelectionKey key = socket.keyFor(selector);
						if (key != null && key.isValid())
							key.interestOps(SelectionKey.OP_WRITE);
					}
					pendingWrites.clear();
				}
				selector.select(200);
				Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
				while (keys.hasNext()) {
					SelectionKey key = keys.next();
					// Removing the key from the selected set keeps it from being handled again on
					// the next pass.
					keys.remove();
					if (!key.isValid())
						continue;
					if (key.isAcceptable()) {
						accept(key);
					} else if (key.isReadable()) {
						read(key);
					} else if (key.isWritable()) {
						write(key);
					}
				}
			}
		} catch (IOException e) {
			processEvent(">>server error: " + e.getMessage() + "\n");
		} finally {
			// Runs whether the loop ended normally or by an error, so the listeners get the
			// stopped message in both cases.
			try {
				if (selector != null) {
					for (SelectionKey key : selector.keys())
						key.channel().close();
					selector.close();
				}
				if (serverChannel != null)
					serverChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			isRunning = false;
			isStopped = true;
			processEvent(">>server stopped\n\n");
		}
	}

	/**
	 * Queues data to write to the socket; the server thread switches the socket to writing.
	 */
	public void send(SocketChannel socket, byte[] data) {
		// Several sends to one socket append to the same queue; for example, sends of 10 and then
		// 20 bytes go out as 30 bytes in that order.
		synchronized (pendingData) {
			List<ByteBuffer> queue = pendingData.get(socket);
			if (queue == null) {
				queue = new ArrayList<ByteBuffer>();
				pendingData.put(socket, queue);
			}
			queue.add(ByteBuffer.wrap(data));
		}
		synchronized (pendingWrites) {
			pendingWrites.add(socket);
		}
		// Before run has opened the selector there is nothing to wake, and the queued data waits
		// for the loop.
		if (selector != null)
			selector.wakeup();
	}

	private void accept(SelectionKey key) throws IOException {
		SocketChannel socket = ((ServerSocketChannel) key.channel()).accept();
		socket.configureBlocking(false);
		socket.register(selector, SelectionKey.OP_READ);
		if (logLevel == LogLevel.VERBOSE)
			processEvent(">>connection accepted from " + socket.socket().getRemoteSocketAddress() + "\n");
	}

	private void read(SelectionKey key) throws IOException {
		SocketChannel socket = (SocketChannel) key.channel();
		ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
		int numRead;
		try {
			numRead = socket.read(buffer);
		} catch (IOException e) {
			key.cancel();
			socket.close();
			return;
		}
		if (numRead < 0) {
			key.cancel();
			socket.close();
			return;
		}
		// The request is the text of this single read, at most bufferSize bytes.
		String request = new String(buffer.array(), 0, numRead, charset);
		processEvent(">>request received from " + socket.socket().getRemoteSocketAddress() + "\n"
				+ (logLevel == LogLevel.VERBOSE ? request + "\n" : ""));
		// With no interest the socket is neither read nor written while its worker runs; send
		// later turns on writing.
		key.interestOps(0);

		Worker worker = createWorker(request);
		worker.setWorkerManager(workerManager);
		worker.setServerEventListenerList(serverEventListenerList);
		worker.setNioServer(this);
		worker.setSocketChanel(socket);
		worker.setRequest(request);
		Thread workerThread = new Thread(worker);
		workerThread.setDaemon(true);
		workerThread.start();
	}

	private Worker createWorker(String request) {
		switch (serverRegime) {
		case PROXY:
		case REDIRECT:
			ProxyWorker proxyWorker = new ProxyWorker();
			// Both regimes use ProxyWorker, and only PROXY sets the redirect-response flag to
			// true.
			proxyWorker.setRedirectResponse(serverRegime == ServerRegime.PROXY);
			return proxyWorker;
		case TASKS:
			if (request.trim().startsWith("<file"))
				return new LoadFileWorker();
			return new BuildGraphWorker();
		default:
			return new EchoWorker();
		}
	}

	private void write(SelectionKey key) throws IOException {
		SocketChannel socket = (SocketChannel) key.channel();
		synchronized (pendingData) {
			List<ByteBuffer> queue = pendingData.get(socket);
			while (queue != null && !queue.isEmpty()) {
				ByteBuffer buf = queue.get(0);
				socket.write(buf);
				// A partial write returns with the key still writable, and the rest goes out on a
				// later pass.
				if (buf.remaining() > 0)
					return;
				queue.remove(0);
			}
			pendingData.remove(socket);
		}
		// The connection closes once its queue is empty, or at once if nothing was queued, so each
		// connection carries one response.
		key.cancel();
		socket.close();
	}

	private void processEvent(String message) {
		IServerEvent e = new ServerEvent();
		e.setMessage(message);
		// Listeners run synchronously on the selector thread, so a slow listener delays the loop.
		for (IServerEventListener listener : serverEventListenerList)
			listener.processServerEvent(e);
	}

	@Override
	public void addServerEventListener(IServerEventListener listener) {
		serverEventListenerList.add(listener);
	}

	@Override
	public boolean isStopped() {
		return isStopped;
	}

	@Override
	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
		// Waking the selector makes the loop see the flag at once instead of after its 200 ms
		// timeout.
		if (!isRunning && selector != null)
			selector.wakeup();
	}

	@Override
	public int getPort() {
		return port;
	}

	@Override
	public void setServerRegime(ServerRegime serverRegime) {
		this.serverRegime = serverRegime;
	}

	@Override
	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}

	@Override
	public void setHostAddress(String hostAddress) {
		this.hostAddress = hostAddress;
	}

	@Override
	public void setPort(int port) {
		this.port = port;
	}

	@Override
	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	@Override
	public void setCharset(String charset) {
		// An unknown charset name makes Charset.forName throw and leaves the current charset in
		// place.
		this.charset = Charset.forName(charset);
	}

	public Charset getCharset() {
		return charset;
	}

	@Override
	public void setProcessingData(String key, String value) {
		processingData.put(key, value);
	}

	public Map<String, String> getProcessingData() {
		return processingData;
	}

	@Override
	public String toString() {
		return "host=" + hostAddress + "; port=" + port + "; buffer size=" + bufferSize + "; charset="
				+ charset.name() + "; regime=" + serverRegime.getLabel() + "; log level=" + logLevel.getLabel();
	}
}
