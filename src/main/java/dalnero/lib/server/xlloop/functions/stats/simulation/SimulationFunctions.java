package dalnero.lib.server.xlloop.functions.stats.simulation;

import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.parser.lib.server.exception.ServerException;

import dalnero.iLib.stats.simulation.calculator.ISimulationCalculator;
import dalnero.iLib.stats.simulation.factory.ISimulationFactory;
import dalnero.iLib.stats.simulation.model.ISimulationModel;
import dalnero.iLib.stats.simulation.model.record.ISRecord;
import dalnero.lib.server.xlloop.functions.JMathFunctions;
import dalnero.lib.stats.simulation.calculator.SimulationCalculator;
import dalnero.lib.stats.simulation.factory.SimulationFactory;

/**
 * 
 * General class managing data simulation of model fields accepting a model object
 * with optional parameters.
 */
public class SimulationFunctions 
	extends JMathFunctions {
	
	// MEMBERS
	public static final String KEY_SAMPLE_STATISTICS = "sample-statistics";
	
	public static final String KEY_SAMPLE_RESIDUALS  = "sample-residuals";

	// STATIC METHODS
	
	/**
	 * Create a simulation object and run the calculations
	 * 
	 * @param type             simulation type
	 * @param model            statistical model providing the equations of the fields to simulate
	 * @param params           data defining the class of getter and associated settings
	 * @return the calculator object to be used in subsequent queries
	 * @throws ServerException 
	 */
	
	@XLFunction(category="AC.stats.simulation")
	public static <R extends ISRecord> ISimulationCalculator<R> run(
			String type,
			Object model,
			Map<String, Object> params,
			int n) throws ServerException {
	
		// A new factory and calculator are built on every call, so separate runs share no
		// simulation state.
		ISimulationFactory<R> factory = new SimulationFactory<R>();
		
		// The model object and params are passed through unchanged; the factory chooses the
		// simulation class from the type string.
		ISimulationModel<R> simulation = factory.createSimulationModel(
				type,
				model,
				params);
		
		// The model must be set before run() is called, because the calculator runs on that model.
		ISimulationCalculator<R> calc = new SimulationCalculator<R>();
		calc.setSimulationModel(simulation);
		calc.run();
		
		// The calculator is returned after the run has finished, so later spreadsheet calls can
		// read its results.
		return calc;
	}

	
	/**
	 * Get the key associated field
	 * 
	 * @throws ServerException 
	 */
	@XLFunction(category="AC.stats.simulation")
	public static <R extends ISRecord> Object get(
			ISimulationModel<R> bootstrap,
			String key) throws ServerException {

		return null;
		
	}
	
}
