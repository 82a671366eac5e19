package dalnero.action.server;

import java.util.Map;

import jkr.parser.lib.server.XlloopServer;

/**
 * Server-mode variant of running a code file. Parameters registered with the server are handed to
 * the code parser before the run; if there are none (null), the parser keeps whatever parameters
 * it already had.
 */
public class RunCodeAction extends dalnero.action.jmc.run.RunCodeAction {

	// -------------------- DECLARATIONS --------------------------------
	
	// LOCAL

	/** 
	 * xlloopServer field
	 * <p>
	 * stores the parameters of Excel in case of server mode
	 */
	protected XlloopServer xlloopServer;
	
	// -------------------- METHODS --------------------------------
	
	// SETTERS

	/**
	 * sets the XlloopServer
	 * @param xlloopServer
	 * 
	 */
	public void setXlloopServer(XlloopServer xlloopServer) {
		// This must be set before runCodeFile is called, because runCodeFile reads from it
		// unconditionally.
		this.xlloopServer = xlloopServer;
	}

	/* (non-Javadoc)
	 * @see dalnero.action.jmc.run.RunCodeAction#runCodeFile()
	 */
	@Override
	public void runCodeFile(){
		// passes parameters from Excel to the code parser	
		Map<String,Object> registeredObjects = xlloopServer.getRegisteredObjects();
		// check for the existence of the parameters	
		if(registeredObjects != null)
			codeParser.setParameters(registeredObjects);
		// then run the code
		super.runCodeFile();
	}	
	
}
