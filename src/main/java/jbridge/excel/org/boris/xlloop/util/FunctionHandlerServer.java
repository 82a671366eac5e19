package jbridge.excel.org.boris.xlloop.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.IFunctionContext;
import jbridge.excel.org.boris.xlloop.RequestException;
import jbridge.excel.org.boris.xlloop.ServerFunctions;
import jbridge.excel.org.boris.xlloop.codec.BinaryCodec;
import jbridge.excel.org.boris.xlloop.handler.FunctionInformationHandler;
import jbridge.excel.org.boris.xlloop.monitor.Monitor;
import jbridge.excel.org.boris.xlloop.monitor.Record;
import jbridge.excel.org.boris.xlloop.reflect.DelegateFunctionHandler;
import jbridge.excel.org.boris.xlloop.xloper.XLBool;
import jbridge.excel.org.boris.xlloop.xloper.XLInt;
import jbridge.excel.org.boris.xlloop.xloper.XLString;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * Serves the functions of rfh to spreadsheet clients over TCP on the loopback address (see
 * {@link BinaryCodec} for the wire form). Each connection is a session answered in its own
 * thread, request after request, until the client closes it. Besides the functions of rfh it
 * answers two requests: {@link FunctionInformationHandler#GET_FUNCTIONS} (the list registered in
 * info) and {@link #INITIALIZE} (user and key of the session, as two text arguments). A call
 * that fails is answered with the text of its error, starting with "#". Every function call is
 * recorded in the monitor, when there is one.
 */
public class FunctionHandlerServer {
	public static final int DEFAULT_PORT = 5454;
	public static final String INITIALIZE = "Initialize";

	protected DelegateFunctionHandler rfh = new DelegateFunctionHandler();
	protected FunctionInformationHandler info = new FunctionInformationHandler();
	protected Monitor monitor;

	private int port = DEFAULT_PORT;
	/**
	 * Volatile because stop and isRunning run in other threads than run.
	 */
	private volatile ServerSocket serverSocket;
	private volatile boolean running;
	private final List<Socket> clients = new ArrayList<Socket>();
	private final ThreadLocal<IFunctionContext> context = new ThreadLocal<IFunctionContext>();

	public FunctionHandlerServer() {
		// Each new server replaces the static reference, so the last one constructed is the one
		// ServerFunctions sees.
		ServerFunctions.functionServer = this;
	}

	public int getPort() {
		return port;
	}

	/** 0 takes a free port, which getPort gives once the server runs. */
	public void setPort(int port) {
		this.port = port;
	}

	public Monitor getMonitor() {
		return monitor;
	}

	public DelegateFunctionHandler getReflectFunctionHandler() {
		return rfh;
	}

	/** The session of the call running in this thread (null outside a call). */
	public IFunctionContext getFunctionContext() {
		return context.get();
	}

	/** The objects that results left on the server, by handle. */
	public Map<String, Object> getRegisteredObjects() {
		return ObjectRegistry.getObjects();
	}

	public boolean isRunning() {
		return running;
	}

	/** Accepts connections until stop is called. */
	public void run() throws IOException {
		ServerSocket ss = new ServerSocket();
		// Loopback only, so only clients on the same machine can connect.
		ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		// With port 0 this records the port actually chosen.
		port = ss.getLocalPort();
		serverSocket = ss;
		// Set only once binding succeeded; a bind failure throws out of run with running still
		// false.
		running = true;
		try {
			while (!ss.isClosed()) {
				final Socket socket;
				try {
					socket = ss.accept();
				} catch (IOException e) {
					// accept fails once stop closes the socket, which ends run.
					break;
				}
				// Added before the session thread starts, so stop can close it.
				synchronized (clients) {
					clients.add(socket);
				}
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "function-server-session");
				// Daemon, so open sessions do not keep the JVM alive.
				t.setDaemon(true);
				t.start();
			}
		} finally {
			running = false;
		}
	}

	/** Closes the listening socket and every open session; run returns. */
	public void stop() {
		ServerSocket ss = serverSocket;
		try {
			if (ss != null)
				ss.close();
			synchronized (clients) {
				// Closing a session's socket makes its blocked read fail, which ends that
				// session's thread.
				for (Socket s : clients)
					s.close();
				clients.clear();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void serve(Socket socket) {
		FunctionContext ctx = new FunctionContext(socket.getInetAddress().getHostAddress());
		// Per thread, so getFunctionContext gives each call the session it arrived on.
		context.set(ctx);
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			while (true) {
				XLoper name;
				try {
					name = BinaryCodec.decode(in);
				} catch (EOFException e) {
					break;
				}
				XLoper count = BinaryCodec.decode(in);
				// Each request is a name, a count and that many arguments; a count that is not an
				// integer means no arguments.
				XLoper[] args = new XLoper[count instanceof XLInt ? ((XLInt) count).w : 0];
				for (int i = 0; i < args.length; i++)
					args[i] = BinaryCodec.decode(in);
				BinaryCodec.encode(answer(ctx, name.toString(), args), out);
			}
		} catch (IOException e) {
			// the client went away or the server stops
		} finally {
			context.remove();
			synchronized (clients) {
				clients.remove(socket);
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private XLoper answer(FunctionContext ctx, String name, XLoper[] args) {
		if (INITIALIZE.equals(name)) {
			// A missing user or key is stored as null.
			ctx.setUser(args.length > 0 ? args[0].toString() : null, args.length > 1 ? args[1].toString() : null);
			return XLBool.TRUE;
		}
		Record record = new Record(name);
		try {
			// Information requests are answered without a monitor record.
			if (info.hasFunction(name))
				return info.execute(ctx, name, args, record);
			try {
				return rfh.execute(ctx, name, args, record);
			} finally {
				// Recorded whether the call succeeded or failed.
				Monitor m = monitor;
				if (m != null)
					m.add(record);
			}
		} catch (RequestException e) {
			return new XLString(e.getMessage());
		} catch (Throwable e) {
			// Any other failure, Errors included, also becomes text, so the session goes on.
			return new XLString("#" + e);
		}
	}
}
