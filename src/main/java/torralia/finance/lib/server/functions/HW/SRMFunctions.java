/*
 * Builds and queries short-rate models for spreadsheet calls. tree turns drift and volatility
 * functions into a Markov short-rate tree, calc wraps a tree with bond and sample cash flows in a
 * calculator, params estimates model parameters from a rate sample, and calibrate fits a named
 * model to a yield curve. tree and calc store their result in objectsComplex under the caller's
 * id, with the argument names and values in objectComplexParams, and return the stored object when
 * exists reports that id for the same argument list. get reads fields back from calculators and
 * calibrations; its tree-params key finds the tree's stored arguments through the id set in tree.
 */
package torralia.finance.lib.server.functions.HW;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.NameSRM;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.ICalculatorSRM;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.parameter.ICalculatorParameterSRM;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.ICalibrationOutput;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration.ICalibrationSRM;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.factory.IFactorySRM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator.CalculatorSRM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator.parameter.CalculatorParameterSRM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.CalibrationOutput;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calibration.CalibrationSRM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory.FactorySRM;
import torralia.finance.jmc.operation.HW.Derivatives2003.ch23.GetCalcSRMKey;
import torralia.finance.lib.server.functions.FinanceFunctions;

import jkr.core.utils.data.CopyUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.functions.ServerFunctions;

import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.server.xlloop.functions.stats.markov.MarkovFunctions;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;

/**
 * Functions to construct short-rate model trees, calculators and calibrations.
 *
 */
public class SRMFunctions extends FinanceFunctions {
	
	static {
		// Runs once when the class loads and switches off the inherited logEnabled flag.
		logEnabled = false;
	}
	
	/** parameter key for tree process parameters */
	protected static final String KEY_TREE_PARAMS = "tree-params";
	/** parameter key for par yield curve */
	protected static final String KEY_YIELD_PAR = "yield-par";
	/** parameter key for sample arbitrage free prices */
	protected static final String KEY_SAMPLE_PRICES = "sample-prices";
	
	/**
	 * Builds the tree, or returns the one cached under id, so the same spreadsheet call made again
	 * does not rebuild it.
	 */
	@XLFunction(
			category="AC.finance.srm"
	)
	/**
	 * 
	 * returns short-rate timetree with the given parameters
	 * 
	 * @param id - object name
	 * @param T 
	 * @param dt
	 * @param x0
	 * @param states
	 * @param processParams
	 * @param mu
	 * @param sigma
	 * @param Qx
	 * @param params
	 * @return
	 * @throws ServerException
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <N extends IStateShortRate> IShortRateModel<N> tree(
			final String id,
			final Double T,
			final Double dt,
			final Double x0,
			final Object states,
			final Map<String, Number> processParams,
			final IFunctionX<List<Double>, Double> mu,
			final IFunctionX<List<Double>, Double> sigma,
			final Object Qx,
			final Map<String, Object> params
	) throws ServerException {
		// The list order here must match the values stored at the end of the method.
		boolean b = exists(id,
				Arrays.asList(new Object[] { T, dt, x0, states, processParams, mu, sigma, Qx, params }));

		if (b) {
			return (IShortRateModel<N>) objectsComplex.get(id);
		}
		
		try {
			IFactoryDiffusionR1<N> factoryDiffusionR1 = new FactoryDiffusionR1<N>();
			IFactorySRM<N> factorySRM = new FactorySRM<N>(factoryDiffusionR1);
			
			// If any of the three inputs prints as this marker text, nothing is built or cached
			// and null is returned. A null states, mu or sigma makes toString throw, and the catch
			// below turns that into a ServerException.
			if (states.toString().equals("#Cannot connect to server") ||
				mu.toString().equals("#Cannot connect to server") ||
				sigma.toString().equals("#Cannot connect to server")
			) {
				return null;
			}
			
			// Both functions go through wrapDiffusionFunction before forming the diffusion model
			// that the tree is built on.
			IDiffusionModel model = new DiffusionModel(
					factorySRM.wrapDiffusionFunction(mu), 
					factorySRM.wrapDiffusionFunction(sigma)
			);
			
			IShortRateModel<N> tree;
			// Only a map Qx is passed to the extra overload; any other Qx, null included, uses the
			// overload without it.
			if (Qx != null && Qx instanceof Map) {
				tree = factorySRM.buildMarkovTree(
						"",
						T, 
						dt, 
						x0, 
						states, 
						model,
						(Map)Qx, 
						params
				);
			} else {
				tree = factorySRM.buildMarkovTree(
						"",
						T, 
						dt, 
						x0, 
						states, 
						model,
						params
				);			
			}
			
			// The tree is built with an empty name, so the id is set here. get later reads it back
			// through getMarkovProcess().getId() to answer tree-params.
			tree.setId(id);
			objectsComplex.put(id, tree);
			// A non-map Qx is recorded as null, the same value the branch above treated it as.
			objectComplexParams.put(id, new ServerFunctions.ObjectParams(
					Arrays.asList(new Object[] { "T", "dt", "x0", "states", "process-params", 
							"mu-function", "sigma-function", "Qx", "params" }), 
					Arrays.asList(T, dt, x0, states, processParams, mu, sigma, 
							(Qx instanceof Map) ? Qx : null, params)
			));
			
			return tree;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException("Failed to construct diffusion tree: exception=" + e.toString());
		}
	}
	
	
	@XLFunction(
			category="AC.finance.srm",
			help="create an instance of the SRM model calculator",
			argHelp={
					"model - stochastic tree model of interest rates",
					"bondCashFlows - cash flows constructed for the covered transaction",
					"sampleCashFlows - cash flows constructed for the sample bonds",
					"methods - executed methods"
			}
	)
	/**
	 * 
	 * returns SRM model calculator with the given parameters
	 * 
	 * @param id - object name
	 * @param model - stochastic tree model of interest rates
	 * @param bondCashFlows - cash flows constructed for the covered transaction
	 * @param sampleCashFlows - cash flows constructed for the sample bonds
	 * @param params - calculator parameters
	 * @param methods - executed methods
	 * @return calculator
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public static <N extends IStateShortRate> ICalculatorSRM<N> calc(
			final String id,
			final IShortRateModel<N> model,
			final Map<Integer, Map<CashType, Double>> bondCashFlows,
			final List<Map<Integer, Map<CashType, Double>>> sampleCashFlows,
			final Map<String, Object> params,
			final List<String> methods
	) throws ServerException {
		// sampleCashFlows is part of the cache check, so a change to it alone rebuilds the
		// calculator.
		boolean b = exists(
				id, 
				Arrays.asList(new Object[] {model, bondCashFlows, sampleCashFlows, params, methods 
		}));
		
		// A cache hit skips the state distribution and every method run below.
		if (b) {
			return (ICalculatorSRM<N>) objectsComplex.get(id);
		}
		
		try {
			ICalculatorSRM<N> calc = new CalculatorSRM<N>();
			
			calc.setModel(model);
			
			// The two cash-flow entries go into the map from CopyUtils.copyMap rather than being
			// written through params, and the cached argument list keeps params as passed.
			Map<String, Object> _params = (params == null) ? new LinkedHashMap<String, Object>() 
					: (Map<String, Object>)CopyUtils.copyMap(params);
			_params.put("bond-cash-flows", bondCashFlows);
			_params.put("sample-cash-flows", sampleCashFlows);
			
			calc.setParameters(_params);
			
			// The state distribution is computed after the model and parameters are set and before
			// any named method runs.
			calc.runStateDistribution();
			
			if (methods != null) {
				// Methods run in list order; a null list runs none.
				for (String method : methods) {
					calc.runCalculator(method);
				}
			}
			
			// Caching happens only after every step has succeeded, so a failure returns null and
			// leaves no entry under id.
			objectsComplex.put(id, calc);
			objectComplexParams.put(id, 
					new ServerFunctions.ObjectParams(
						Arrays.asList(new Object[] {  "model", "cash-flows", "sample-cash-flows", "params", "methods" }), 
						Arrays.asList(new Object[] { model, bondCashFlows, sampleCashFlows, params, methods }))
				);	
			
			return calc;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@XLFunction(
			category="AC.finance.srm",
			help="create an instance of the SRM model parameter calculator",
			argHelp={
					"model - option model name",
					"sample - sample of historical short-term rates",
					"termStructure - yield term structure applied for model parameter estimation"
			}
	)
	/**
	 * return parameter calculator
	 * 
	 * @param model - option model name
	 * @param sample - sample of historical short-term rates
	 * @param termStructure - yield term structure applied for model parameter estimation
	 * @param params - parameter map
	 * @return
	 */
	public static <N extends IStateShortRate> ICalculatorParameterSRM<N> params(
			final String model,
			final List<Double> sample,
			final Map<Double, Double> termStructure,
			final Map<String, Object> params
	) {
			// Nothing is cached here: every call builds a new calculator by model name, sets
			// params and then estimates from the sample and term structure.
			ICalculatorParameterSRM<N> calc;
			
			try {
				calc = CalculatorParameterSRM.getInstance(model);
				calc.setParameters(params);
				calc.estimate(sample, termStructure);
				
				return calc;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
	}
	
	@XLFunction(
			category="AC.finance.srm"
	)
	/**
	 * returns object field
	 * 
	 * @param calculator
	 * @param key
	 * @return
	 * @throws ServerException
	 */
	public static <N extends IStateShortRate> Object get(
			final ICalculatorSRM<N> calculator,
			final String key
	) throws ServerException {
		// Delegates to the three-argument get with an empty parameter map.
		return get(calculator, key, new LinkedHashMap<>());
	}
	
	@XLFunction(
			category="AC.finance.srm"
	)
	/**
	 * returns object field
	 * 
	 * @param obj
	 * @param key
	 * @param params
	 * @return
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public static <N extends IStateShortRate> Object get(
			final Object obj,
			final String key,
			final Map<String, Object> params
	) throws ServerException {
		if (obj instanceof ICalculatorSRM) {
			
			ICalculatorSRM<N> calculator = (ICalculatorSRM<N>)obj;
			
			GetCalcSRMKey<N> getCalcSRMKey = new GetCalcSRMKey<N>();
			
			// The three fixed keys are checked first; any other key falls through to the general
			// transform below.
			if (key.equals(KEY_TREE_PARAMS)) {		
				String id = calculator.getMarkovProcess().getId();
				return getObjectParams(id);
				
			} else if (key.equals(KEY_YIELD_PAR)) {
				return calculator.getY0Par();
				
			} else if (key.equals(KEY_SAMPLE_PRICES)) {
				// For sample-prices the caller's params are ignored and a fresh map holding only
				// field is passed.
				Map<String, Object> _params = new LinkedHashMap<>();
				_params.put("field", key);
				return getCalcSRMKey.transform(calculator, _params); 
			}
			
			// MarkovFunctions.getParameters combines params and key into the transform input, and
			// the result is passed through convertOutput with the list below.
			Object out = getCalcSRMKey.transform(calculator, MarkovFunctions.getParameters(params, key));
			out = MarkovFunctions.convertOutput(out, Arrays.asList(new Object[] {
					null, 
					Double.NaN,
					0.0
			}));
			
			return out;
			
		} else if (obj instanceof ICalibrationSRM) {			
			// Calibration fields are looked up by key in a CalibrationOutput and returned through
			// toArray.
			ICalibrationOutput out = new CalibrationOutput((ICalibrationSRM)obj);
			Object _out = out.get(key);
			return toArray(_out);
		}
		
		// Any other object type gives null.
		return null;
	}

	@XLFunction(
			category="AC.finance.srm"
	)
	/**
	 * perform the model calibration with the given inputs values
	 * 
	 * @param model
	 * @param yieldCurve
	 * @param y0
	 * @return
	 * @throws ServerException
	 */
	public static ICalibrationSRM calibrate(
			final String model,
			final Map<Double, Double> yieldCurve,
			final Double y0
	) throws ServerException {
		// No caching: each call resolves the model name, creates a new calibration, sets the curve
		// and y0 and then runs it; any exception returns null instead of a ServerException.
		try {
			NameSRM name = NameSRM.getNameSRM(model);		
			ICalibrationSRM calibration = CalibrationSRM.newInstance(name);
			
			calibration.setYieldCurve(yieldCurve, y0);			
			calibration.runCalibration();
			
			return calibration;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
