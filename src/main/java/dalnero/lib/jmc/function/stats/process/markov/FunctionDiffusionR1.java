/*
 * Builds a one-dimensional diffusion tree from positional script arguments. evaluate first runs
 * setProcessParameters, which fills the shared protected fields from the arguments and sets four
 * flags. It then picks one of eight factory overloads according to whether the process is
 * controlled, has modes and has a state map. Controlled cases go through the control factory,
 * which is constructed around the plain one. A MarkovException is printed and leaves the result
 * null, and errors collected by the plain factory's converter are written to the console after
 * every build.
 */
package dalnero.lib.jmc.function.stats.process.markov;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionCtrlR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModelLibrary;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionCtrlR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModelLibrary;

public class FunctionDiffusionR1<N extends IStateDiffusionCtrlR1> extends Function
{
	protected IFactoryDiffusionR1<N> factoryDiffusionR1; 
	protected IFactoryDiffusionCtrlR1<N> factoryDiffusionCtrlR1;
	protected IDiffusionModelLibrary diffusionModelLibrary;
	/**
	 * Keys read from the initial-condition map (argument 3), the sets map (argument 4) and the
	 * maps argument (argument 7); they are protected and not final, so subclasses can change them.
	 */
	protected String
			KEY_STATE = "STATE",
			KEY_STATES = "STATES",
			KEY_MODE = "MODE",
			KEY_MODES = "MODES",
			KEY_MODE_TYPES = "MODE-TYPES",
			KEY_STATE_ACTION = "STATE-ACTION",
			KEY_STATE_ACTIONS = "STATE-ACTIONS",
			KEY_MODE_ACTION = "MODE-ACTION",
			KEY_MODE_ACTIONS = "MODE-ACTIONS",
			KEY_MU = "MU",
			KEY_SIGMA = "SIGMA",
			KEY_STATE_MAP = "STATE-MAP",
			KEY_MODE_MAP = "MODE-MAP",
			KEY_PARAMS = "PARAMS";
	
	/**
	 * These defaults are overwritten by setProcessParameters before any use, so each evaluation
	 * recomputes all four flags.
	 */
	protected boolean isTreeStructure = true, 
					isModeStructure = false,
					isControlled = false,
					hasParameters = false;
	
	protected String id;
	protected Double T;
	protected Double dt;
	protected Double x0;
	/**
	 * Both ints start at 0 and are reassigned only when the initial-condition map has MODE or
	 * MODE-ACTION, so a numeric argument 3 leaves the values from an earlier call in place.
	 */
	protected int modeDefault;
	protected int modeActionDefault;
	protected Object states;
	/**
	 * Set only when argument 3 is a map, so with a numeric initial state it keeps its earlier
	 * value, or null on the first call.
	 */
	protected Double y0;
	protected List<Double> stateActions;
	protected List<Integer> modes;
	protected List<Integer> modeActions;
	protected Map<Integer, Boolean> isAbsorbingMode;
	protected IDiffusionModel model;
	
	protected Map<Double, Double> Qx;	
	protected Object Qm;
	protected Map<String, Object> params;
	
	/**
	 * Cached before the flag methods run, because isTreeStructure and hasParameters read it.
	 */
	protected int nargs;
	
	/**
	 * Constructor of the class <tt>FunctionDiffusionR1</tt>.
	 */
	public FunctionDiffusionR1()
	{
		super();
		
		factoryDiffusionR1 = new FactoryDiffusionR1<N>();
		// The controlled factory receives the plain factory instance, while displayExceptions
		// reads errors only from the plain factory's converter.
		factoryDiffusionCtrlR1 = new FactoryDiffusionCtrlR1<N>(factoryDiffusionR1);
		diffusionModelLibrary = new DiffusionModelLibrary();
	}
	
	@Override
	public Object evaluate() throws EvalException 
	{
		setProcessParameters();
		ITreeDiffusionR1<N> tree = null;
		// If the chosen overload throws, the exception is printed and tree stays null, which
		// evaluate then returns.
		if( isControlled )	// 'controlled' Markov tree
		{
			try 
			{
				if( isModeStructure ) // 'structured' modes
				{
					tree = (isTreeStructure)?
							factoryDiffusionCtrlR1.buildMarkovTree(id, T, dt, x0, states, 
										modeDefault, modes, isAbsorbingMode,
										y0, stateActions, modeActionDefault, modeActions,
										model, Qx, Qm, params):
							factoryDiffusionCtrlR1.buildMarkovTree(id, T, dt, x0, states, 
										modeDefault, modes, isAbsorbingMode,
										y0, stateActions, modeActionDefault, modeActions, 
										model, Qm, params);
				}
				else	// mode are not specified (as a single state)
				{
					tree = (isTreeStructure)?
							factoryDiffusionCtrlR1.buildMarkovTree(id, T, dt, x0, states,
										y0, stateActions, model, Qx, params):
							factoryDiffusionCtrlR1.buildMarkovTree(id, T, dt, x0, states,
										y0, stateActions, model, params);
				}
			} catch (MarkovException e) 
			{
				e.printStackTrace();
			} 
		}
		else				// 'pure' Markov tree
		{
			try 
			{
				if( isModeStructure ) // 'structured' modes
				{
					tree = (isTreeStructure)?
							factoryDiffusionR1.buildMarkovTree(id, T, dt, x0, states,
										modeDefault, modes, isAbsorbingMode, 
										model, Qx, Qm, params):
							factoryDiffusionR1.buildMarkovTree(id, T, dt, x0, states,
										modeDefault, modes, isAbsorbingMode, 
										model, Qm, params);
				}
				else	// mode are not specified (as a single state)
				{ 
					tree = (isTreeStructure)?
							factoryDiffusionR1.buildMarkovTree(id, T, dt, x0, states,
										model, Qx, params):
							factoryDiffusionR1.buildMarkovTree(id, T, dt, x0, states,
										model, params);
				}
			} catch (MarkovException e) 
			{
				e.printStackTrace();
			} 
		}
		
		// Runs whether or not the build succeeded, so converter errors are shown even when tree is
		// null.
		displayExceptions();
		return tree;
	}

	@Override
	public String getUsage() 
	{
		return 	"MarkovProcess DIFFUSIONR1(id As String, " +
				"T As Number, dt As Double, " +
				"mu as IFunctionX, sigma As IFunctionX)";
	}

	@Override
	public String getDescription() 
	{
		return 	"Construct and return a diffusion process object " +
				"(as a special case of a Markov process)";
	}

	/* ****************************************
	 * 			Protected methods
	 *******************************************/
	protected void displayExceptions()
	{
		List<MarkovException> exceptions = factoryDiffusionR1.getConverter().getExceptionList();
		for( MarkovException e: exceptions)
			console.setText(e.getMessage(), true);
	}
	
	protected void setProcessParameters()
	{
		// Order matters: nargs must be set before isTreeStructure, and hasParameters reads the
		// three other flags, so it must come last.
		nargs = args.size();
		isTreeStructure = isTreeStructure();
		isModeStructure = isModeStructure();
		isControlled = isControlled();
		hasParameters = hasParameters();
		
		// Parsing the model parameters:
		id = (String) args.get(0);
		T = ((Number) args.get(1)).doubleValue();
		dt = ((Number) args.get(2)).doubleValue();
		// A map initial condition gives x0 from STATE, which is null when that key is absent; y0
		// comes from STATE-ACTION.
		if( args.get(3) instanceof Number )
			//For 1-d example: x0 = 2.0;
			x0 = ((Number) args.get(3)).doubleValue();
		else
		{	// Initial condition given as a map
			Map<String, Double> initialCondition = (Map<String, Double>) args.get(3);
			x0 = initialCondition.get(KEY_STATE);
			if( initialCondition.containsKey(KEY_MODE) )
				modeDefault = initialCondition.get(KEY_MODE).intValue();
			y0 = initialCondition.get(KEY_STATE_ACTION);
			if( initialCondition.containsKey(KEY_MODE_ACTION) )
				modeActionDefault = initialCondition.get(KEY_MODE_ACTION).intValue();
		}
		
		Map<String, Object> sets = (Map<String, Object>) args.get(4);
		states = sets.get(KEY_STATES);
		// Missing sets fall back to single-element lists: modes [modeDefault], state actions [0.0]
		// and mode actions [modeActionDefault].
		if( sets.containsKey(KEY_MODES) )
			modes = convertType((List<Number>) sets.get(KEY_MODES));
		else
			modes = Arrays.asList( modeDefault );
		if( sets.containsKey(KEY_STATE_ACTIONS) )
			stateActions = (List<Double>) sets.get(KEY_STATE_ACTIONS);
		else
			stateActions = Arrays.asList(0.0);
		if( sets.containsKey(KEY_MODE_ACTIONS) )
			modeActions = convertType((List<Number>) sets.get(KEY_MODE_ACTIONS));
		else
			modeActions = Arrays.asList( modeActionDefault );
		isAbsorbingMode = new LinkedHashMap<Integer, Boolean>();
		// A positive type marks a mode as absorbing; for example {1: 0, 2: 1} makes mode 1
		// non-absorbing and mode 2 absorbing. The keys must be Numbers.
		Map<Integer, Number> modeTypes = (Map<Integer, Number>) sets.get(KEY_MODE_TYPES);
		if( modeTypes != null )		// modes are specified
		{
			for( Number mode: modeTypes.keySet() )
			{
				Number type = modeTypes.get(mode);
				isAbsorbingMode.put(mode.intValue(), type.doubleValue() > 0);
			}
		}
		else						// mode are not specified (single state process)
			isAbsorbingMode.put(modeDefault, false);
		
		String modelName = null;
		Map<String, Object> modelParams = null;
		IFunctionX<List<Double>, Double> mu = null;
		IFunctionX<List<Double>, Double> sigma = null;
		// Arguments 5 and 6 are either a model name with a parameter map or the drift and
		// volatility functions mu and sigma.
		if( args.get(5) instanceof String && 
			args.get(6) instanceof Map )
		{
			modelName = (String) args.get(5);
			modelParams = (Map<String, Object>) args.get(6);
		}
		else
		{		
			mu = (IFunctionX<List<Double>, Double>) args.get(5);
			sigma = (IFunctionX<List<Double>, Double>) args.get(6);
		}
		
		// 	Retrieve an instance of the IDiffusionModel from library 
		// 	using the model name and parameters. Otherwise, a model
		//	instance is constructed from the functional coefficients
		//	mu and sigma.
		model = diffusionModelLibrary.getDiffusionModel(modelName);
		if(model == null)
			model = new DiffusionModel(mu, sigma);
		// Parameters apply only in the named-model branch; if the name is not found in the
		// library, they are set on a DiffusionModel built with null mu and sigma.
		if( modelParams != null )
			model.setParameters(modelParams);

		// Argument 7 must be a LinkedHashMap, not just any Map; without it Qx ends up null and the
		// mode map defaults below are used.
		Map<String, Object> maps = (args.size() >= 8)?
				(LinkedHashMap<String, Object>) args.get(7): 
					new LinkedHashMap<String, Object>();
		Qx = (Map<Double, Double>) maps.get(KEY_STATE_MAP);
		// Without MODE-MAP, Qm maps the default mode to itself; a given map has its keys converted
		// to ints by convertType.
		if( maps.containsKey(KEY_MODE_MAP) )
			Qm = convertType((Map<Integer, Object>) maps.get(KEY_MODE_MAP));
		else
		{	
			Qm = new LinkedHashMap<Integer, Integer>();
			((Map<Integer, Integer>) Qm).put(modeDefault, modeDefault);
		}
		// When hasParameters holds, the last argument must be a LinkedHashMap and is used as the
		// parameters.
		params = (hasParameters)?
				(LinkedHashMap<String, Object>) args.get(nargs-1): 
					new LinkedHashMap<String, Object>();
	}
	
	protected boolean isTreeStructure()
	{
		// A state map needs at least eight arguments, and argument 7 must then be a map.
		if (nargs <= 7)
			return false;
		Map<String, Object> p7 = (Map<String, Object>) args.get(7);
		return p7.containsKey(KEY_STATE_MAP);
	}
	
	protected boolean isModeStructure()
	{
		return ((Map<String, Object>) args.get(4)).
					containsKey(KEY_MODES); 
	}
	
	protected boolean isControlled()
	{
		return ((Map<String, Object>) args.get(4)).
					containsKey(KEY_STATE_ACTIONS);
	}
	
	protected boolean hasParameters()
	{
		// Nine arguments always mean a trailing parameter map. Eight arguments mean one only for
		// the pure form with no modes and no state map, where argument 7 doubles as the parameter
		// map; a controlled call with eight arguments has none.
		return 	(nargs == 9) ||
				(nargs == 8 && 
				!isTreeStructure && 
				!isModeStructure &&
				!isControlled);
	}
	
	/**
	 * intValue truncates, so 2.7 becomes 2.
	 */
	protected List<Integer> convertType( List<Number> x)
	{
		List<Integer> _x = new ArrayList<Integer>();
		for( Number xi: x)
			_x.add(xi.intValue());
		return _x;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected <K, V> Map convertType( Map<K, V> x)
	{
		Map _x = new LinkedHashMap<Number, V>();
		for( K xi: x.keySet())
		{
			Object vi = x.get(xi);
			if( vi instanceof Map )
				vi = convertType((Map) vi);
			_x.put(((Number) xi).intValue(), vi);
		}
		return _x;
	}
}
