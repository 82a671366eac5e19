package torralia.finance.lib.server.app;

import java.util.Arrays;

import torralia.finance.lib.server.JFinanceServer;

import jkr.core.app.ApplicationFactory;
import jkr.parser.app.server.Server;
import dalnero.action.jmc.JmcAction;

/**
 * The {@code ServerFinance} starts dalnero console server.
 *
 */
public class ServerFinance extends Server {
	
	/**
	 * Server output display in an instance of {@code ServerOutputItem}.
	 */
	public static final String KEY_SERVER_OUTPUT = "Output#ServerOutputItem";

	/**
	 * Start dalnero console server as a java application.
	 * 
	 * @param args a single argument "0" runs the finance xlloop server directly;
	 * otherwise the console application is started.
	 */
	public static void main(String[] args) {
		
		// Only exactly one argument equal to "0" starts the xlloop server directly; no arguments
		// or any other value opens the console application.
		if (args != null
				&& args.length == 1
				&& args[0].equals("0"))
		{
			try {
				JFinanceServer server = new JFinanceServer();
			    server.initialize();
			    server.run();
			} catch (Exception e) {
				// Start-up failures are printed, not rethrown, so main returns normally when the
				// server fails.
				e.printStackTrace();
			}
    	}
    	else {
	    	// The refresh action reads the output item under JmcAction's key.
	    	JmcAction.KEY_OUTPUT_ITEM = KEY_SERVER_OUTPUT;
	    	// Only the console item is requested from the configuration.
	    	ApplicationFactory.runApplication(
									"resources/torralia/finance/server/server.xml", 
									"resources/torralia/finance/server/server.properties", 
									null, null, null, 
									Arrays.asList(new String[]{"Console#ServerConsoleItem"}), 
									false);  	
    	}
	}	  	
}
