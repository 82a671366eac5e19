/*
 * Chi-squared distribution with a single degrees-of-freedom parameter df1, held in a private field
 * that setParameter writes. cdf and pdf pass df1/2 to a gamma distribution with THETA set to 2 and
 * return its answer. quantile inverts the distribution itself: it picks one of three starting
 * points, then refines it with corrected Newton steps built on FunctionR1Special.incGamma. The
 * moment methods use the df1 passed as their argument rather than the stored field.
 */
package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionChi2;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionGamma;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import dalnero.iLib.math.calculus.function.FunctionR1Special;

public class DistributionChi2 
	extends DistributionR1
	implements IDistributionChi2 {

	public DistributionChi2() {
	    
	    this.normal = new DistributionNormalR1();
	    this.gamma = new DistributionGamma();
    }
	
	/**
	 * Read only by quantile, which takes a normal quantile as the Wilson and Hilferty starting
	 * point.
	 */
	private IDistributionNormalR1 normal;
	private IDistributionGamma gamma;

	/**
	 * Only DF1 is stored; any other name is ignored without error, so a mistyped parameter leaves
	 * df1 unchanged.
	 */
	public void setParameter(PdfParamName name, Double value) {

		switch(name) {
		
			case DF1: this.df1 = value;
					  break;
					  
			default:
				 	break;
		}
	}
	
	public Double getParameter(PdfParamName name) {
		
		switch(name) {
		
			// Any name other than DF1 yields NaN rather than an exception.
			case DF1: return df1;
			
			default:
				return Double.NaN;
		}
	}
	
	public Map<PdfParamName, Double> getParameters() {
		
		Map<PdfParamName, Double> map = new LinkedHashMap<PdfParamName, Double>();
		
		map.put(PdfParamName.DF1, df1);
		
		return map;
	}


	public int getParameterCount() {
		
		return 1;
	}

	public Double cdf(Double rvX){
		
		Double value;
		
		if( Double.isNaN(rvX) || Double.isNaN(this.df1))
			return Double.NaN;
		else if(this.df1 <= 0)
			return Double.NaN;
		else if(rvX <= 0)
			return 0.0;
		else {
			
			// The shared gamma object is reconfigured on every call, so a df1 changed through
			// setParameter takes effect at once; for example df1 = 4 gives gamma DF1 = 2 with
			// THETA = 2.
			gamma.setParameter(PdfParamName.DF1, this.df1/2);
			gamma.setParameter(PdfParamName.THETA, 2.);
			
			value = this.gamma.cdf(rvX);
			return value;
		}
	}
	
	public Double pdf(Double rvX){

		Double value;
		
		if( Double.isNaN(rvX) || Double.isNaN(this.df1))
			return Double.NaN;
		else if(this.df1 <= 0)
			return Double.NaN;
		else if(rvX <= 0)
			return 0.0;
		else {
			
			// Same reconfiguration as in cdf, because the gamma object keeps whatever parameters
			// were set last.
			gamma.setParameter(PdfParamName.DF1, this.df1/2);
			gamma.setParameter(PdfParamName.THETA,2.);
				
			value = this.gamma.pdf(rvX);
			return value;
		}
	}
	
	
	
	/**
	 * rvX is a probability; values outside [0,1], NaN input or df1 <= 0 give NaN, and so does
	 * failing to converge within the loop's 19 passes.
	 */
	public Double quantile(Double rvX) {

		// percentage points of the chi-squared distribution: a starting
		// approximation refined by series-corrected Newton steps
        final int nitmax = 20;
        final double maxerr = 1.0e-12;
        final double ln2 = 0.6931471805599453;
        double x, p2, v, xx, gammahalf, c;
        int i = 1;
        
        if( Double.isNaN(rvX) || Double.isNaN(this.df1))
			return Double.NaN;
		else if(rvX < 0 || rvX > 1 || this.df1 <= 0)
			return Double.NaN;

		else if(rvX == 0)
			return 0.0;
		else if(rvX == 1)
			return Double.POSITIVE_INFINITY;
		
		// p2 and v are used by every branch below, and gammahalf is computed once here and reused
		// in each iteration.
		p2 = df1 / 2.0;
		v = p2 - 1.0;
        gammahalf = FunctionR1Special.lnGamma(p2);

        // starting approx for small chi-squared values
        if (df1 < -1.24 * Math.log(rvX)) {
        	
            // Chosen when df1 < -1.24·ln(rvX); for rvX = 0.01 the bound is about 5.71, so df1 = 5
            // takes this branch, and a start below 1e-12 is returned as it stands.
            x = Math.pow(rvX * p2 * Math.exp(gammahalf + p2 * ln2), 1.0 / p2);
            if (x < 1.0e-12)
                return x;
        }
        // starting approx for df1 <= 0.32
        else if (df1 <= 0.32) {
            
        	x = 0.4;
            c = Math.log(1.0 - rvX);

            // Refines the small-df1 start only until successive values differ by less than 1%; the
            // Newton loop below supplies the precision.
            do {
                xx = x;
                double q = 1.0 + x * (4.67 + x);
                double p = x * (6.73 + x * (6.66 + x));
                double t = -0.5 + (4.67 + 2.0 * x) / q
                        - (6.73 + x * (13.32 + 3.0 * x)) / p;
                x = x - (1.0 - Math.exp(c + gammahalf + 0.5 * x + v * ln2)
                        * p / q) / t;
            }
            while (Math.abs(xx / x - 1.0) > 0.01);
        } else {
            // using Wilson and Hilferty estimate
          	double z = normal.quantile(rvX);
           	double w = 0.222222 / df1;
           	x = df1 * Math.pow(z * Math.sqrt(w) + 1.0 - w, 3.0);
           	// starting approx for P tending to 1
           	if (x > 2.2 * this.df1 + 6.0)
           		x = -2.0 * (Math.log(1.0 - rvX) - v * Math.log(0.5 * x) + gammahalf);
        }
        // starting approx completed
        for (i = 1; i < nitmax; i++) {
            xx = x;
            // Newton iteration
            double half = 0.5 * x;
            // t is the remaining gap between the target probability and incGamma(p2, x/2); the
            // next line rescales it into a step in x.
            double t = rvX - FunctionR1Special.incGamma(p2, half);
            t = t * Math.exp(p2 * ln2 + gammahalf + half - v * Math.log(x));
            double u = t / x;
            double b = 0.5 * t - u * v;
            double s1 = (210.0 + b * (140.0 + b * (105.0 + b * (84.0 + b * (70.0 + 60.0 * b))))) / 420.0;
            double s2 = (420.0 + b * (735.0 + b * (966.0 + b * (1141.0 + 1278.0 * b)))) / 2520.0;
            double s3 = (210.0 + b * (462.0 + b * (707.0 + 932.0 * b))) / 2520.0;
            double s4 = (252.0 + b * (672.0 + 1182.0 * b) + v * (294.0 + b * (889.0 + 1740.0 * b))) / 5040.0;
            double s5 = (84.0 + 264.0 * b + v * (175.0 + 606.0 * b)) / 2520.0;
            double s6 = (120.0 + v * (346.0 + 127.0 * v)) / 5040.0;
            // The step adds series terms s1 to s6 in t and u to the plain Newton correction t.
            x = x + t * (1.0 + 0.5 * t * s1
                    - u * v * (s1 - u * (s2 - u * (s3 - u * (s4 - u * (s5 - u * s6))))));
            // Stops once the relative change falls below maxerr (1e-12).
            if (Math.abs(xx / x - 1.0) < maxerr)
                return x;
        }
        return Double.NaN;
    	
	}
	
	/**
	 * Depends only on the argument; for df1 = 8 it gives 3 + 12/8 = 4.5, and df1 <= 0 gives NaN.
	 */
	public double kurtosis(double df1)
	{
		if(df1<=0.0) return Double.NaN;
		return 3.0+12.0/df1;
	}
	
	public double mean(double df1)
	{
		if(df1<=0.0) return Double.NaN;
		return df1;
	}
	
	public double skewness(double df1)
	{
		if(df1<=0.0) return Double.NaN;
		// Equals sqrt(8/df1), so df1 = 8 gives skewness 1.
		return Math.pow(2.,3.0/2.0)/Math.sqrt(df1);
	}
	
	public double variance(double df1)
	{
		if(df1<=0.0) return Double.NaN;
		return 2.0*df1;
	}
//------------------------------------------------------------------
	
	private double df1;
}
