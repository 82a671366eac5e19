/*
 * Runs the spreadsheet function server for the math and statistics function classes. main
 * constructs the server, initializes it and then runs it. addMethods keeps the inherited
 * registrations and then adds each function class under its own prefix. The prefixes are grouped
 * under the AC.math., AC.stats. and AC.test. roots.
 */
package dalnero.lib.server.xlloop;

import jedt.lib.server.JEdtServer;

import dalnero.lib.server.xlloop.functions.math.algebra.MFunctions;
import dalnero.lib.server.xlloop.functions.math.calculus.function.F1Functions;
import dalnero.lib.server.xlloop.functions.math.calculus.function.FnFunctions;
import dalnero.lib.server.xlloop.functions.math.calculus.set.SetFunctions;
import dalnero.lib.server.xlloop.functions.math.optim.MaxFFunctions;
import dalnero.lib.server.xlloop.functions.stats.R.RFunctions;
import dalnero.lib.server.xlloop.functions.stats.basic.DistributionFunctions;
import dalnero.lib.server.xlloop.functions.stats.basic.RngFunctions;
import dalnero.lib.server.xlloop.functions.stats.diffusion.DiffusionCtrlFunctions;
import dalnero.lib.server.xlloop.functions.stats.diffusion.DiffusionFunctions;
import dalnero.lib.server.xlloop.functions.stats.kalman.KalmanFunctions;
import dalnero.lib.server.xlloop.functions.stats.markov.MarkovCtrlFunctions;
import dalnero.lib.server.xlloop.functions.stats.markov.MarkovFunctions;
import dalnero.lib.server.xlloop.functions.stats.regression.RegressionFunctions;
import dalnero.lib.server.xlloop.functions.stats.sample.SampleCalcFunctions;
import dalnero.lib.server.xlloop.functions.stats.sample.SampleFunctions;
import dalnero.lib.server.xlloop.functions.stats.simulation.SimulationFunctions;
import dalnero.lib.server.xlloop.functions.test.TestFunctions;

/**
 * 
 * Server that handles DalneRo functions.
 * 
 * 
 */
public class JMathServer extends JEdtServer {
	
	/***
	 * Create a new instance of the server.
	 * 
	 */
	public JMathServer() {
		super();
	}
	
	
    public static void main(String[] args) throws Exception {
    	// Initialization comes before run; main declares throws Exception, so a failure in either
    	// step ends the program with that exception.
    	JMathServer server = new JMathServer();
    	server.initialize();
    	server.run();
    }
	
    
    @Override
    protected void addMethods() {
    	// The inherited registrations run first, and then the classes below are added to the same
    	// rfh handler.
    	super.addMethods();
    	
		// Each call registers one function class under a prefix ending in a dot; every prefix in
		// this method is distinct.
		rfh.addMethods("AC.math.M.", MFunctions.class);
		rfh.addMethods("AC.math.F1.", F1Functions.class);
		rfh.addMethods("AC.math.Fn.", FnFunctions.class);
		rfh.addMethods("AC.math.set.", SetFunctions.class);
		rfh.addMethods("AC.math.optim.maxf.", MaxFFunctions.class);
		
		// The statistics classes share the AC.stats. root, and each has its own sub-prefix.
		rfh.addMethods("AC.stats.distrib.", DistributionFunctions.class);
		rfh.addMethods("AC.stats.sample.", SampleFunctions.class);
		rfh.addMethods("AC.stats.samplecalc.", SampleCalcFunctions.class);
		rfh.addMethods("AC.stats.rng.", RngFunctions.class);
		rfh.addMethods("AC.stats.reg.", RegressionFunctions.class);
		rfh.addMethods("AC.stats.R.", RFunctions.class);
		rfh.addMethods("AC.stats.markov.", MarkovFunctions.class);
		rfh.addMethods("AC.stats.markovctrl.", MarkovCtrlFunctions.class);
		rfh.addMethods("AC.stats.diffusion.", DiffusionFunctions.class);
		rfh.addMethods("AC.stats.diffusionctrl.", DiffusionCtrlFunctions.class);
		rfh.addMethods("AC.stats.kalman.", KalmanFunctions.class);
		rfh.addMethods("AC.stats.simulation.", SimulationFunctions.class);
		
		rfh.addMethods("AC.test.", TestFunctions.class);
    }
    
}
