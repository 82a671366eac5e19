/*
 * Builds a smoothed density estimate from a sample of observations. The first argument becomes a
 * sorted list of doubles. An optional second argument supplies either the sorted points at which
 * to evaluate or a parameter map, and a map in third position also counts as parameters. Map
 * entries configure the builder before constructPdfSmooth runs on the sample and points. The
 * builder is created once per function object and reused by every evaluation.
 */
package dalnero.lib.jmc.function.stats.distribution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.stats.basic.calc.IPdfSmoothing;
import dalnero.iLib.stats.basic.calc.WindowSize;
import dalnero.iLib.stats.basic.calc.WindowType;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;
import dalnero.lib.stats.basic.calc.PdfSmoothing;

public class FunctionPdfSample extends Function
{
	private IPdfSmoothing pdfBuilder;
	
	public FunctionPdfSample()
	{
		super();
		pdfBuilder = new PdfSmoothing();
	}
	
	@Override
	public Object evaluate() throws EvalException 
	{
		// Sets and sorts the observations list
		List<Double> x = getSortedList(args.get(0));
		
		// Without a list or vector as the second argument, the density is evaluated at each sorted
		// observation.
		List<Double> bins = x;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		if( args.size() >= 2 )
		{
			if( args.get(1) instanceof List || 
				args.get(1) instanceof IVectorDbl )
			{
				bins = getSortedList(args.get(1));
			}
			if( args.get(1) instanceof Map)
				params = (Map) args.get(1);
		}
		if( args.size() >= 3 && args.get(2) instanceof Map )
			params = (Map) args.get(2);
		
		setPdfBuilderParams(params);
		
		List<Double> cdf = pdfBuilder.constructPdfSmooth(x, bins);
		// The variable named cdf holds whatever constructPdfSmooth returns; a vector input gets a
		// VectorDbl back, any other input gets the plain list.
		return (args.get(0) instanceof IVectorDbl)?
				new VectorDbl( cdf ): cdf;
	}

	@Override
	public String getUsage() 
	{
		return "List / IMatrixDbl PDFSAMPLE(List / IVectorDbl x)";
	}

	@Override
	public String getDescription() 
	{
		return "Return the pdf (histogram) function constructed from a given sample of observations.";
	}
	
	/* ****************************************
	 *		Private methods
	 *****************************************/
	private List<Double> getSortedList(Object x)
	{
		// An input that is neither a List nor an IVectorDbl leaves this list empty, and an empty
		// list is returned.
		List<Double> xs = new ArrayList<Double>();
		if( x instanceof List )
		{
			for (Number xi : (List<Number>) x)
				xs.add(xi.doubleValue());
		}
		else if( x instanceof 	IVectorDbl )
			xs = ((IVectorDbl) x).getVectorDbl();
			
		Collections.sort(xs);
		return xs;
	}
	
	private void setPdfBuilderParams(Map<String, Object> params)
	{
		// Keys other than the three below are ignored; the two type keys need String values and
		// the size key a Number, or a ClassCastException is thrown.
		for( String key: params.keySet())
		{
			Object value = params.get(key);
			if( key.equals("WINDOW_TYPE"))
			{
				WindowType windowType = WindowType.getWindowType((String) value);
				pdfBuilder.setWindowType(windowType);
			}
			else if( key.equals("WINDOW_SIZE_TYPE") )
			{
				WindowSize windowSize = WindowSize.getWindowSize((String) value);
				pdfBuilder.setWindowSizeType(windowSize);
			}
			else if( key.equals("WINDOW_SIZE_VALUE") )
			{
				Double windowSize = ((Number) value).doubleValue();
				pdfBuilder.setWindowSizeValue(windowSize);
			}
		}
	}
}
