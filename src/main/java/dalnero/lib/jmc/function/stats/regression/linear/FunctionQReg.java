/*
 * Runs a quantile regression for one or more quantile levels and collects per-level slopes,
 * standard deviations, t-statistics and fitted values into an OutputQReg. One RegressionQuantile
 * is built per call and reused for every level: each loop pass sets the level, then runs set,
 * estimate and doStatistics again. After the loop the output also receives the object itself,
 * configured with the last level. The third argument is required; the optional fourth is a map
 * read by the inherited setParameters.
 */
package dalnero.lib.jmc.function.stats.regression.linear;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.stats.regression.quantile.IRegressionQuantile;
import dalnero.lib.jmc.objects.stats.regression.linear.OutputQReg;
import dalnero.lib.stats.regression.quantile.RegressionQuantile;

/**
 * This class represent a standard quantile regression function for matrix algebra library dalnero.
 *
 */
public class FunctionQReg extends FunctionRegressionLinear {


// ---------------------------------------------------------------------------- 
// PROPERTIES
// ---------------------------------------------------------------------------- 


	private IRegressionQuantile regressionQuantile;

	/**
	 * This field hides the inherited ndigits; setParameters writes the parent field, and the
	 * output reads the parent field too.
	 */
	private int ndigits;

		
// ---------------------------------------------------------------------------- 
// EXECUTION METHODS
// ---------------------------------------------------------------------------- 


	@Override
	public Object evaluate() throws EvalException {
		
		
		// --- input 1: y
			
		List<Double> y = setY();
		
			
		// --- input 2: X
		
		List<List<Double>> X = setX();
		
		int n = y.size();
		
		// y and X should correspond to each other
		
		regressionQuantile = new RegressionQuantile(n);
		
		// y and X go to the regression once, before the loop, and stay the same for every level.
		regressionQuantile.setY(y);
		regressionQuantile.setX(X);

		
		// --- input 3: alpha;
		
		List<Double>            tauList   = new ArrayList<Double>();
		// Each list gets one entry per level, so entry i of every list matches entry i of tauList.
		List<List<Double>>  slopeList  = new ArrayList<List<Double>>();
		List<List<Double>>  stdevList  = new ArrayList<List<Double>>();;
		List<List<Double>>  tstatList  = new ArrayList<List<Double>>();
		List<List<Double>>  yhatList   = new ArrayList<List<Double>>();
        
  
		// A List is used as given, a vector is unwrapped, and a Number becomes a one-element list,
		// so 0.5 gives [0.5]. Any other type leaves tauList empty, the loop never runs and the
		// output holds empty lists.
		if( this.args.get(2) instanceof List )
		    tauList = (List) this.args.get(2);
		
		else if( this.args.get(2) instanceof IVectorDbl )
		    tauList = ((IVectorDbl) this.args.get(2)).getVectorDbl();
		
		else if( this.args.get(2) instanceof Number )  {
			
			double tau  = ((Number) this.args.get(2)).doubleValue();
			
			tauList.add(tau);
			
		}
			
			
		

		// --- input 4: parameters;
		
		if( this.args.size() >= 4 ) {
			
			Map<String, Object> params = (Map<String, Object>) this.args.get(3);
			
			// Parameters here are applied to this function only and are never passed to the
			// regression object, unlike in FunctionOLS.
			setParameters(params);
			
		}

		
		// --- estimate and return results
		
        for(double tau: tauList) {
        	
    		// The getters below are called right after this level's estimate and before the next
    		// pass sets a new level.
    		regressionQuantile.setTau(tau);
        	
    		regressionQuantile.set();
    		regressionQuantile.estimate();
    		regressionQuantile.doStatistics(true, true);

    		
    		slopeList.add( regressionQuantile.getSlope() );
    		stdevList.add( regressionQuantile.getStDev() );
    		tstatList.add( regressionQuantile.getTstats() );
    		yhatList.add( regressionQuantile.getYhat() );
      	
        }
    		
		
		OutputQReg out = new OutputQReg(super.ndigits);
			
		// After the loop the regression object is configured with the last entry of tauList.
		out.setRegressionLinear(regressionQuantile);
		
		out.setSlopeList(slopeList);
		out.setStdevList(stdevList);
		out.setTstatList(tstatList);
		out.setYhatList(yhatList);

		return out;

	}

	// ---------------------------------------------------------------------------- 
	// INFORMATION
	// ---------------------------------------------------------------------------- 


	@Override
	public String getUsage() {

		return "Map / ITableElement QREG(IVectorDbl y, IMatrixDbl X, Number alpha, int outputType);";
	}


	@Override
	public String getDescription() {

		return "Return the result of standard quantile regression of vector y on matrix X.";
	}	

	
}
