/*
 * Single operator that turns a matrix's rows into a dot-list of dot-lists, producing a new outer
 * list and one new dot-list per row.
 */
package dalnero.lib.jmc.operator.single.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectListDot;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;

public class DotM extends OperatorSingle<IMatrixDbl,List<List<Double>>> {

	@Override
	public List<List<Double>> transform(IMatrixDbl x) {
		List<List<Double>> y = new ObjectListDot<>();
		List<List<Double>> _x = x.getMatrixDbl();
		for(List<Double> _xi : _x) {
			// A new ObjectListDot is built from each row rather than adding the matrix row list
			// itself.
			List<Double> yi = new ObjectListDot<>(_xi);
			y.add(yi);
		}
		return y;
	}

	@Override
	public String getDescription() {
		return "Convert the matrix list data to dot-list data.";
	}

}
