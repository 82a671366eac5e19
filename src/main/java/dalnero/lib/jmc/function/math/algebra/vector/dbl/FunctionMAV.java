/*
 * Applies a moving average to vector x through the inherited matrixStatsCalculator. The second
 * argument is either an IVectorDbl, which gives a vector result, or a matrix, which gives a matrix
 * result. The averaging is done on plain lists by movingAverage_xv or movingAverage_xV, and the
 * result is wrapped in a new VectorDbl or MatrixDbl.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * An implementation of vector moving average operator
 */
public class FunctionMAV extends FunctionVector {

	@Override
	public Object evaluate() throws EvalException {

		IVectorDbl x = (IVectorDbl) args.get(0);
		Object  v = args.get(1);

		List<Double> xd = x.getVectorDbl();

		// Anything that is not an IVectorDbl is cast to IMatrixDbl, so a second argument of any
		// other type fails with a ClassCastException.
		if (v instanceof IVectorDbl){

			List<Double> vd = ((IVectorDbl)v).getVectorDbl();
			List<Double> yd = matrixStatsCalculator.movingAverage_xv(xd,vd);

			IVectorDbl y = new VectorDbl();
			y.setVectorDbl(yd);

			return y;

		} else{

			List<List<Double>> Vd = ((IMatrixDbl)v).getMatrixDbl();
			List<List<Double>> Yd = matrixStatsCalculator.movingAverage_xV(xd,Vd);

			IMatrixDbl Y = new MatrixDbl();
			Y.setMatrixDbl(Yd);

			return Y;
		}
	}

	@Override
	public String getUsage() {
		return "IVectorDbl / IMatrixDbl MAV(IVectorDbl x, IVectorDbl / IMatrixDbl v)";
	}

	@Override
	public String getDescription() {
		return "Return moving average applied to vector x.";
	}
	
}
