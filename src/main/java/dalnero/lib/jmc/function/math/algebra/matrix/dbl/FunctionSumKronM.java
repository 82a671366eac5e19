/*
 * Turns two matrix arguments into a vector by passing their inner lists to the inherited
 * matrixCalculator's sumTimesKronecker_AB. The result is wrapped in a VectorDbl and named from an
 * optional third argument.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class FunctionSumKronM extends FunctionMatrix
	{
	@Override
	public Object evaluate() throws EvalException
		{
		IMatrixDbl M1 = (IMatrixDbl)args.get(0);
		IMatrixDbl M2 = (IMatrixDbl)args.get(1);
		
		// The default name is a summation sign, M1's symbol, a circled-times sign and M2's symbol.
		// A null symbol appears as the text "null" through string concatenation.
		String name = (args.size() >= 3) ? args.get(2).toString() : "\u2211 " + M1.getSymbol() + "\u2297" + M2.getSymbol();
		
		List<Double> v = matrixCalculator.sumTimesKronecker_AB(M1.getMatrixDbl(), M2.getMatrixDbl());
		
		IVectorDbl V = new VectorDbl(v);
		V.setSymbol(name);
		
		return V;
		}

	@Override
	public String getDescription()
		{
		return "SumKronM(M1, M2, name)";
		}
	
	@Override
	public String getUsage()
		{
		return "Return the sum of kronecker products of two matrix columns.";
		}
	}
