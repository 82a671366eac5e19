/*
 * Starts a spreadsheet function server whose only registered functions are the annotated methods
 * of the stats RegressionFunctions; main registers them with a FunctionHandler, then builds the
 * server around it and starts it.
 */
package dalnero.lib.server.opuxl;

import jbridge.excel.de.patronas.opus.opuxl.server.FunctionHandler;
import jbridge.excel.de.patronas.opus.opuxl.server.OpuxlServer;

import dalnero.lib.server.opuxl.functions.stats.RegressionFunctions;

public class JMathServer extends OpuxlServer {

	public JMathServer(FunctionHandler functionHandler) {
		super(functionHandler);
	}
	
	public static void main(String[] args) {
		RegressionFunctions regFunctions = new RegressionFunctions();
		
		FunctionHandler functionHandler = new FunctionHandler();
		functionHandler.registerMethods(regFunctions);
		
		new JMathServer(functionHandler).start();
	}
	
}
