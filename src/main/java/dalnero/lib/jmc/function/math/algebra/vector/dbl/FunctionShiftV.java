package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * An implementation of vector shift operator.
 * A negative shift moves the elements to the left, a non-negative one to the right.
 */
public class FunctionShiftV extends FunctionVector {

	@Override
	public Object evaluate() throws EvalException {

		IVectorDbl v = (IVectorDbl)args.get(0);
		List<Double> vx = v.getVectorDbl();
		int k = ((Number)args.get(1)).intValue();
		
		IVectorDbl w = new VectorDbl();
		// A negative k shifts left by its magnitude, otherwise right by k.
		List<Double> wx = (k<0) ? matrixCalculator.shiftLeft(vx, -k) : matrixCalculator.shiftRight(vx, k);
		w.setVectorDbl(wx);
		
		// For a left shift the appended k keeps its minus sign, e.g. "v<<-2".
		w.setSymbol(v.getSymbol() + ((k<0) ? "<<" : ">>") + k);
		return w;
	}

	@Override
	public String getUsage() {
		return "SHIFTV(v As IVectorDbl, iShft As Integer, name As String)";
	}

	@Override
	public String getDescription() {
		return "Returns vector of size n with element i equals one and zero everywhere else.";
	}

}
