/*
 * Builds a wavelet function from the type name in the first argument. The name is resolved to a
 * WavFunctionName, and WavFunction.newInstance creates the function. When the second argument is a
 * vector, the function's values at its points are returned instead of the function.
 */
package dalnero.lib.jmc.function.math.calculus.transform.wavelet;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;
import dalnero.iLib.math.calculus.wavelet.function.WavFunctionName;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;
import dalnero.lib.math.calculus.wavelet.function.WavFunction;

/**
 * The Class FunctionWav.
 */
public class FunctionWav extends Function {

	@Override
	public Object evaluate() throws EvalException {
		
		//get wavelet type
		String sname = (String) args.get(0);
		WavFunctionName wname = WavFunctionName.getWaveletName(sname);
		IWavFunction F = WavFunction.newInstance(wname);
		
		//evaluate the wavelet at the given points if available
		if(args.size()>=2 && args.get(1) instanceof IVectorDbl){
			// Values are appended in the order of the input points, so output index k holds F at
			// input point k. Any other second argument is ignored and F itself is returned.
			IVectorDbl v = (IVectorDbl) args.get(1);
			IVectorDbl w = new VectorDbl();
			List<Double> wx = new ArrayList<Double>();
			for (Double xi : v.getVectorDbl()) {
				Double wxi = F.value(xi);
				wx.add(wxi);
			}
			w.setVectorDbl(wx);
			return w;
		}
		return F;
	}

	@Override
	public String getUsage() {
		return "IWaveletFunction / IVectorDbl WAV(String type, IVectorDbl xpoints);";
	}

	@Override
	public String getDescription() {
		return "Return new wavelet function or vector with the values of the wavelet function at given points.";
	}

}
