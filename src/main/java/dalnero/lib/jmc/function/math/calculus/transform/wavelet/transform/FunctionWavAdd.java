/*
 * Forms a weighted sum of two wavelet functions from arguments ordered weight, function, weight,
 * function, and passes the combination to the inherited calculator's linsumWav.
 */
package dalnero.lib.jmc.function.math.calculus.transform.wavelet.transform;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The function calculator WAVADD.
 */
public class FunctionWavAdd extends FunctionWavTransform {

	@Override
	public Object evaluate() throws EvalException {
						
		//get transform parameters
		double w1 = ((Number) args.get(0)).doubleValue();
		IWavFunction F1 = (IWavFunction) args.get(1);
		double w2 = ((Number) args.get(2)).doubleValue();
		IWavFunction F2 = (IWavFunction) args.get(3);
		// A LinkedHashMap keeps F1 before F2. If both arguments are the same object, the second
		// put overwrites the first weight, so only w2 is kept for it.
		Map<IWavFunction,Double> wmap = new LinkedHashMap<IWavFunction,Double>();
		wmap.put(F1, w1);
		wmap.put(F2, w2);
		
		//apply transformation layout
		IWavFunction G = waveletCalculator.linsumWav(wmap);
		
		return G;
	}

	@Override
	public String getUsage() {
		return "IWaveletTransform WAVADD(IFunctionR1 F, Number w1, Number w2);";
	}

	@Override
	public String getDescription() {
		return "Return the ADD wavelet transformer object.";
	}

}
