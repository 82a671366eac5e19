/*
 * Entry point for an XlloopServer subclass: main constructs the server, calls initialize, then
 * run, and addMethods registers three jEdt function classes under their own prefixes.
 */
package jedt.lib.server;

import jedt.lib.server.functions.docx4j.DocxFunctions;
import jedt.lib.server.functions.xml.SvgFunctions;
import jedt.lib.server.functions.xml.XmlFunctions;

import jkr.parser.lib.server.XlloopServer;

public class JEdtServer extends XlloopServer {
	
	public static void main(String[] _args) throws Exception { 
		JEdtServer server = new JEdtServer();
		server.initialize();
		server.run();
	}

	@Override
	protected void addMethods() {
		// The inherited registrations are added first, then the XML, SVG and docx classes under
		// the AC.edit prefixes.
		super.addMethods();
		rfh.addMethods("AC.edit.xml.", XmlFunctions.class);
		rfh.addMethods("AC.edit.svg.", SvgFunctions.class);
		rfh.addMethods("AC.edit.docx.", DocxFunctions.class);
	}


	
}
