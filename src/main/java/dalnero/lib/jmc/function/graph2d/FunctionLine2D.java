/*
 * Replaces vector or matrix wrappers in the inherited ox and oy with their raw double data, then
 * hands over to the inherited setData.
 */
package dalnero.lib.jmc.function.graph2d;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class FunctionLine2D extends jkr.parser.lib.jmc.formula.function.graph2d.FunctionLine2D {

	@Override
	protected void setData() {
		if(ox!=null&&ox instanceof IVectorDbl) {
			ox = ((IVectorDbl)ox).getVectorDbl();
		} else if( ox!=null&&ox instanceof IMatrixDbl) {
			ox = ((IMatrixDbl)ox).getMatrixDbl();
		}
		// No null check is needed here, because instanceof is false for null and a null oy passes
		// through unchanged.
		if(oy instanceof IVectorDbl) {
			oy = ((IVectorDbl)oy).getVectorDbl();
		} else if( oy instanceof IMatrixDbl) {
			oy = ((IMatrixDbl)oy).getMatrixDbl();
		}
		super.setData();
	}

}
