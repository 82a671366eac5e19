/*
 * Builds a complex-element matrix from the first two arguments: two Lists or two IMatrixDbl values
 * go to the matching ZMatrix constructor, and any other pair yields a ZMatrix built from the field
 * alone.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.Z;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.Z.IZMatrix;
import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.Z.ZMatrix;
import dalnero.lib.math.calculus.space.complex.C;

public class FunctionMZ extends Function {
	
	/**
	 * Created once in the constructor and passed to every ZMatrix this instance returns, so all
	 * results share this object.
	 */
	private IC<ICz> C;
	
	public FunctionMZ() {
		super();
		
		C = new C();
	}

	@Override
	public Object evaluate() throws EvalException {
		Object X = args.get(0);
		Object Y = args.get(1);
		
		// Default result, returned unchanged when the arguments are mixed, for example one List
		// and one IMatrixDbl.
		IZMatrix<ICz> Z = new ZMatrix<ICz>(C);
		
		if ((X instanceof List) && (Y instanceof List)) {
			Z = new ZMatrix<ICz>((List) X, (List) Y, C);
		} else if ((X instanceof IMatrixDbl) && (Y instanceof IMatrixDbl)) {
			Z = new ZMatrix<ICz>((IMatrixDbl) X, (IMatrixDbl) Y, C);
		}
		
		return Z;
	}

	@Override
	public String getUsage() {
		return "IZMatrix MZ(IMatrixDbl x, IMatrixDbl y);";
	}

	@Override
	public String getDescription() {
		return "Return a new matrix with complex elements.";
	}

}
