/*
 * Exposes IntegrateR21 as a formula function. It takes two functions of a coordinate list, Gxz and
 * Pxy, the scalars z, dz, a and b, and an optional parameter map. evaluate reads those positions,
 * applies map overrides for the x bin count and the rule, copies them into the integrator and
 * returns its result. Unlike the other integration functions, there is no weight minimum and no
 * optional argument before the map, so every position is fixed.
 */
package dalnero.lib.jmc.function.math.calculus.integration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculus.integration.IIntegrateR21;
import dalnero.iLib.math.calculus.integration.IntegrateR2Rule;
import dalnero.lib.math.calculus.integration.IntegrateR21;

/**
 * Return the result of a two-variate integral in terms of 
 * an arbitrary marginal distribution.
 * 
 *
 */
public class FunctionI21 extends Function {
	
	/**
	 * Integrator whose defaults seed integrateRule and binCountX in the constructor.
	 */
	private IIntegrateR21 integrateR21;
	private IntegrateR2Rule integrateRule;
	private int binCountX;
	
	/**
	 * Constructor 
	 */
	public FunctionI21() {
		this.integrateR21 = new IntegrateR21();
		this.integrateRule = integrateR21.getIntegrateRule();
		this.binCountX = integrateR21.getBinCountX();
	}

	@Override
	public Object evaluate() throws EvalException {
		IFunctionX<List<Double>,Double> Gxz;
		IFunctionX<List<Double>,Double> Pxy;
		Gxz = (IFunctionX<List<Double>,Double>) args.get(0);
		Pxy = (IFunctionX<List<Double>,Double>) args.get(1);
		// Each scalar is read through Number, so integer and floating-point arguments are both
		// accepted.
		double z = ((Number) args.get(2)).doubleValue();
		double dz = ((Number) args.get(3)).doubleValue();
		double a = ((Number) args.get(4)).doubleValue();
		double b = ((Number) args.get(5)).doubleValue();
		// The map is read only when a seventh argument is present; an empty map keeps the previous
		// settings.
		Map<String,Object> params = args.size() >= 7 ? 
				(Map<String,Object>) args.get(6) : new LinkedHashMap<>();
		setParameters(params);
		integrateR21.setBinCountX(binCountX);
		integrateR21.setIntegrateRule(integrateRule);			
		Double I = integrateR21.integrate(Gxz, Pxy, z, dz, a, b);
		return I;
	}
	
	@Override
	public String getUsage() {
		return "Double I21(IFunctionX<List<Double>, Double> fx, " +
							"IFunctionX<List<Double>, Double> gx, "+
							"double a, double b)";
	}
	
	@Override
	public String getDescription() {
		return "Calculate marginal integral";
	}
	
	/**
	 * Only nx and rule are recognised; any other key, including weight-min, is ignored.
	 */
	private void setParameters(Map<String, Object> params) {
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (key.equals("nx")) binCountX = ((Number) value).intValue();
			else if (key.equals("rule")) {
				String rule = value.toString();
				integrateRule = IntegrateR2Rule.getIntegrateR2Rule(rule);
			} 
		}
	}	
}
