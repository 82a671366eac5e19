package dalnero.lib.jmc.function.stats.bootstrap;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.stats.simulation.factory.ISimulationFactory;
import dalnero.iLib.stats.simulation.model.ISimulationModel;
import dalnero.iLib.stats.simulation.model.record.ISRecord;
import dalnero.lib.stats.simulation.factory.SimulationFactory;

/**
 * The function creates a simulation model of a given type for a given model,
 * using the simulation factory.
 * 
 * @param <R> type of simulation record
 * 
 * @see dalnero.iLib.stats.simulation.factory.ISimulationFactory
 * @see dalnero.lib.stats.simulation.factory.SimulationFactory
 */
public class FunctionSimulation<R extends ISRecord> extends Function {

	/////////////////////////////////////////////////////////////
	//////////////////////  variables  //////////////////////////
	/////////////////////////////////////////////////////////////

	/** Simulation Factory */
	private ISimulationFactory<R> simulationFactory;


	/////////////////////////////////////////////////////////////
	//////////////////////  constructor  ////////////////////////
	/////////////////////////////////////////////////////////////

	/**
	 *	Class constructor.
	 */
	public FunctionSimulation() {
		simulationFactory = new SimulationFactory<R>();
	}	
	
	
	/////////////////////////////////////////////////////////////
	////////////////////  public methods  ///////////////////////
	/////////////////////////////////////////////////////////////	

	@Override
	public Object evaluate() throws EvalException {
		
		// get input
		String type = (String)args.get(0);
		// The model object is passed through untyped; the factory interprets it according to the
		// type string.
		Object model = args.get(1);
		
		// get parameters
		Map<String, Object> params = args.size() >= 3 ? (Map<String, Object>)args.get(2) : new LinkedHashMap<>();
		
		// create a simulation model
		ISimulationModel<R> simulation = simulationFactory.createSimulationModel(type, model, params);

		return simulation;
	}

	//*******************  usage  **********************//

	@Override
	public String getUsage() {
		return "SIMULATION(Strint type, Object model, int n, Map<String, Object> params)";
	}

	@Override
	public String getDescription() {
		return "Run simulation procedure for a given model.";
	}
	
	//*************************************************//
}
