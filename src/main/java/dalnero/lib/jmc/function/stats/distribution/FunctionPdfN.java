package dalnero.lib.jmc.function.stats.distribution;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionNormalR1;

/**
 * The function calculates pdf of a normal distribution for a given number {@code x}, average {@code mu}
 * and standard deviation {@code sigma}.
 * The default parameters: {@code mu} = 0, {@code sigma} = 1.
 * 
 * The correct form:<br>
 * [value or array of values] = PDFN(x, [average mu], [standard deviation sigma]).<br>
 * The last two expressions are optional.<br>
 * 
 * @see jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1
 * @see dalnero.lib.stats.distribution.R1.standard.p1.DistributionNormalR1
 */
public class FunctionPdfN extends FunctionArray {
	
	/////////////////////////////////////////////////////////////
	//////////////////////  variables  //////////////////////////
	/////////////////////////////////////////////////////////////

	/** package path */
	private String pkgPath;
	
	/** distribution */
	private IDistributionNormalR1 N;
	
	/////////////////////////////////////////////////////////////
	//////////////////////  constructor  ////////////////////////
	/////////////////////////////////////////////////////////////
	
	/**
	 *	Class constructor.
	 */
	public FunctionPdfN() {
		
		// package
		pkgPath = "dalnero.lib.stats.distribution.R1.standard";
		// distribution
		N = new DistributionNormalR1();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		
		// With 3 or more arguments, mu and sigma are read from positions 1 and 2. A fourth
		// argument also picks the implementation package.
		if (args.size() >= 3) {
			if (args.size() == 4) {
				
				// get library
				String type = args.get(3).toString();
				
				try {
					// The class name is built as pkgPath + "." + type + ".DistributionNormalR1".
					// The new instance replaces N for this call and for later calls too.
					N = (IDistributionNormalR1)Class.forName(pkgPath + "." + type + ".DistributionNormalR1").newInstance();
				} catch (Exception e) {
					e.printStackTrace();
					// If loading fails, NaN is returned even when x is an array.
					return Double.NaN;
				}
			}
			
			// set parameters
			double mu = ((Number)args.get(1)).doubleValue();
			double sigma = ((Number)args.get(2)).doubleValue();
			N.setParameter(PdfParamName.MEAN, mu);
			N.setParameter(PdfParamName.STDEV, sigma);
			
		} else { // standard values
			// With fewer than 3 arguments, the parameters are reset to the standard normal, so
			// values from an earlier call do not carry over.
			N.setParameter(PdfParamName.MEAN, 0.);
			N.setParameter(PdfParamName.STDEV, 1.);
		}
			
		// evaluate parent function
		return evaluate(args.get(0));
	}

	//*******************  usage  **********************//

	@Override
	public String getUsage() {
		return "PDFN(x, mu, sigma)";
	}

	@Override
	public String getDescription() {
		return "Returns pdf of normal distribution.";
	}

	//*************************************************//

	/////////////////////////////////////////////////////////////
	/////////////////////  private methods  /////////////////////
	/////////////////////////////////////////////////////////////

	@Override
	protected double value(double x) {
		return N.pdf(Double.valueOf(x));
	}
	
}
