/*
 * Runs an XLLoop function server for Excel. main creates the server, initializes it and runs it.
 * initialize first exposes each function class's static methods under an "AC." name prefix. It
 * then copies the handler's function list into the server info and attaches a Monitor to the same
 * handler. addMethods must precede registerFunctions, which reads rfh.getFunctions().
 */
package jkr.parser.lib.server;

import jbridge.excel.org.boris.xlloop.monitor.Monitor;
import jbridge.excel.org.boris.xlloop.util.FunctionHandlerServer;

import jkr.parser.lib.server.functions.ServerFunctions;
import jkr.parser.lib.server.functions.data.DataFunctions;
import jkr.parser.lib.server.functions.general.F1Functions;
import jkr.parser.lib.server.functions.general.FnFunctions;
import jkr.parser.lib.server.functions.io.IOFunctions;
import jkr.parser.lib.server.functions.jmc.JmcFunctions;
import jkr.parser.lib.server.functions.test.TestFunctions;

public class XlloopServer extends FunctionHandlerServer {
		
	public static void main(String[] args) throws Exception {
		XlloopServer server = new XlloopServer();
		server.initialize();
		server.run();
	}

	public void initialize() throws Exception {
		addMethods();
		registerFunctions();
		this.monitor = new Monitor();
		this.monitor.setReflectFunctionHandler(this.rfh);
		
		// getPort is read before run is called.
		System.out.println("Listening on port " + this.getPort() + "...");
		
	}

	/**
	 * Define functions to be used in Excel
	 */
	protected void addMethods() {
		rfh.addMethods("AC.server.", ServerFunctions.class);
		rfh.addMethods("AC.test.", TestFunctions.class);
		rfh.addMethods("AC.data.", DataFunctions.class);
		rfh.addMethods("AC.data.io.", IOFunctions.class);
		rfh.addMethods("AC.jmc.", JmcFunctions.class);
		rfh.addMethods("AC.math.F1.", F1Functions.class);
		rfh.addMethods("AC.math.Fn.", FnFunctions.class);
	}

	protected void registerFunctions() {
		info.add(rfh.getFunctions());
	}

}
