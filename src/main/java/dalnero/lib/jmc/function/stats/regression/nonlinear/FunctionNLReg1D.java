/*
 * Performs one-dimensional nonlinear regression of y on x and returns the estimated regression
 * object itself rather than a formatted output. Arguments take two shapes: y alone, optionally
 * followed by a parameter map, in which case x becomes the indices 0, 1, 2 and so on; or x then y,
 * optionally followed by a map. A List argument is used as given, and anything else is cast to
 * IVectorDbl. The regression instance is a field created once, so repeated evaluate calls on one
 * function object reuse it.
 */
package dalnero.lib.jmc.function.stats.regression.nonlinear;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.stats.basic.calc.WindowSize;
import dalnero.iLib.stats.basic.calc.WindowType;
import dalnero.iLib.stats.regression.nonlinear.IRegressionNonLinear1D;
import dalnero.lib.stats.regression.nonlinear.RegressionNonLinear1D;

/**
 * This function performs model-free non-linear regression for one-dimensional case: kernel regression.
 *
 */
public class FunctionNLReg1D extends Function { 


// ---------------------------------------------------------------------------- 
// PROPERTIES
// ---------------------------------------------------------------------------- 


	private IRegressionNonLinear1D nonlinearRegressionD = new RegressionNonLinear1D();

	
// ---------------------------------------------------------------------------- 
// EXECUTION METHODS
// ---------------------------------------------------------------------------- 


	@Override
	public Object evaluate() throws EvalException {

		
		// --- check if x is default ( either one input argument only, or two arguments with the second being a map 
		
		boolean xDefault = this.args.size() == 1 
				|| (this.args.size() == 2 && this.args.get(1) instanceof Map);
		
		
		// --- input

		List<Double> x = new ArrayList<Double>();
		List<Double> y = new ArrayList<Double>();
		
		
		// The default x applies when there is a single argument, or two with the second a Map; for
		// example, args (y, params) with y of size 4 give x = [0.0, 1.0, 2.0, 3.0].
		if( xDefault ) {

			y = (this.args.get(0) instanceof List) ?
					(List) this.args.get(0) :
					((IVectorDbl) this.args.get(0)).getVectorDbl();
			
			for(int i = 0; i < y.size(); i++) x.add(i+0.0);

		}

		else {

			// In the two-series case the sizes of x and y are not compared here.
			x = (this.args.get(0) instanceof List) ?
					(List) this.args.get(0) :
					((IVectorDbl) this.args.get(0)).getVectorDbl();

			y = (this.args.get(1) instanceof List) ?
					(List) this.args.get(1) :
					((IVectorDbl) this.args.get(1)).getVectorDbl();

		}


		// Data is set before parameters are applied, and estimation runs only after both.
		nonlinearRegressionD.setX(x, x);

		nonlinearRegressionD.setY(y);
		

		// --- parameters and output
		
		
		if( this.args.size() >= 2 && this.args.get(1) instanceof Map ) {
			
			// A map in second position takes precedence; a map in third position is read only when
			// the second argument is not a map.
			Map<String, Object> params = (Map<String, Object>) this.args.get(1);
			
			setParameters(params);		
			
		}

		else if( this.args.size() >= 3 && this.args.get(2) instanceof Map ) {
			
			Map<String, Object> params = (Map<String, Object>) this.args.get(2);
			
			setParameters(params);		
			
		}
		
		
		nonlinearRegressionD.estimate();
		
		// Callers read the smoothed results from the returned regression object directly.
		return nonlinearRegressionD;

	}

	
// ---------------------------------------------------------------------------- 
// INFORMATION
// ---------------------------------------------------------------------------- 


	@Override
	public String getUsage() {

		return "IRegressionNonLinear1D NLREG1D(List<Double> x, List<Double> y, Map<String, Object> params)";
	}


	@Override
	public String getDescription() {

		return "Replace y sample with a smooth sample obtain via applying kernel transaformation to y.";
	}	

	

// ---------------------------------------------------------------------------- 
// UTILS
// ---------------------------------------------------------------------------- 


	private void setParameters(Map<String, Object> params) {

		for(String key: params.keySet()) {

			Object value = params.get(key);

			// Keys are matched exactly and case-sensitively, and unknown keys are ignored. The two
			// type keys are looked up by the trimmed string form of any value, while windowSize
			// must be a Number.
			if( key.equals("windowType") ) {

				WindowType wType = WindowType.getWindowType(value.toString().trim());

				nonlinearRegressionD.setWindowType(wType);

			}

			else if( key.equals("windowSize") ) {

				Double wSize = ((Number) value).doubleValue();

				nonlinearRegressionD.setWindowSizeValue(wSize);

			}

			else if( key.equals("windowSizeType") ) {

				WindowSize wSizeType = WindowSize.getWindowSize(value.toString().trim());

				nonlinearRegressionD.setWindowSizeType(wSizeType);

			}

		}

	}

	


}
