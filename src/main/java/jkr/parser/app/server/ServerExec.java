package jkr.parser.app.server;

import java.io.IOException;

public class ServerExec {

	public static void main(String[] args) {

		try {
			// Launches the server in a separate JVM with a 512 MB heap, then exits this launcher.
			Runtime.getRuntime().exec("java -Xmx512m jkr.parser.app.server.Server");
		} catch(IOException e) {
			e.printStackTrace();
		}

		System.exit(0);
	}
}
