/*
 * Runs NioServer on loopback in a daemon thread and exchanges one request per call of ask with a
 * fresh NioClient, checking the echo, proxy and tasks regimes. ask sets the regime, starts the
 * server thread only while it is stopped, sends the request, and polls the Answer handler until it
 * holds the decoded reply. Server events reach log through a listener added in start, before the
 * server runs, so tests can check the start message and proxy failures.
 */
package jedt.w3.lib.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jedt.w3.iLib.server.IServerEvent;
import jedt.w3.iLib.server.IServerEventListener;
import jedt.w3.iLib.server.ServerEventMessage;
import jedt.w3.iLib.server.ServerRegime;
import jedt.w3.lib.client.NioClient;
import jedt.w3.lib.client.handler.RspHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class NioServerTest {

	private NioServer server;
	/**
	 * Written from the server thread and read by the test thread, hence a copy-on-write list.
	 */
	private final List<String> log = new CopyOnWriteArrayList<String>();

	private static class Answer extends RspHandler {
		/**
		 * Volatile so that the test thread's polling sees the reply set by the handler thread.
		 */
		volatile String text;

		@Override
		public void handleResponse() {
			text = new String(response, utf8);
		}
	}

	@Before
	public void start() throws Exception {
		server = new NioServer();
		server.setHostAddress("127.0.0.1");
		// Port 0 lets the system pick a free port; ask waits until getPort reports it.
		server.setPort(0);
		server.addServerEventListener(new IServerEventListener() {
			@Override
			public void processServerEvent(IServerEvent e) {
				log.add(e.getMessage());
			}
		});
	}

	@After
	public void stop() {
		server.setRunning(false);
	}

	private String ask(ServerRegime regime, String request) throws Exception {
		server.setServerRegime(regime);
		// Later calls within one test reuse the running server with the new regime.
		if (server.isStopped()) {
			Thread t = new Thread(server);
			t.setDaemon(true);
			t.start();
			for (int i = 0; i < 50 && server.getPort() == 0; i++)
				Thread.sleep(50);
		}
		NioClient client = new NioClient();
		client.setAddress("127.0.0.1", server.getPort());
		Answer answer = new Answer();
		Thread handler = new Thread(answer);
		handler.setDaemon(true);
		handler.start();
		client.send(request, answer);
		// Waits up to 10 seconds; with no reply, ask returns null.
		for (int i = 0; i < 200 && answer.text == null; i++)
			Thread.sleep(50);
		client.stop();
		return answer.text;
	}

	@Test
	public void echoesTheRequest() throws Exception {
		assertEquals("hello server", ask(ServerRegime.ECHO, "hello server"));
		assertTrue(log.get(0).startsWith(">>server started"));
	}

	@Test
	public void proxiesToLoopbackHttpServer() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/page", ex -> {
			byte[] body = "<html>proxied page</html>".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		try {
			// The target host and port travel in the path, after the leading slash.
			String answer = ask(ServerRegime.PROXY,
					"GET /127.0.0.1:" + http.getAddress().getPort() + "/page HTTP/1.0\r\nHost: x\r\n\r\n");
			assertEquals("<html>proxied page</html>", answer);
		} finally {
			http.stop(0);
		}
	}

	@Test
	public void refusedProxyTargetIsLogged() throws Exception {
		// Binding a socket and then closing it leaves a port with no listener, so the proxy's
		// connection is refused.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		assertEquals("", ask(ServerRegime.PROXY, "GET /127.0.0.1:" + port + "/ HTTP/1.0\r\n\r\n"));
		String expected = ">>" + ServerEventMessage.RESPONSE_RECEIVED.getMessage() + " from 127.0.0.1:" + port + "/";
		boolean found = false;
		for (String line : log)
			found |= line.startsWith(expected);
		assertTrue(log.toString(), found);
	}

	@Test
	public void tasksLoadFileAndBuildGraph() throws Exception {
		// Created under target, with a relative path; the second file, in the system temp folder,
		// is expected to be refused with a reply starting <exception.
		File file = File.createTempFile("task", ".txt", new File("target"));
		file.deleteOnExit();
		FileWriter w = new FileWriter(file);
		w.write("line one\n");
		w.close();
		assertEquals("< file>line one\n< /file>", ask(ServerRegime.TASKS, "<file>" + file.getPath() + "</file>"));
		File outside = File.createTempFile("task", ".txt");
		outside.deleteOnExit();
		assertTrue(ask(ServerRegime.TASKS, "<file>" + outside.getAbsolutePath() + "</file>").startsWith("<exception"));

		String graph = "<canvas width='300' height='200'><xAxis isVisible='1'><ticks type='default'/></xAxis>"
				+ "<yAxis isVisible='1'><ticks type='default'/></yAxis><g type='lines'>"
				+ "<line id='l1' type='circle' isFilled='1' size='3' color='255,0,0,255'><coordinates>0 0; 1 1; 2 4</coordinates></line>"
				+ "</g></canvas>";
		assertEquals("<output>\nDone\n</output>", ask(ServerRegime.TASKS, graph));
	}
}
