package jkr.parser.app.server;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerExec {

	public static void main(String[] args) {

		try {
			// Launches the server in a separate JVM with a 512 MB heap and this JVM's options (the
			// weaver agent, opens) and classpath, then exits this launcher.
			List<String> command = new ArrayList<String>(Arrays.asList("java", "-Xmx512m"));
			command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
			command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), "jkr.parser.app.server.Server"));
			Runtime.getRuntime().exec(command.toArray(new String[0]));
		} catch(IOException e) {
			e.printStackTrace();
		}

		System.exit(0);
	}
}
