package dalnero.lib.stats.markov.discrete.calculator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkov;
import dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackward;
import dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionForward;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.iLib.stats.markov.factory.calculator.IFactoryFunction;
import dalnero.lib.stats.CalculatorStats;
import dalnero.lib.stats.markov.discrete.calculator.recursion.RecursionBackward;
import dalnero.lib.stats.markov.discrete.calculator.recursion.RecursionForward;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.exception.ValidatorMarkov;
import dalnero.lib.stats.markov.factory.calculator.FactoryFunction;

/**
 * General class  for calculating statistics of a generic Markov process. 
 * 
 *
 *
 */
public class CalculatorMarkov<X, N extends IStateMarkov<X>> extends CalculatorStats implements ICalculatorMarkov<X,N> {
	
	/** Markov process */
	protected ITreeMarkov<X,N> markovProcess;	
	
	/** Represents the forward recursion implementation of a Markov chain */
	protected IRecursionForward<X,N> forwardRecursion;
	
	/** Represents the backward recursion implementation of a Markov chain */
	protected IRecursionBackward<X,N> backwardRecursion;
	
	/** Objective function f(n) (reward of an interval [t-1,t]) */
	protected IFunctionX<List<Object>, Double> objectiveFunction;

	/** Terminal function g(N) (reward of terminal boundary) */
	protected IFunctionX<List<Object>, Double> terminalFunction;

	/** Present value factor function d(n) (i.e., discount factor of an interval [t-1,t]) */
	protected IFunctionX<List<Object>, Double> discountFunction;
	
	/** Tabularizes value function */
	protected Map<Integer, Map<N, Double>> valueMapping;

	/** Tabularizes objective function */
	protected Map<Integer, Map<N, Double>> objectiveMapping;

	/** Tabularizes discount function */
	protected Map<Integer, Map<N, Double>> discountMapping;

	/** Tabularizes terminal function */
	protected Map<N, Double> terminalMapping;
	
	/** Tabularizes bullet value function */
	protected Map<Integer, Map<N, Double>> valueBulletMapping;
	
	/** Generates random values */
	protected Random rand;
	
	/** Flags of executed methods */
	protected Map<String, Boolean> executedMethods;
	
	/** Period step size */
	protected double dt = 1.0;
	
	/** Indicates if smoothing of state values should occur after solving 
	 * state equations */
	protected boolean applySmoothing;
	
	/**Delegator for some {@code ValidatorMarkov} utility methods */
	protected ValidatorMarkov<X, N>   validatorMarkov;
	
	/** Factory for functions */
	protected IFactoryFunction factoryFunction;


	
	/**
	 * Constructor.
	 */
	@SuppressWarnings("unchecked")
	public CalculatorMarkov() {
		super();
		this.rand = new Random();
		
		// Indicates if smoothing of state field should occur after the set of 
		// state equation have been computed.
		//
		this.applySmoothing = false;
		
		this.forwardRecursion = new RecursionForward<>();
		this.backwardRecursion = new RecursionBackward<>();
		
		this.executedMethods = new LinkedHashMap<>();
		this.validatorMarkov = new ValidatorMarkov<>();
		
		this.factoryFunction = new FactoryFunction();
		
		// Set default implementations for functions
		//
		setDefautFunctions();
	}



	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkov#setModel(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setModel(Object process) {
		this.markovProcess = (ITreeMarkov<X,N>) process;
		// The tree must supply a numeric "dt" parameter, or the cast or unboxing fails here. Call
		// this before setting a numeric discount rate, since that rate is turned into a function
		// using this dt.
		this.dt = ((Number) this.markovProcess.getParameter("dt")).doubleValue();
	}
	

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkov#setCalculator(dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov, java.util.Map)
	 */
	@Override
	public void setCalculator(ITreeMarkov<X,N> markovProcess, Map<String, Object> params) {
		// The model goes in first so dt is known when a numeric "discount" parameter is converted.
		setModel(markovProcess);
		setParameters(params);
	}
	

	/**
	 * Sets the salient model parameters defined by a map.
	 * 
	 * @param params A map of parameters; key provides the parameter name, and its
	 * associated value provides the parameter value.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void setParameters(Map<String, Object> params) {
		// Keys are applied in the map's own iteration order, and each call re-runs validation.
		for (String key : params.keySet()) {
			Object value = params.get(key);
			setParameter(key, value);
		}
	}

	
	/**
	 * Sets the value of a parameter.
	 * @param key The lookup key.
	 * @param value The parameter value.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setParameter(String key, Object value) {
		// A number gives a constant terminal value; anything else is cast unchecked to a function,
		// so a wrong type only fails when evaluated.
		if (key.equals("terminal")) {
			if (value instanceof Number)
				this.terminalFunction = factoryFunction.getFunctionTerminalConstant(((Number) value).doubleValue());	
			else
				this.terminalFunction = (IFunctionX<List<Object>, Double>) value;
			
		}
		else if (key.equals("discount")) {
			if (value instanceof Number) {
				double discountRate = ((Number) value).doubleValue();
				// Uses the dt current at this moment; changing the model later does not rebuild
				// this function.
				this.discountFunction = factoryFunction.getFunctionDiscount(discountRate, this.dt);
			}
			else {
				this.discountFunction = (IFunctionX<List<Object>, Double>) value;
			}
		}
		
		else if (key.equals("objective")) {
			if (value instanceof Number) {
				double ftyx = ((Number) value).doubleValue();
				this.objectiveFunction = factoryFunction.getFunctionObjectiveConstant(ftyx);
			}
			else {
				this.objectiveFunction = (IFunctionX<List<Object>, Double>) value;	
			}
		}
		
		else if (key.equals("apply-smoothing")) {
			// Any value above zero turns smoothing on, for example 1 gives true and 0 or -1 gives
			// false; a non-number fails the cast.
			this.applySmoothing = ((Number) value).intValue() > 0;
		}
		
		// Validation runs on every key, including unknown ones, and a failure is only printed, so
		// the bad function stays in place.
		try {
			this.validatorMarkov.validateCalculatorInputs(this.discountFunction, this.objectiveFunction, this.terminalFunction);
		} catch (MarkovException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Set terminal boundary value function.
	 * 
	 * @param terminalFunction The state functional.
	 */
	@Override
	public void setTerminalFunction(IFunctionX<List<Object>, Double> terminalFunction) {
		this.terminalFunction = terminalFunction;
	}

	
	
	/**
	 * Set objective reward (per period) function.
	 * 
	 * @param objectiveFunction The state functional.
	 */
	@Override
	public void setObjectiveFunction(IFunctionX<List<Object>, Double> objectiveFunction) {
		this.objectiveFunction = objectiveFunction;
	}
	
	
	/**
	 * Set discount factor function that is used to evaluate present values.
	 * @param discountFunction The state functional.
	 */
	@Override
	public void setDiscountFunction(IFunctionX<List<Object>, Double> discountFunction) {
		this.discountFunction = discountFunction;
	}



	/**
	 * Returns the instance of forwardRecursion.
	 * @return the forwardRecursion
	 */
	@Override
	public IRecursionForward<X,N> getForwardRecursion() {
		return forwardRecursion;
	}


	/**
	 * Sets the instance of forwardRecursion.
	 * @param forwardRecursion the forwardRecursion to set
	 */
	@Override
	public void setForwardRecursion(IRecursionForward<X,N> forwardRecursion) {
		this.forwardRecursion = forwardRecursion;
	}


	/**
	 * Returns the instance of backwardRecursion.
	 * @return the backwardRecursion
	 */
	@Override
	public IRecursionBackward<X,N> getBackwardRecursion() {
		return backwardRecursion;
	}


	/**
	 * Sets the instance of backwardRecursion.
	 * @param backwardRecursion the backwardRecursion to set
	 */
	@Override
	public void setBackwardRecursion(IRecursionBackward<X,N> backwardRecursion) {
		this.backwardRecursion = backwardRecursion;
	}

	
	/**
	 * Runs a calculator method and records it as executed.
	 * 
	 * @param method The method name.
	 * @return The calculator results
	 */
	@Override
	public Object runCalculator(String method) {
		Object v = null;
		
		// Only "value-function" returns a result; "state-distribution" returns null, as does any
		// unknown name.
		if (method.equals("value-function")) {	
			v =  runBackwardRecursion();
		}
		else if (method.equals("state-distribution")) {
			runStateDistribution();
		}
		
		// Every name is recorded as executed, even one that matched no method.
		this.executedMethods.put(method, true);
		
		return v;
	}

	
	/**
	 * Executes and solves the forward state distribution equations (SDE; full distribution of possible phase node 
	 * states at every time step). State fields are smoothed if smoothing is enabled.
	 */
	@Override
	public void runStateDistribution() {
		this.forwardRecursion.runStateDistribution(this.markovProcess);
		
		// Smoothing runs only after the whole distribution has been solved.
		if (this.applySmoothing)
			this.forwardRecursion.smoothStateFunction(this.markovProcess, "state-distribution");
	}

	
	/**
	 * Executes and solves the backward recursion Markov process equations that compute objective(stakeholder 
	 * manager) values of every nonterminal phase node.  The terminal boundary and objective functions 
	 * are defined by the state accessor and mutator methods.  Algorithmically, most of the recursion is 
	 * delegated to an {@code IRecursionBackward} implementation.
	 * 
	 * @return The value function result evaluated that the initial phase node.
	 */
	@Override
	public Double runBackwardRecursion() {
		// Uses whatever functions are set at the time of the call, the defaults if none were
		// given.
		Double v = this.backwardRecursion.runBackwardRecursion(this.markovProcess, this.objectiveFunction, this.terminalFunction, this.discountFunction);
		
		// The mappings are copied as references after the run, so they stay null until the first
		// backward recursion.
		this.objectiveMapping = this.backwardRecursion.getObjectiveMapping();
		this.discountMapping = this.backwardRecursion.getDiscountMapping();
		this.terminalMapping = this.backwardRecursion.getTerminalMapping();		
		this.valueMapping = this.backwardRecursion.getValueMapping();
		
		return v;
	}

		

	
	/**
	 * Returns a random path obtained from the analysis Markov process structure. 
	 * The forward distribution method should have first executed.
	 * 
	 * @return See method description.
	 */
	@Override
	public List<N> getRandomPath() {
		
		// One uniform draw picks the starting node from the cumulative probabilities of the first
		// level.
		double Q = this.rand.nextDouble();
		List<N> path = new ArrayList<>();
		
		int tStart = this.markovProcess.getStartPeriod();
		int tLast = this.markovProcess.getLastPeriod();
		
		// Retrieve the initial nodes; these are the first nodes in the first generation level.
		//
		List<N> states = this.markovProcess.getNodes().get(tStart);
		N statePrev = null;
		N state = null;
		
		// Get the plausible initial node
		//
		double pPrev = 0;
		for (N istate : states) {
			double P = istate.getStateCumulativeProbability();
			
			// Picks the first node whose cumulative probability reaches Q, that is the node whose
			// interval (pPrev, P] holds Q.
			if (P >= Q) {
				// The first node, or a node that adds no probability, is taken as is.
				if (statePrev == null || P == pPrev)
					state = istate;
				else {
					state = istate;
				}
				
				break;
			}
			
			pPrev = P;
			statePrev = istate;
		}
		
		// If no cumulative probability reaches Q, state is still null here and the loop below
		// throws.
		path.add(state);
		
		// Board a random branch, and trace it from tStart 
		//
		for (int t=tStart+1; t<=tLast; t++) {	
			// Each following node comes from the node's own next(), so the branch choice after the
			// start is left to the node.
			state = state.next();
			
			path.add(state);
		}
		
		return path;
	}
	
		
	
	/**
	 * Returns a list of root-node-to-leaf-node paths that are obtained from 
	 * a random sample of the analysis Markov process structure.
	 * 
	 * @param  n The sample size
	 * @return See method description.
	 */
	@Override
	public List<List<N>> getRandomPathSample(int n) {
		List<List<N>> sample = new ArrayList<>();
		
		// Sample random paths
		//
		for (int i=1; i<=n; i++) {
			List<N> path = getRandomPath();
			sample.add(path);
		}			
		
		return sample;
	}
	
	
	/**
	 * Returns the Markov chain instance that is this solver's analysis object.
	 * @return The Markov process.
	 */
	@Override
	public ITreeMarkov<X,N> getMarkovProcess() {
		return markovProcess;
	}


	/**
	 * Returns the instance of objectiveMapping.
	 * @return the objectiveMapping
	 */
	@Override
	public Map<Integer, Map<N, Double>> getObjectiveMapping() {
		return objectiveMapping;
	}


	/**
	 * Returns the instance of discountMapping.
	 * @return the discountMapping
	 */
	@Override
	public Map<Integer, Map<N, Double>> getDiscountMapping() {
		return discountMapping;
	}


	/**
	 * Returns the instance of terminalMapping.
	 * @return the terminalMapping
	 */
	@Override
	public Map<N, Double> getTerminalMapping() {
		return terminalMapping;
	}


	/**
	 * Returns the instance of valueMapping.
	 * @return the valueMapping
	 */
	@Override
	public Map<Integer, Map<N, Double>> getValueMapping() {
		return valueMapping;
	}

	/**
	 * Returns the instance of valueBulletMapping.
	 * @return the valueBulletMapping
	 */
	@Override
	public Map<Integer, Map<N, Double>> getValueBulletMapping() {
		return valueBulletMapping;
	}

		
	/**
	 * Returns the tabularized values of a supplementary field for the nodes of the Markov process.
	 * 
	 * @param key The field key.
	 * @return The tabularized field values.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Double, Map<X, Object>> getMarkovStateFields(String key) {
		
		Map<Double, Map<X, Object>> V = new LinkedHashMap<>();
		
		// First retrieve all the phase nodes, ordered by generation level 
		//
		Map<Integer, List<N>> nodesByLevel = this.markovProcess.getNodes();		

		// Process each generation level
		//
		for (int t : nodesByLevel.keySet()) {
			// Levels are stored with Double keys, for example level 3 becomes 3.0.
			V.put(t+0., new LinkedHashMap<>());
			
			Map<X, Object> Vt = V.get(t+0.);
			List<N> nodes = nodesByLevel.get(t);
			
			for(N node : nodes) {
				X x = node.getState();
				
				Object v = getMarkovStateField(node, key);
				// Nodes with equal states on the same level share one key, so the last one wins.
				Vt.put(x, v);
			}
		}
		
		return V;
	}

	
	/**
	 * Returns a description of the calculator functions and executed methods.
	 * 
	 * @return See method docs.
	 */
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		out.append(String.format("\nCalculator Class: %s\n", this.getClass().getSimpleName()));
		
		out.append("PARAMETERS:\n");
		out.append(String.format("\tObjective Function: %s\n", (this.objectiveFunction == null)?"null":objectiveFunction.toString()));
		out.append(String.format("\tTerminal  Function: %s\n", (this.terminalFunction == null)?"null":terminalFunction.toString()));
		out.append(String.format("\tDiscount  Function: %s\n", (this.discountFunction == null)?"null":discountFunction.toString()));
		
		out.append("EXECUTED METHODS:\n");
		for (String method: this.executedMethods.keySet())			
			out.append(String.format("\t%s => %s\n", method, this.executedMethods.get(method)));
			
		return out.toString();
	}

	
	/**
	 * Creates a mapping of the all nodes  to their core values.
	 * 
	 * @return The mapping..
	 */
	protected Map<Integer, Map<N, Double>> getProcessValues() {
		Map<Integer, Map<N, Double>> V = new LinkedHashMap<>();
		
		// First retrieve all the phase nodes, ordered by generation level 
		//
		Map<Integer, List<N>> nodesByLevel = this.markovProcess.getNodes();		

		// Process each generation level
		//
		for (int t : nodesByLevel.keySet()) {
			List<N> nodes = nodesByLevel.get(t);
			
			Map<N, Double> Vt = new LinkedHashMap<>();
			V.put(t, Vt);
			
			for(N node : nodes) {
				// The value may be null for nodes the backward recursion has not reached.
				Double v = node.getValue();
				
				Vt.put(node, v);
			}
		}
		
		return V;
	}

		
	/**
	 * Returns the specified supplementary field value tagging the input Markov state.
	 * This method should be overwritten in a subclass if other than objective values
	 * should be evaluated. 
	 * 
	 * @param node The input state.
	 * @param key The field key.
	 * @return The field value.
	 */
	protected Object getMarkovStateField(N node, String key) {
		return node.getValue();
	}
	
	
	/**
	 * Sets the salient model functions as default implementations.
	 */
	protected void setDefautFunctions() {
			
		// Runs in the constructor while dt still holds its default of 1.0, so the default discount
		// does not follow a later model's dt.
		this.discountFunction = this.factoryFunction.getFunctionDiscount(1., this.dt);
		this.objectiveFunction = this.factoryFunction.getFunctionObjectiveConstant(0.);
		this.terminalFunction = this.factoryFunction.getFunctionTerminalConstant(0.);
	}
		


}
