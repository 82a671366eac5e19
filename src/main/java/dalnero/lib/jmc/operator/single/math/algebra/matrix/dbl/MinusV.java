/*
 * Single operator that negates a vector entry by entry into a new VectorDbl, labelled with a minus
 * before the input's symbol and, unlike MinusM, without brackets.
 */
package dalnero.lib.jmc.operator.single.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class MinusV extends OperatorSingle<IVectorDbl,IVectorDbl> {

	@Override
	public IVectorDbl transform(IVectorDbl v) {
		List<Double> wx = new ArrayList<>();
		for(Double vxi : v.getVectorDbl()) {
			// For example [1.5, -2.0] becomes [-1.5, 2.0]; a null entry fails on unboxing.
			wx.add(-vxi);
		}
		IVectorDbl w = new VectorDbl(wx);
		w.setSymbol("-" + v.getSymbol());
		return w;
	}

	@Override
	public String getDescription() {
		return "Return a vector -v, where v is a given vector.";
	}

}
