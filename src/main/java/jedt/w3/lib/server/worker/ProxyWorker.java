/*
 * Forwards an HTTP request whose path names a target host to that host through the Apache HTTP
 * client, and reports progress to server event listeners. run parses the raw request into the url,
 * header and requestMap fields, then starts a daemon RequestSender. RequestSender starts a daemon
 * Connection and emits progress messages until Connection clears isRunning. Connection sends a GET
 * or POST and stores the request parameters and the response body as processing data on the
 * server. When redirectResponse is set it also queues the body as the reply. Parse failures are
 * answered at once with an HTML error page.
 */
package jedt.w3.lib.server.worker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import jedt.w3.iLib.server.ServerEventMessage;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class ProxyWorker extends Worker {

	/**
	 * Shared by RequestSender's progress loop and Connection; volatile so the loop sees the write
	 * from Connection that ends it.
	 */
	private volatile boolean isRunning;
	private String url;
	private Map<String, String> header;
	private Map<String, String> requestMap;
	private String response;
	/**
	 * Defaults to true; when false the response is only stored on the server and is not queued for
	 * the client.
	 */
	private boolean redirectResponse;

	public ProxyWorker() {
		isRunning = true;
		redirectResponse = true;
	}

	public void setRedirectResponse(boolean redirectResponse) {
		this.redirectResponse = redirectResponse;
	}

	private class Connection implements Runnable {
		public void run() {
			HttpMethod method = setRequestMethod();

			HttpClient client = new HttpClient();
			try {
				processEvent(">>" + ServerEventMessage.REQUEST_SEND.getMessage() + " to " + url + "\n");

				// If the call fails, response keeps its earlier value, which is null unless this
				// worker has already fetched one. That value is still stored and, with
				// redirectResponse set, queued below.
				client.executeMethod(method);
				response = method.getResponseBodyAsString().trim();
				isRunning = false;
				Thread.sleep(100);
			} catch (Exception e) {
				isRunning = false;
				e.printStackTrace();
			}

			// Publishes each parsed form parameter under its own key, then the body under the key
			// response; a parameter named response is overwritten by the body.
			for (String key : requestMap.keySet()) {
				nioServer.setProcessingData(key, requestMap.get(key));
			}
			nioServer.setProcessingData("response", response);
			processEvent(">>" + ServerEventMessage.RESPONSE_RECEIVED.getMessage() + " from " + url + "\n\n");
			if (redirectResponse) {
				workerManager.addDataEvent(nioServer, socketChannel,response);
			}
		}

		private HttpMethod setRequestMethod() {
			HttpMethod method = null;
			if (header.get("method") != null && header.get("method").contains("POST")) {
				PostMethod postMethod = new PostMethod((url.startsWith("http://")? "":"http://")+url);
				postMethod.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");

				for (String key : requestMap.keySet()) {
					// Form parameters go into the POST body; a GET sends none of them.
					postMethod.addParameter(key, requestMap.get(key));
				}
				method = postMethod;
			} else {
				GetMethod getMethod = new GetMethod((url.startsWith("http://")? "":"http://")+url);
				method = getMethod;
			}
			return method;
		}
	}

	/**
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {

			parseHttpRequest(request);
			
			processEvent(">>Redirecting request to "+this.url+"\n"+header+"\n"+requestMap+"\n\n");
						
			
			// Returns at once; the request continues on daemon threads, which do not keep the JVM
			// alive.
			Thread requestThread = new Thread(new RequestSender()); requestThread.setDaemon(true);
			requestThread.start();
			
			
		} catch (IndexOutOfBoundsException e){
			String response = "HTTP/1.0 200 OK\nContent-Type: text/html\nContent-Length: 100\r\n\r\n"
			+ "<html><body><h1>Wrong first request line in the http request message!</h1><div>"+this.request
			+ "</div>" + "</body></html>";
			workerManager.addDataEvent(nioServer, socketChannel, response);
			return;
			
		} catch (IOException e) {
			String response = "HTTP/1.0 200 OK\nContent-Type: text/html\nContent-Length: 100\r\n\r\n"
			+ "<html><body><h1>IOException! </h1><div>"+e.getMessage()
			+ "</div>" + "</body></html>";
			workerManager.addDataEvent(nioServer, socketChannel, response);
			return;
		}
	}

	private void parseHttpRequest(String http_request) throws IOException, IndexOutOfBoundsException {
		
		BufferedReader br = new BufferedReader(new StringReader(http_request));
		// Collapses whitespace runs so the line splits cleanly into command, path and protocol.
		String[] requestLine = br.readLine().replaceAll("[\\s]++", " ").split(" ");
		String command = requestLine[0];
		String path = requestLine[1];
		String protocol = requestLine[2];
		// A path such as /host/a/b gives host host and path /a/b; the target url joins them
		// without the leading slash.
		String[] urlPath = parsePath(path);
		
		// the target host and path are taken from the request path
		this.url = "" + urlPath[0] + urlPath[1];

		this.header = new HashMap<String, String>();
		// Keeps the incoming method and protocol but only the path part, so GET /host/a HTTP/1.1
		// becomes GET /a HTTP/1.1.
		header.put("method", command + " " + urlPath[1] + " " + protocol);
		header.put("Host", urlPath[0]);

		StringBuilder requestBuilder = new StringBuilder();
		// The line after the request line is read and dropped, so it never reaches the header map.
		String line = br.readLine(); // header
		line = "";
		int numEmptyLines = 0;
		while ((line = br.readLine()) != null) {
			// Blank lines are skipped, but the first one ends the header section; every later
			// non-blank line counts as body.
			if (line.trim().equals("")) {
				numEmptyLines++;
				continue;
			}

			if (numEmptyLines == 0) {
				// A header is kept only when splitting on colons gives exactly two parts, so a
				// value with a colon, such as Host: h:8080, is dropped. Any Connection header is
				// stored as close.
				String[] keyValue = line.trim().split(":");
				if (keyValue.length == 2) {
					header.put(keyValue[0], line.contains("Connection") ? "close" : keyValue[1]);
				}

			} else {
				requestBuilder.append(line.trim() + "\r\n");
			}
		}

		this.requestMap = new HashMap<String, String>();
		// Body lines are joined with CRLF and parsed as form data: a=1&b=x%20y maps a to 1 and b
		// to x y. Pairs without exactly one = are ignored, and only values are URL-decoded.
		String[] reqKeyValue = requestBuilder.toString().split("&");
		for (String pair : reqKeyValue) {
			String[] keyValue = pair.trim().split("=");
			if (keyValue.length == 2) {
				requestMap.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
			}
		}
	}

	private String[] parsePath(String path) {
		String[] urlPath = new String[2];

		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		int index = path.indexOf('/');

		// Without a second slash the whole path is the host and the path defaults to /.
		if (index < 0) {
			urlPath[0] = path;
			urlPath[1] = "/";
		} else {
			urlPath[0] = path.substring(0, index);
			urlPath[1] = path.substring(index);
		}
		return urlPath;

	}


	private class RequestSender implements Runnable {

		public RequestSender() {

		}

		public void run() {
			// Sets isRunning again before starting Connection, so the loop below runs until that
			// connection finishes or fails.
			isRunning = true;
			Thread connectionThread = new Thread(new Connection()); connectionThread.setDaemon(true);						
			connectionThread.start();			
			
			String dots = "";
			while (isRunning) {
				// The dot string grows by one every 300 ms and empties once it passes 20 dots.
				dots = (dots.length() > 20) ? "" : dots + ".";
				processEvent(">>"+ServerEventMessage.REQUEST_IS_PROCESSED.getMessage() + " " + dots);

				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			
		}
	}
}
