/*
 * Wraps a Histogram for the formula parser. Each evaluation gives the first argument to the single
 * Histogram held by this object, reads back the bin centers and the bin frequencies, and returns a
 * table built from those two lists.
 */
package dalnero.lib.jmc.function.stats.basic;

import java.util.ArrayList;
import java.util.List;

import jkr.core.utils.converter.TableConverter;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.stats.basic.calc.IHistogram;
import dalnero.lib.stats.basic.calc.Histogram;

/**
 * The function creates a histogram of a given sample of values.
 * 
 * @see dalnero.iLib.stats.basic.calc.IHistogram
 * @see dalnero.lib.stats.basic.calc.Histogram
 * 
 */
public class FunctionHist extends Function {

	/////////////////////////////////////////////////////////////
	//////////////////////  variables  //////////////////////////
	/////////////////////////////////////////////////////////////
	
	/** object that creates the histogram */
	private IHistogram histogram;
	
	
	/////////////////////////////////////////////////////////////
	//////////////////////  constructor  ////////////////////////
	/////////////////////////////////////////////////////////////

	/**
	 *	Class constructor.
	 */
	public FunctionHist() {
		// One Histogram serves every call on this object, and each evaluate replaces its sample.
		histogram = new Histogram();
	}	
	
	
	/////////////////////////////////////////////////////////////
	////////////////////  public methods  ///////////////////////
	/////////////////////////////////////////////////////////////	

	@Override
	public Object evaluate() throws EvalException {
		// The first argument is cast to a List, so an argument of any other type throws
		// ClassCastException here.
		List<Double> x = (List<Double>)args.get(0);
		histogram.setSample(x);
		// The two lists go in as rows, centers first and then frequencies, before
		// TableConverter.transposeList reorders them into the returned table.
		List<List<Double>> out = new ArrayList<List<Double>>();
		out.add(histogram.getBinCenters());
		out.add(histogram.getBinFrequencies(false));
		out = TableConverter.transposeList(out, null);
		return out;
	}

	//*******************  usage  **********************//

	@Override
	public String getUsage() {
		return "List<List<Double>> HIST(List<DOuble> x)";
	}

	@Override
	public String getDescription() {
		return "Return double-list that consists of two lists: [bin centers, bin frequencies] ";
	}
	
	//*************************************************//

}
