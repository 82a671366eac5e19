/*
 * Models Student's t distribution with degrees of freedom df and a noncentrality value center. A
 * zero center sends pdf, cdf and quantile to private closed-form methods, with the quantile read
 * from the Beta(df/2, 1/2) field B. A nonzero center uses series, summed until the newest term is
 * negligible or 800 terms have passed. The noncentral quantile solves cdf(x) = p by Newton steps
 * through the public cdf and pdf. B depends on df and is rebuilt by setParameter, while N, built
 * with 0 and 1, supplies the normal tail for the noncentral cdf.
 */
package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionT;

import dalnero.iLib.math.calculus.function.FunctionR1Special;

public class DistributionStudent extends DistributionR1 implements IDistributionT {
	
	@Override
	public void setParameter(final PdfParamName paramName, final Double paramValue) {
		
		// Unknown names are ignored, but B is rebuilt on every call so that it matches the current
		// df.
		switch (paramName) {
			case DF1:
				df = paramValue;
				break;	
			case CENTER:
				center = paramValue;
				break;
			default:
				break;
		}
		
		B = new DistributionBeta(df/2.0, 1.0/2.0);
		
	}
	
	@Override
	public Double getParameter(final PdfParamName paramName) {

		switch (paramName) {
			case DF1:
				return df;
			case CENTER:
				return center;
			default:
				return Double.NaN;
		}
		 
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		
		// Insertion order puts CENTER before DF1.
		final Map<PdfParamName, Double> params = new LinkedHashMap<>();
		
		params.put(PdfParamName.CENTER, this.center);
		params.put(PdfParamName.DF1, this.df);
		
		return params;
		
	}
	
	@Override
	public int getParameterCount() {
		
		return 2;
		
	}
	
	/**
	 * Default distribution: df = 100; center = 0
	 */
	public DistributionStudent() {
		
		this.df = 100.0;
		this.center = 0.0;
		N = new DistributionNormalR1(0.0, 1.0);
		B = new DistributionBeta(df/2.0, 1.0/2.0);
		
	}
	
	/**
	 * Student's distribution with the given degrees of freedom
	 * and noncentrality parameter (center).
	 */
	public DistributionStudent(final double df, final double center) {
		
		this.df = df;
		this.center = center;
		N = new DistributionNormalR1(0.0, 1.0);
		B = new DistributionBeta(df/2.0, 1.0/2.0);
		
	}
	
	@Override
	public Double quantile(final Double p) {
		
		if ((Double.isNaN(p)) || (Double.isNaN(this.df)) || (Double.isNaN(this.center)))
			return Double.NaN;
		
		if (this.center == 0.0)
			return quantile(p, this.df);
		
		// center < 0 is rejected here, and cdf also rejects center == 0 on the noncentral
		// path.
		if ((this.df <= 0) || (this.center < 0) || (p < 0) || (p > 1))
			return Double.NaN;
		
        if (p == 0.0)
        	return Double.NEGATIVE_INFINITY;
        
        if (p == 1.0)
        	return Double.POSITIVE_INFINITY;
        
        // Newton iteration from x = center: each step subtracts (cdf(x) - p)/pdf(x), stopping once
        // the step is within 1e-12 of x, relatively or absolutely; 800 steps without that yield
        // NaN.
        double x = this.center;
        
        final double eps = 1.e-12;
        double h = 1.0;
		int i = 0;
        
    	do {	
    		
    		h = (cdf(x) - p)/pdf(x); 
    		x = x - h;
    		i++;
    		
    	} while ((Math.abs(h) > eps*Math.abs(x)) && (Math.abs(h) > eps) && (i < 800));
        
    	if (i >= 800)
         return Double.NaN;
    		
        return x;
		
	}
	
	@Override
	public Double cdf(final Double X) {
		
		if ((Double.isNaN(X)) || (Double.isNaN(this.df)) || (Double.isNaN(this.center)))
			return Double.NaN;
		
		if (this.center == 0.0)
			return cdf(X, this.df);
		
		double eps = 1.e-12;
		
		if ((this.df <= 0) || (this.center <= 0))
			return Double.NaN;
		
		// y is the incomplete-beta argument, L is ln(center^2/2), W is exp(-center^2/2) and w is
		// the cdf of N at -center.
		final double y = (X*X)/(this.df + X*X);
		final double L = Math.log(0.5*this.center*this.center);
		final double W = Math.exp(-0.5*this.center*this.center);
		final double w = N.cdf(- this.center);
		
		double v,v1,v2,G0 = 0.0,G1 = 0.0;
		double temp = 0;
		boolean mybool = false;
		int i = 0;
		double p1 = this.df/2.0;
		// Term i of G0 is (center^2/2)^(i/2)/Gamma(i/2 + 1) times I_y((i+1)/2, df/2), and term i
		// of G1 is (center^2/2)^i/i! times I_y(i + 1/2, df/2); both sum until each newest term is
		// below 1e-12 of its sum, with sqrt(eps) keeping the ratio finite while a sum is still
		// zero.
		do
		{
			v1 = FunctionR1Special.incBeta((i + 1)/2.0,p1,y);
			v2 = FunctionR1Special.incBeta((i + 0.5),p1,y);
			v = Math.exp(0.5 * i*L - FunctionR1Special.lnGamma(i/2.0 + 1))*v1;
			G0 += v;
			temp = Math.exp(i*L - FunctionR1Special.lnGamma(i + 1))*v2;
			G1 += temp;
			if((v/(G0 + Math.sqrt(eps))) < eps && (temp/(G1 + Math.sqrt(eps))) < eps)
				mybool = true;
			i++;
		}while(!mybool && i < 800);
		
		if (i >= 800)
        	return Double.NaN;
		
		// The result is w + W*G0/2, and for negative X, W times G1 is subtracted.
		double R = w + (W*G0)/2.0;
		
		if (X < 0) R = R - W*G1;
		
		return R;
		
	}
	
	@Override
	public Double pdf(final Double X) {
		
		if ((Double.isNaN(X)) || (Double.isNaN(this.df)) || (Double.isNaN(this.center)))
			return Double.NaN;
		
		if (this.center == 0)
			return pdf(X, this.df);
		
		double eps = 1.e-12;
		
		if ((this.df <= 0) || (this.center < 0))
			return Double.NaN;
		
		double G = 0,z = 0;
		double e = 0;
		boolean mybool = false;
		int i = 0;
		// e is exp(-center^2/2) * Gamma((df+1)/2)/(Gamma(df/2) sqrt(pi df)) *
		// (df/(df+X^2))^((df+1)/2), formed in log space.
		e = Math.exp(-0.5*(Math.log(Math.PI) + Math.log(this.df)) - (this.center*this.center)/2.0
				+ FunctionR1Special.lnGamma((this.df + 1)/2.0) - FunctionR1Special.lnGamma(this.df/2.0) + 
				((this.df + 1)/2.0)*(Math.log(this.df) - Math.log(this.df + X*X)));
		z = X*this.center*Math.sqrt(2);
		double a = 0;
		double b = Math.log(this.df + X*X);
		do
		{
			// Term i is z^i Gamma((df+i+1)/2)/(Gamma((df+1)/2) i!) (df+X^2)^(-i/2); e.g. X = 0
			// gives z = 0, so term 0 is 1 (Math.pow(0, 0) is 1), term 1 is 0, and the loop ends
			// with G = 1.
			a = Math.pow(z, i)*Math.exp(FunctionR1Special.lnGamma((this.df + i + 1.0)/2.0) - FunctionR1Special.lnGamma((this.df + 1.0)/2.0)
				- FunctionR1Special.lnGamma(i + 1.0) - ((i/2.0)*b));
			G += a;
			if(Math.abs(a/G) < eps) mybool = true;
			i++;
		}while(!mybool && i < 800);
		
		if (i >= 800)
        	return Double.NaN;
			
		return e*G;
		
	}
	
	@Override
	public Double next() {
		
		// Sampling is refused for center < 0; the central case (center == 0) uses the central quantile.
		if ((this.df <= 0) || (this.center < 0))
			return Double.NaN;
		
		return quantile(nextRectangular());
		
	}
	
	private double cdf(final double T_, final double df_) {
		
		if ((Double.isNaN(T_)) || (Double.isNaN(df_)))
			return Double.NaN;
		
		if (df_ <= 0)
			return Double.NaN;
		
		// df = 1 is the Cauchy case with a closed form; e.g. T = 1 gives 0.5 + 0.25 = 0.75.
		if (df_ == 1)
			return 0.5 + Math.atan(T_)/Math.PI;

        // y = df/(df + T^2)
        // T > 0: cdf(T) = 1 - 0.5*I_y(df/2, 1/2)
        // T < 0: cdf(T) = 0.5*I_y(df/2, 1/2) 
		if (T_ == 0.0)
			return 0.5;
        
        if (T_ > 0) {
         double y = df_/(df_ + T_*T_);
         
         return 1.0 - 0.5*FunctionR1Special.incBeta(df_/2.0, 1.0/2.0, y);
         
        } else {
         
         double y = df_/(df_ + T_*T_);
         
         return 0.5*FunctionR1Special.incBeta(df_/2.0, 1.0/2.0, y); 
         
        }
       
	}
	
	private double pdf(final double T_, final double df_) {
		
		if ((Double.isNaN(T_)) || (Double.isNaN(df_)))
			return Double.NaN;
		
		if (df_ <= 0)
			return Double.NaN;
		
      double X = df_/2.0;
      double Y = X + 0.5;
      // The gamma ratio is formed in log space before exponentiating; e.g. df = 1 gives
      // 1/sqrt(pi), and at T = 0 the density is 1/pi, about 0.318.
      double G = Math.exp(FunctionR1Special.lnGamma(Y) - FunctionR1Special.lnGamma(X));
      
      return (G/(Math.sqrt(Math.PI*df_)*Math.pow((1.0 + T_*T_/df_), Y)));
		
	}
	
	private double quantile(final double p, final double df_) {
		
		if ((Double.isNaN(p)) || (Double.isNaN(df_)))
			return Double.NaN;
		
		if ((df_ <= 0) || (p < 0) || (p > 1))
			return Double.NaN;
			
        if (p == 0.0)
          return Double.NEGATIVE_INFINITY;
        
        if (p == 0.5)
          return 0.0;
        
        if (p == 1.0)
          return Double.POSITIVE_INFINITY;

        // Inverts the Cauchy form; e.g. p = 0.75 gives tan(pi/4) = 1.
        if (df_ == 1)
          return Math.tan(Math.PI*(p - 0.5));

        // The beta quantile of the two-tail probability, 2(1 - p) here or 2p below the median,
        // gives v = df/(df + t^2), which is solved for t with the sign set by the side; B is built
        // from the instance df, not from df_.
        if (p >= 0.5) {
          double v = B.quantile(2.0*(1.0 - p));
          return Math.sqrt(df_/v - df_);
          
        } else {
          double v = B.quantile(2.0*p);
          return -Math.sqrt(df_/v - df_);  
       }
    }

	private double df;
	private double center; 
	/**
	 * Used only for the noncentral cdf tail term w.
	 */
	private DistributionNormalR1 N;
	/**
	 * Used only by the central quantile.
	 */
	private DistributionBeta B;
	
}
