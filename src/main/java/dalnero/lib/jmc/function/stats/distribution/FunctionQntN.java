/*
 * Computes normal quantiles. evaluate sets the mean and standard deviation of a held normal
 * distribution, optionally swapping its implementation class by subpackage name. It then passes
 * the first argument to the inherited evaluate(Object), whose point values come from value.
 */
package dalnero.lib.jmc.function.stats.distribution;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionNormalR1;

public class FunctionQntN extends FunctionArray
{
	private IDistributionNormalR1 N;
	private String type, pkgPath;
	
	public FunctionQntN()
	{
		N = new DistributionNormalR1();
		// type records which subpackage N was loaded from, so reflection runs only when a
		// different name is passed.
		type = "p3";
		pkgPath = "dalnero.lib.stats.distribution.R1.standard"; 
	}
	
	@Override
	public Object evaluate() throws EvalException
	{
		if( args.size() >= 3)
		{
			if(args.size() == 4)
			{
				String type = args.get(3).toString().trim();
				if( !type.equals(this.type) )
				{
					try 
					{
						// With a fourth argument of "p1", the class loaded is
						// dalnero.lib.stats.distribution.R1.standard.p1.DistributionNormalR1.
						N = (IDistributionNormalR1) 
									Class.forName(pkgPath + "." + type + 
											".DistributionNormalR1").newInstance(); 
						this.type = type;
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						// On a failed load, N and this.type stay as they were and NaN is returned
						// in place of any quantiles.
						return Double.NaN;
					} 
				}
			}
			// With three or four arguments, positions 1 and 2 must be Numbers; with only two
			// arguments the second is ignored and the standard normal case below is used.
			double mu = ((Number) args.get(1)).doubleValue();
			double sigma = ((Number) args.get(2)).doubleValue();
			N.setParameter(PdfParamName.MEAN, mu);
			N.setParameter(PdfParamName.STDEV, sigma);
		}
		else	// default: standard normal distribution
		{
			N.setParameter(PdfParamName.MEAN, 0d);
			N.setParameter(PdfParamName.STDEV, 1d);
		}
		return this.evaluate(args.get(0));
	}
	
	@Override
	public String getUsage()
	{
		return "QNTN(p, mu, sugma)";
	}
	
	@Override
	public String getDescription()
	{
		return "Returns quantile of normal distribution (inverse of CDF function).";
	}
	
	@Override
	protected double value(double x) 
	{
		return N.quantile(x);
	}
}
