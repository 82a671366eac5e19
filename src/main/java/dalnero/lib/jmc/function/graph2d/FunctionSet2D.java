/*
 * Replaces vector wrappers in ox and oy and a matrix wrapper in oz with their raw double data
 * before the inherited setData runs.
 */
package dalnero.lib.jmc.function.graph2d;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class FunctionSet2D extends jkr.parser.lib.jmc.formula.function.graph2d.FunctionSet2D {

	@Override
	protected void setData() {
		if(ox!=null&&ox instanceof IVectorDbl) {
			ox = ((IVectorDbl)ox).getVectorDbl();
		}
		if(oy!=null&&oy instanceof IVectorDbl) {
			oy = ((IVectorDbl)oy).getVectorDbl();
		}
		// Only oz is unwrapped as a matrix, so a matrix in ox or oy stays wrapped.
		if(oz instanceof IMatrixDbl) {
			oz = ((IMatrixDbl)oz).getMatrixDbl();
		}
		super.setData();
	}

}
