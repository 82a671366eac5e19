/*
 * Single operator that turns a vector into a dot-list by passing the vector's list of doubles to
 * the ObjectListDot constructor; the vector's symbol is not carried over.
 */
package dalnero.lib.jmc.operator.single.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectListDot;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class DotV extends OperatorSingle<IVectorDbl, List<Double>> {

	@Override
	public List<Double> transform(IVectorDbl x) {
		List<Double> y = new ObjectListDot<>(x.getVectorDbl());
		return y;
	}

	@Override
	public String getDescription() {
		return "Convert vector list data into a dot-list data.";
	}

}
