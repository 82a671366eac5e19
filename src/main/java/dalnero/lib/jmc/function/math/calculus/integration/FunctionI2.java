/*
 * Exposes two-dimensional numerical integration as a formula function, with separate bin counts
 * along x and y. evaluate takes an integrand over a list of coordinates, an optional weight
 * function, lists of lower and upper bounds, and an optional parameter map. It applies the map
 * overrides to its fields, copies the fields into its IntegrateR2 instance and returns that
 * integrator's result. Settings changed through the map persist in the fields across later calls
 * on the same instance.
 */
package dalnero.lib.jmc.function.math.calculus.integration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculus.integration.IIntegrateR2;
import dalnero.iLib.math.calculus.integration.IntegrateR2Rule;
import dalnero.lib.math.calculus.integration.IntegrateR2;

/**
 * Return the result of two-variate integral.
 * 
 *
 */
public class FunctionI2 extends Function {
	
	/**
	 * Owned integrator; the constructor seeds the rule, both bin counts and the weight minimum
	 * from its defaults.
	 */
	private IIntegrateR2 integrateR2;
	private IntegrateR2Rule integrateRule;
	private int binCountX;
	private int binCountY;
	private double weightMin = 1.0e-6;
	
	/**
	 * Constructor
	 */
	public FunctionI2() {
		this.integrateR2 = new IntegrateR2();
		this.integrateRule = integrateR2.getIntegrateRule();
		this.binCountX = integrateR2.getBinCountX();
		this.binCountY = integrateR2.getBinCountY();
		this.weightMin = integrateR2.getWeightMin();
	}

	@Override
	public Object evaluate() throws EvalException {
		IFunctionX<List<Double>,Double> fx = null;
		IFunctionX<List<Double>,Double> px = null;
		int i = 1;
		px = null;
		// The weight px is optional; when args[1] is a function, the bound lists move from indices
		// 1 and 2 to indices 2 and 3.
		if (args.get(1) instanceof IFunctionX) {
			px = (IFunctionX<List<Double>,Double>) args.get(1);
			i = 2;
		}
		fx = (IFunctionX<List<Double>, Double>) args.get(0);
		// a and b are passed through unchanged as lists and given to the integrator as the lower
		// and upper bounds.
		List<Double> a = (List<Double>) args.get(i);
		List<Double> b = (List<Double>) args.get(i+1);
		// Without a weight the map sits at index 3, with one at index 4; if args is too short for
		// that slot, an empty map is used and the current fields stand.
		Map<String,Object> params = args.size() >= (px==null ? 4 : 5) ? 
				(Map<String,Object>) args.get(px==null ? 3 : 4) : new LinkedHashMap<>();
		setParameters(params);
		integrateR2.setBinCountX(binCountX);
		integrateR2.setBinCountY(binCountY);
		integrateR2.setWeightMin(weightMin);
		integrateR2.setIntegrateRule(integrateRule);
		Double I = px==null ? integrateR2.integrate(fx, a, b) : 
							  integrateR2.integrate(fx, px, a, b);
		return I;
	}
	
	@Override
	public String getUsage() {
		return "Double I2(IFunctionX<List<Double>, Double> fx, IVectorDbl a, IVectorDbl b, Map<String, Object> params)";
	}
	
	@Override
	public String getDescription() {
		return "Return the result of two-variate integral.";
	}
	
	/**
	 * nx and ny set the two bin counts separately, rule is looked up from its string form, and
	 * weight-min is read as a double; unknown keys are skipped.
	 */
	private void setParameters(Map<String, Object> params) {
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (key.equals("nx")) binCountX = ((Number) value).intValue();
			else if (key.equals("ny")) binCountY = ((Number) value).intValue();
			else if (key.equals("rule")) {
				String rule = value.toString();
				integrateRule = IntegrateR2Rule.getIntegrateR2Rule(rule);
			} else if (key.equals("weight-min")) weightMin = ((Number) value).doubleValue();
		}
	}
	
}
