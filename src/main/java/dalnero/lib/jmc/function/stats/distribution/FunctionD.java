package dalnero.lib.jmc.function.stats.distribution;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;
import jkr.datalink.iLib.data.stats.distribution.R1.DistributionTypeR1;
import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.stats.distribution.calculator.ICalculatorDistributionR1;
import dalnero.lib.stats.distribution.DistributionDiscrete;
import dalnero.lib.stats.distribution.calculator.CalculatorDistributionR1;

/**
 * The function creates an object that represents a given probability distribution.<br>
 * {@code D(String type, Map<String, Double> params)}, creates a distribution
 * of the given type {@code type} with the given values of {@code params}.<br>
 * {@code D(List<Object> states, List<Double> probs)}, creates a discrete
 * distribution with the given {@code states} and probabilities {@code probs}.<br>
 * The distribution object can be used in a number of other functions.
 * 
 * @see jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete
 * @see dalnero.lib.stats.distribution.DistributionDiscrete
 * 
 * @see jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1
 */
public class FunctionD extends Function {

	/////////////////////////////////////////////////////////////
	//////////////////////  variables  //////////////////////////
	/////////////////////////////////////////////////////////////

	/** calculator of distributions */
	private ICalculatorDistributionR1 calc;
	
	/////////////////////////////////////////////////////////////
	//////////////////////  constructor  ////////////////////////
	/////////////////////////////////////////////////////////////
	
	/**
	 *	Class constructor.
	 */
	public FunctionD() {
		calc = new CalculatorDistributionR1();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		
		// get two arguments
		Object x = args.get(0);
		Object p = args.get(1);
		
		// Two list or vector arguments produce a discrete distribution.
		if ((x instanceof List || x instanceof IVectorDbl) && (p instanceof List || p instanceof IVectorDbl)) { // discrete distribution
			IDistributionDiscrete<Double> D = getDistributionDiscrete(x, p);
			return D;
		} else if (x instanceof String && p instanceof Map) { // standard distribution
			IDistributionR1 D = getDistributionStandard((String)x, (Map<String, Double>)p);
			return D;
		}
		
		return null;
	}

	//*******************  usage  **********************//

	@Override
	public String getUsage() {
		return "D(List<Object> / IVectorDbl states, List<Double> / IVectorDbl probs);" +
			   "D(String type, Map<String, Double> params);";
	}

	@Override
	public String getDescription() {
		return "Return a new discrete distribution with given states and probabilities.";
	}
	
	//*************************************************//

	/////////////////////////////////////////////////////////////
	/////////////////////  private methods  /////////////////////
	/////////////////////////////////////////////////////////////

	/**
	 * Create and return a standard R1 distribution. The function returns {@code IDistributionR1} type.
	 * 
	 * @param type * type of distribution
	 * @param params set of parameters for a given distribution
	 * @return distribution object
	 */
	private IDistributionR1 getDistributionStandard(String type, Map<String, Double> params) {
		
		// get type of distribution
		DistributionTypeR1 _type = DistributionTypeR1.getType(type);
		
		// create distribution
		IDistributionR1 D = calc.getDistribution(_type, params);
		
		return D;		
	}
	
	/**
	 * Create and return a discrete distribution. The function returns {@code IDistributionDiscrete} type.
	 * 
	 * @param x set of discrete values
	 * @param p set of dprobabilities {@code p} for each value {@code x}
	 * @return discrete distribution
	 */
	@SuppressWarnings("unchecked")
	private IDistributionDiscrete<Double> getDistributionDiscrete(Object x, Object p) {
		
		// create arrays for possible values {@code x} and their probabilities {@code p}
		List<Double> xc = x instanceof IVectorDbl ? ((IVectorDbl)x).getVectorDbl() : (List<Double>)x;
		// Vector inputs are converted to lists; list inputs are cast unchecked, so their elements
		// must be Double.
		List<Double> pc = p instanceof IVectorDbl ? ((IVectorDbl)p).getVectorDbl() : (List<Double>)p;
		
		// generate discrete distribution
		IDistributionDiscrete<Double> d = new DistributionDiscrete<Double>(xc, pc);
		
		return d;
	}

}
