/*
 * Sends one text request per connection over a plain TCP socket and reads the reply as lines.
 * Callers set a header and a body; setRequest rewrites the header's Content-length to the body
 * length, and processRequest joins header and body with CRLF, opens the socket, writes, reads
 * lines until the stream ends or a line starts with "EOF", and then closes. Connect and I/O
 * failures are stored as text in response rather than thrown, and response, lineIndex and the
 * request count persist between calls.
 */
package jedt.w3.lib.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import jedt.w3.iLib.net.ISocketConnection;

public class SocketConnection implements ISocketConnection {
	private String host = "localhost";
	private int port = 80;

	private InetSocketAddress address;
	private Socket client;

	private OutputStream output;
	private InputStream input;

	private String request = "";
	private String header = "";
	protected String response = "";
	private int NUM_REQUESTS = 0;
	/**
	 * Replies are decoded with this charset; subclasses can change it.
	 */
	protected String charSet = "cp1251";
	/**
	 * It is -1 before any line is read; after a request it is the number of lines read minus one,
	 * for example 2 for three lines.
	 */
	private int lineIndex = -1;
	private boolean isConnected = false;


	public SocketConnection() {
	}

	public SocketConnection(String host) {
		this.host = host;
	}

	public SocketConnection(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void setAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void setScriptUrl(String url) {
		// Only the text before "HTTP" is replaced, so "POST /a.php  HTTP/1.1…" with url "/b.php"
		// becomes "POST /b.php HTTP/1.1…"; a header without "HTTP" is left as it is.
		int index = header.indexOf("HTTP");
		if (index >= 0)
			header = "POST " + url + " " + header.substring(index);
	}

	@Override
	public void setHeader(String header) {
		this.header = header;
	}

	public void setRequest(String request) {
		this.request = request;
		setRequestLength();
	}

	@Override
	public void connect() {
		try {
			client = new Socket();
			address = new InetSocketAddress(host, port);

			client.connect(address);
			isConnected = true;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			response = "Could not create socket " + host + ":" + port
					+ "\nUnknownHostException: " + e.getMessage() + "\r\n";
		} catch (IOException e) {
			e.printStackTrace();
			response = "Could not create socket. " + host + ":" + port
					+ "\nIOException: " + e.getMessage() + "\r\n";
		}

		// The streams are requested only after a connect, so a failed connect keeps its error.
		if (isConnected) {
			try {
				this.output = client.getOutputStream();
				this.input = client.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
				response = "\nCould not open input or output stream. "
						+ "\nIOException: " + e.getMessage() + "\n";
			}
		}
	}

	@Override
	public void close() {
		// A failed connect leaves isConnected false, so in that case close does nothing.
		if (!isConnected) return;
		try {
			output.close();
			input.close();
			client.close();
			isConnected = false;
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

	@Override
	public String processRequest(String request) {
		try {
			// Reset on each call so that the value reflects only this reply.
			lineIndex = -1;
			connect();
			// On a failed connect, the error text that connect stored is returned.
			if (!isConnected) return response;

			String nextLine;
			PrintWriter writer = new PrintWriter(this.output);


			BufferedReader br = new BufferedReader(new InputStreamReader(
					this.input, charSet));

			// println adds the platform line separator, and the writer encodes with the platform
			// default charset, while replies are read with charSet.
			writer.println(request);
			writer.flush();
			StringBuilder strBuilder = new StringBuilder();

			// read until the stream ends or an "EOF" marker line arrives
			while (((nextLine = br.readLine()) != null)
					&& !nextLine.startsWith("EOF")) {
				// Each line is stored with CRLF whatever line ending was received, and the EOF
				// marker line itself is not kept.
				strBuilder.append(nextLine + "\r\n");
				lineIndex++;
			}
			response = strBuilder.toString();
			// Counts only the exchanges that finished reading without an IOException.
			NUM_REQUESTS++;
		}
		catch (IOException ioException) {
			response = "\nError writing object\n";
		} finally {
			// The socket is closed on every path, so each request uses a fresh connection.
			close();
		}
		return response;
	}
	
	public String processRequest() {
		// The header and body are joined by one CRLF, and the body is sent exactly as setRequest
		// stored it.
		return processRequest(header + "\r\n" + request);
	}


	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String getRequest() {
		return this.request;
	}

	@Override
	public String getResponse() {
		return response;
	}

	@Override
	public String getHeader() {
		return header;
	}
	
	@Override
	public int getLineIndex() {
		return lineIndex;
	}

	@Override
	public boolean isConnected() {
		return isConnected;
	}

	public int getNumRequests() {
		return NUM_REQUESTS;
	}

	// rewrites the Content-length header value to the current request length
	private void setRequestLength() {
		// With a header holding "Content-length: 0\n" and a 250-character request, the text
		// between "Content-length:" and the next "\n" becomes " 250"; request.length() counts
		// characters, not encoded bytes.
		int ind1 = header.indexOf("Content-length:");
		int ind2 = header.indexOf("\n", ind1);
		header = header.substring(0, ind1 + "Content-length:".length())
				+ " "
				+ request.length()
				+ header.substring(ind2);
	}

}
