/*
 * Looks up a property of a real vector by key: "size" or "#" gives the element count, "data" the
 * list from getVectorDbl, "name" the symbol, and any other key gives null.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class GetVString extends OperatorPair<IVectorDbl, String, Object> {

	@Override
	public Object transform(IVectorDbl v, String key) {
		// Keys are matched case-sensitively with equals, so "Size" returns null, and a null key
		// throws NullPointerException.
		if (key.equals("size") || key.equals("#")) {
			return v.getVectorDbl().size();
		} else if (key.equals("data")) {
			return v.getVectorDbl();
		} else if (key.equals("name")) {
			return v.getSymbol();
		} else {
			return null;
		}
	}

	@Override
	public String getDescription() {
		return "Get the vector parameter (size, #, data, name).";
	}

}
