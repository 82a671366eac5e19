package dalnero.lib.server.xlloop.functions.stats.basic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.datalink.iLib.data.stats.distribution.IDistribution;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.DistributionTypeR1;
import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

import dalnero.iLib.stats.distribution.calculator.ICalculatorDistributionR1;
import dalnero.iLib.stats.testing.distribution.ITestDistribution;
import dalnero.iLib.stats.testing.distribution.TestDistributionType;
import dalnero.lib.server.xlloop.functions.JMathFunctions;
import dalnero.lib.stats.distribution.DistributionDiscrete;
import dalnero.lib.stats.distribution.calculator.CalculatorDistributionR1;

/**
 * 
 *	<p><b>Title:</b> DistributionFunctions </p>
 *
 *	<p><b>Description:</b> Excel functions for the pair 
 *	{@link ICalculatorDistributionR1}, {@link IDistributionR1}.</p>
 *	
 *	<p><b>Types:</b> 
 *  	<ul>  
 *  	<li>String - {@link #KEY_DISTRIB_PARAMS}</li>
 *  	<li>String - {@link #KEY_STATS_VALUE}</li>
 *  	<li>String - {@link #KEY_P_VALUE}</li>	  	  	
 *  	</ul>
 *  	</p>
 */

public class DistributionFunctions extends JMathFunctions {

	/** Key for the probability distribution parameters. */
	public final static String KEY_DISTRIB_PARAMS = "distrib-params";	

	/** Key for the statistical value. */
	public final static String KEY_STATS_VALUE = "stats-value";

	/** Key for the test p-value. */
	public final static String KEY_P_VALUE = "p-value";	
	
	/**
	 * Create a distribution object
	 * @param o1 - (i) list of distribution states or (ii) distribution type (String)
	 * @param o2 - (i) list of distribution values or (ii) sample used to estimate 
	 * distribution parameters; or (iii) map key=>value with distribution parameters
	 * @return
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@XLFunction(category = "AC.stats.distrib", help = "create a distribution object", 
			argHelp = {"o1 - (i) list of distribution states or (ii) distribution type (String)", "o2 - (i) list of distribution values or (ii) sample used to estimate distribution parameters; or (iii) map key=>value with distribution parameters"})
	public static <E> IDistribution<E> fn(Object o1, Object o2) {
		// Dispatch is by runtime type, checked in this order. List/List builds a discrete
		// distribution, String/List fits one to a sample, and String/Map sets parameters directly.
		// Any other pairing, including null arguments, returns null instead of throwing.
		if ((o1 instanceof List) && (o2 instanceof List)) {
			return (IDistribution<E>) _fn((List) o1, (List) o2);
		} else if ((o1 instanceof String) && (o2 instanceof List)) {
			return (IDistribution<E>) _fn((String)o1, (List) o2);
		} else if ((o1 instanceof String) && (o2 instanceof Map)) {
			return (IDistribution<E>) _fn((String)o1, (Map) o2);
		}
		return null;
	}
	
	/**
	 * Test the distribution type
	 * @param testType - type of the test
	 * @param distribType - (i) Sring that represents distribution; (ii) distribution object; or
	 * (iii) list<String> of distribution types
	 * @param sample - tested sample
	 * @return {@link ITestDistribution} object or a list of {@link ITestDistribution}
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@XLFunction(category = "AC.stats.distrib", help = "test the distribution type", 
			argHelp = {"testType - type of the test", "distribType - (i) Sring that represents distribution; (ii) distribution object; or (iii) list<String> of distribution types", "sample - tested sample"})
	public static Object test(String testType, Object distribType, Object sample) {
		// The three branches are tried in order. An unmatched or null argument returns null.
		if ((distribType instanceof String) && (sample instanceof List)) {			
			return _test(testType, (String)distribType, (List) sample);
		} else if ((distribType instanceof IDistributionR1) && (sample instanceof List)) {			
			return _test(testType, (IDistributionR1)distribType, (List) sample);
		} else if ((distribType instanceof List) && (sample instanceof List)) {	
			// Only the first element is checked. If it is a list, every element is treated as a
			// separate sample. An empty sample list fails here in get(0).
			if (((List) sample).get(0) instanceof List) {
				return _tests(testType, (List)distribType, (List) sample);
			}
			return _test(testType, (List)distribType, (List) sample);
		}		
		return null;
	}
	
	/**
	 * Calculated probability distribution for a given distribution object 
	 * and sample
	 * @param D - distribution object
	 * @param x - list of points x = {xi} for which pdf is estimated
	 * @param normalized - if 1 then each pdf(xi) value is multiplied by dxi
	 * @return list of probabilities p = {pi} such that p(xi) = pi
	 */
	@XLFunction(category = "AC.stats.distrib", help = "calculated probability distribution for a given distribution object and sample", 
			argHelp = {"D - distribution object", "x - list of points x = {xi} for which pdf is estimated", "normalized - if 1 then each pdf(xi) value is multiplied by dxi"})
	public static List<Double> pdf(IDistributionR1 D, List<Double> x, Number normalized) {
		// The result has one value per point, in the same order as x. normalized must not be null.
		List<Double> pdf = new ArrayList<Double>();
		int i = 0;
		for (Double xi : x) {			
			// Only exactly 1 selects the normalized form, which gets the whole list and index i so
			// the spacing around xi can be used. Any other value uses the plain density, and 1.9
			// also truncates to 1.
			Double pi = (normalized.intValue() == 1 ? D.pdf(x, i) : D.pdf(xi));
			pdf.add(pi);
			i++;
		}
		return pdf;
	}
	
	/**
	 * Calculated cumulative probability distribution for a given distribution object and sample
	 * @param D - distribution object
	 * @param x - list of points x = {xi} for which cdf is estimated
	 * @return list of cumsum probabilities p = {pi} such that p(xi) = pi
	 */
	@XLFunction(category = "AC.stats.distrib", help = "alculated cumulative probability distribution for a given distribution object and sample", 
			argHelp = {"D - distribution object", "x - list of points x = {xi} for which cdf is estimated"})
	public static List<Double> cdf(IDistributionR1 D, List<Double> x) {
		// One cdf value per point, in input order. An empty list gives an empty result.
		List<Double> cdf = new ArrayList<Double>();
		for (Double xi : x) {			
			Double pi = D.cdf(xi);
			cdf.add(pi);
		}
		return cdf;
	}
	
	/**
	 * Calculated quantiles for a given distribution object and probability list
	 * @param D - distribution object
	 * @param p - list of probabilities p = {pi} for which qnt is estimated
	 * @return list of quantiles x = {xi} such that cdf(xi) = pi
	 */
	@XLFunction(category = "AC.stats.distrib", help = "alculated quantiles for a given distribution object and probability list", 
			argHelp = {"D - distribution object", "p - list of probabilities p = {pi} for which qnt is estimated"})
	public static List<Double> qnt(IDistributionR1 D, List<Double> p) {
		// One quantile per probability, in input order.
		List<Double> qnt = new ArrayList<Double>();
		for (Double pi : p) {			
			Double qi = D.quantile(pi);
			qnt.add(qi);
		}
		return qnt;
	}
	
	/**
	 * Generate a sample of size n from a given distribution
	 * @param D - distribution object
	 * @param n - sample size
	 * @return list sample
	 */
	@XLFunction(category = "AC.stats.distrib", help = "generate a sample of size n from a given distribution", 
			argHelp = {"D - distribution object", "n - sample size"})
	public static List<Double> sample(IDistributionR1 D, Number n) {
		// n is truncated, so 10.7 draws 10 values.
		return D.next(n.intValue());
	}
	
	/**
	 * Get the object field using a given key. If object is a list, the method is applied 
	 * to each element of the list.
	 * 
	 * @param obj - (i) List of objects; or (ii) {@link ITestDistribution} object; or
	 * (iii) {@link IDistributionR1} object
	 * @param key - key used to retrieve the field
	 * @return field value(s) matching the key
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@XLFunction(category = "AC.stats.distrib", help = "get the object field using a given key. If object is a list, the method is applied to each element of the list", 
			argHelp = {"obj - (i) List of objects; or (ii) ITestDistribution object; or (iii) IDistributionR1 object", "key - key used to retrieve the field"})
	public static Object get(Object obj, String key) {
		// Lists are handled recursively, so nested lists give nested results of the same shape.
		// Null elements and unknown types give null entries.
		if (obj instanceof List) {
			List<Object> vals = new ArrayList<Object>();
			for (Object _obj : (List) obj) {
				Object val = get(_obj, key);
				vals.add(val);
			}
			return vals;
		} else if (obj instanceof ITestDistribution) {
			ITestDistribution test = (ITestDistribution) obj;
			// Keys match ignoring case. Any key other than the two handled here returns null.
			if (key.equalsIgnoreCase(KEY_P_VALUE)) {
				Double pvalue = test.getPvalue();
				return pvalue;
			} else if (key.equalsIgnoreCase(KEY_DISTRIB_PARAMS)) {
				// Only the values are returned, without names, in the iteration order of the map
				// from getParameters.
				List<Double> vals = new ArrayList<Double>();
				IDistributionR1 D = test.getTestedDistribution();
				Map<PdfParamName, Double> params = D.getParameters();
				for (PdfParamName name : params.keySet()) {
					Double val = params.get(name);
					vals.add(val);
				}
				return vals;
			} 
			return null;
		} else if (obj instanceof IDistributionR1) {
			// Only the parameter key is handled for a distribution. A p-value key returns null.
			if (key.equalsIgnoreCase(KEY_DISTRIB_PARAMS)) {
				List<Double> vals = new ArrayList<Double>();
				IDistributionR1 D = (IDistributionR1) obj;
				Map<PdfParamName, Double> params = D.getParameters();
				for (PdfParamName name : params.keySet()) {
					Double val = params.get(name);
					vals.add(val);
				}
				return vals;
			} 
			return null;
		}
		return null;
	}
	
	/**
	 * Create a distribution object from state-value pairs
	 * @param x
	 * @param p
	 * @return
	 */
	private static IDistribution<Double> _fn(List<Double> x, List<Double> p) {
		// States and probabilities are paired by position, so x and p are expected to have the
		// same length.
		IDistributionDiscrete<Double> d = new DistributionDiscrete<Double>(x, p);		
		return d;
	}
	
	/**
	 * Create a probability distribution of the given type
	 * @param type
	 * @param sample
	 * @return
	 */
	private static IDistributionR1 _fn(String type, List<Double> sample) {
		ICalculatorDistributionR1 calc = new CalculatorDistributionR1();		
		// The type name is resolved by DistributionTypeR1.getType. The calculator then estimates
		// the parameters from the sample.
		DistributionTypeR1 _type = DistributionTypeR1.getType(type);		
		IDistributionR1 d = calc.getDistribution(_type, sample);
		return d;
	}
	
	/**
	 * Create a probability distribution of the given type
	 * @param type
	 * @param params
	 * @return
	 */
	private static IDistributionR1 _fn(String type, Map<String, Double> params) {
		ICalculatorDistributionR1 calc = new CalculatorDistributionR1();		
		// The parameters are given directly by name, so no sample is used.
		DistributionTypeR1 _type = DistributionTypeR1.getType(type);		
		IDistributionR1 d = calc.getDistribution(_type, params);
		return d;
	}
	
	/**
	 * Test the distribution type
	 * @param testType
	 * @param distribType
	 * @param sample
	 * @return
	 */
	private static ITestDistribution _test(String testType, String distribType, List<Double> sample) {
		// A new calculator is made for every call, so no state is shared between tests.
		ICalculatorDistributionR1 calc = new CalculatorDistributionR1();
		TestDistributionType _testType = TestDistributionType.getTestType(testType);
		DistributionTypeR1 _distribType = DistributionTypeR1.getType(distribType);
		ITestDistribution test = calc.testDistribution(_testType, _distribType, sample);		
		return test;
	}
	
	/**
	 * Test the distribution type
	 * @param testType
	 * @param distrib
	 * @param sample
	 * @return
	 */
	private static ITestDistribution _test(String testType, IDistributionR1 distrib, List<Double> sample) {
		ICalculatorDistributionR1 calc = new CalculatorDistributionR1();
		TestDistributionType _testType = TestDistributionType.getTestType(testType);		
		ITestDistribution test = calc.testDistribution(_testType, distrib, sample);		
		return test;
	}
	
	/**
	 * Test the distribution type
	 * @param testType
	 * @param distribType
	 * @param sample
	 * @return
	 */
	private static List<ITestDistribution> _test(String testType, List<String> distribType, List<Double> sample) {
		// Every type is tested against the same sample. The results follow the order of
		// distribType.
		List<ITestDistribution> tests = new ArrayList<ITestDistribution>();
		for (String type : distribType) {
			ITestDistribution test = _test(testType, type, sample);
			tests.add(test);
		}
		return tests;
	}
	
	/**
	 * Test the distribution type
	 * @param testType
	 * @param distribType
	 * @param samples
	 * @return
	 */
	private static List<List<ITestDistribution>> _tests(String testType, List<String> distribType, List<List<Double>> samples) {
		// The outer list is per sample and the inner list is per type. For example, 3 samples and
		// 2 types give 3 lists of 2 tests.
		List<List<ITestDistribution>> tests = new ArrayList<List<ITestDistribution>>();
		for (List<Double> sample : samples) {			
			List<ITestDistribution> _tests = _test(testType, distribType, sample);
			tests.add(_tests);
		}
		return tests;
	}
	
}
