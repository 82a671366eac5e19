/*
 * Exposes one-dimensional numerical integration as a formula function. evaluate reads from args
 * the integrand, an optional weight function, the two bounds and an optional parameter map, and
 * hands the work to an IntegrateR1 instance. The bin count, weight minimum and rule start from
 * that integrator's defaults in the constructor. Map entries override them in setParameters, and
 * the fields are pushed back to the integrator before each integrate call. Overrides stay in the
 * fields, so they carry into later calls on the same instance.
 */
package dalnero.lib.jmc.function.math.calculus.integration;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculus.integration.IIntegrateR1;
import dalnero.iLib.math.calculus.integration.IntegrateR1Rule;
import dalnero.lib.math.calculus.integration.IntegrateR1;

/**
 * Integrate a function of one variable.
 * 
 *
 */
public class FunctionI1 extends Function {
	
	/**
	 * Integrator owned by this function; evaluate resets its settings from the fields on every
	 * call.
	 */
	private IIntegrateR1 integrateR1;
	private IntegrateR1Rule integrateRule;
	private int binCount;
	/**
	 * The initializer value is replaced in the constructor by the integrator's own default.
	 */
	private double weightMin = 1.0e-6;
	
	/**
	 * Constructor
	 */
	public FunctionI1() {
		this.integrateR1 = new IntegrateR1();
		this.binCount    = integrateR1.getBinCount();
		this.weightMin   = integrateR1.getWeightMin();
		this.integrateRule = integrateR1.getIntegrateRule();
	}

	@Override
	public Object evaluate() throws EvalException {
		IFunctionX<Double,Double> Px;		
		IFunctionX<Double,Double> fx;
		int i = 1;
		Px = null;
		// A function in the second slot is taken as the weight Px and shifts the bounds one place
		// to the right, e.g. (fx, Px, 0, 1) reads a from index 2 and b from index 3.
		if (args.get(1) instanceof IFunctionX) {
			Px = (IFunctionX<Double, Double>) args.get(1);
			i = 2;
		}
		fx = (IFunctionX<Double, Double>) args.get(0);		
		Double a = ((Number) args.get(i)).doubleValue();
		Double b = ((Number) args.get(i+1)).doubleValue();
		// The map is read only when an argument follows b, at index 3 without a weight or index 4
		// with one; otherwise an empty map leaves the fields unchanged.
		Map<String,Object> params = args.size() >= (Px==null ? 4 : 5) ?
				(Map<String,Object>) args.get(Px == null ? 3 : 4) : 
				new LinkedHashMap<String,Object>();
		setParameters(params);
		integrateR1.setBinCount(binCount);
		integrateR1.setWeightMin(weightMin);
		integrateR1.setIntegrateRule(integrateRule);

		Double I = Px==null ? integrateR1.integrate(fx, a, b) : 
							  integrateR1.integrate(fx, Px, a, b);
		return I;
	}
	
	@Override
	public String getUsage() {
		return "Double I1(IFunctionX<Double, Double> fx, Double a, Double b, Map<String, Object> params)";
	}
	
	@Override
	public String getDescription() {
		return "Integrate a function of one variable";
	}
	
	/**
	 * Recognises the keys n, rule and weight-min and skips any other key; numeric values are
	 * accepted as any Number type.
	 */
	private void setParameters(Map<String, Object> params) {
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (key.equals("n")) binCount = ((Number) value).intValue();
			else if (key.equals("rule")) {
				String rule = value.toString();
				integrateRule = IntegrateR1Rule.getIntegrateR1Rule(rule);
			} else if (key.equals("weight-min")) weightMin = ((Number) value).doubleValue();
		}
	}	
	
}
