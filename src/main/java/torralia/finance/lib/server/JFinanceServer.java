/*
 * Starts a function server built on JMathServer and adds finance function classes to the functions
 * it inherits. main constructs the server, initializes it and then runs it. addMethods calls the
 * superclass version first and then passes each finance function class to the inherited rfh,
 * together with a dotted name prefix under AC.finance.
 */
package torralia.finance.lib.server;

import torralia.finance.lib.server.functions.FSTP.discount.DiscountFunctions;
import torralia.finance.lib.server.functions.FSTP.fsa.FSFunctions;
import torralia.finance.lib.server.functions.FSTP.model.cmo.CMOFunctions;
import torralia.finance.lib.server.functions.FSTP.model.cra.CRAFunctions;
import torralia.finance.lib.server.functions.FSTP.model.dca.DCAFunctions;
import torralia.finance.lib.server.functions.FSTP.model.fx.FxFunctions;
import torralia.finance.lib.server.functions.FSTP.model.irb.CNSFunctions;
import torralia.finance.lib.server.functions.FSTP.model.irb.IRBFunctions;
import torralia.finance.lib.server.functions.FSTP.model.irb.MYCAFunctions;
import torralia.finance.lib.server.functions.FSTP.model.irb.TSFunctions;
import torralia.finance.lib.server.functions.FSTP.model.swap.SwapFunctions;
import torralia.finance.lib.server.functions.HW.CFFunctions;
import torralia.finance.lib.server.functions.HW.SRMFunctions;

import dalnero.lib.server.xlloop.JMathServer;

/**
 * The {@code JFinanceServer} configures xlloop server for the finance library
 * of functions.
 *
 */
public class JFinanceServer extends JMathServer {
	
	/**
	 * The main method (for console app).
	 * 
	 * @param args command line arguments (not used).
	 *	
	 * @throws Exception if the server fails to initialize or run.
	 */
    public static void main(String[] args) throws Exception {
      JFinanceServer server = new JFinanceServer();
      // Called before run, in the same order ServerFinance uses when it is started with the single
      // argument 0.
      server.initialize();
      server.run();
    }
    
	@Override
    protected void addMethods() {
    	// Calling the superclass first keeps its registrations; leaving this out would register
    	// only the finance classes below.
    	super.addMethods();

		rfh.addMethods("AC.finance.fs.", FSFunctions.class);
    	rfh.addMethods("AC.finance.fx.", FxFunctions.class);

    	rfh.addMethods("AC.finance.irb.", IRBFunctions.class);
    	// Nested prefixes such as AC.finance.irb.yts. extend the irb prefix, so TSFunctions,
    	// CNSFunctions and MYCAFunctions stay grouped under irb.
    	rfh.addMethods("AC.finance.irb.yts.", TSFunctions.class);
    	rfh.addMethods("AC.finance.irb.cns.", CNSFunctions.class);
    	rfh.addMethods("AC.finance.irb.myca.", MYCAFunctions.class);
    	
    	rfh.addMethods("AC.finance.discount.", DiscountFunctions.class);
    	rfh.addMethods("AC.finance.swap.", SwapFunctions.class);
    	rfh.addMethods("AC.finance.cra.", CRAFunctions.class);
    	rfh.addMethods("AC.finance.dca.", DCAFunctions.class);

    	rfh.addMethods("AC.finance.cf.", CFFunctions.class);
    	rfh.addMethods("AC.finance.srm.", SRMFunctions.class);
    	
    	rfh.addMethods("AC.finance.cmo.", CMOFunctions.class);
    }
}
