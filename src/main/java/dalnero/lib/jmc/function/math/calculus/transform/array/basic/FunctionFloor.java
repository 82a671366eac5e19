package dalnero.lib.jmc.function.math.calculus.transform.array.basic;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class FunctionFloor extends Function {

	@Override
		public Object evaluate() throws EvalException {		
		
		//	1. get value of x		
		Object x = this.args.get(0);
		if (!(x instanceof IVectorDbl)) {
			x = Double.parseDouble(x.toString().trim());
		}
		
		//	2. get number of digits
		int ndigits = (int)(Double.parseDouble(this.args.get(1).toString().trim()));
		
		//	3. evaluate value
		if (x instanceof Number) {

			return value(((Number)x).doubleValue(), ndigits);

		} else if (x instanceof IVectorDbl) {

			List<Double> vx = new ArrayList<Double>();
			for (double xi : ((IVectorDbl)x).getVectorDbl()) {
				vx.add(Double.valueOf(value(xi, ndigits)));
			}

			return new VectorDbl(vx);
		}
		
		return null;

	}		

	// floor digit by digit
	private double value(double x, int ndigits) {

		double w = 0.1;
		double y = x;
		double z = (int)x;
		for (int i=1; i<ndigits; i++) {		
			// digit i is read from the decimal form of x, so rounding errors drop no digit (2.51 stays 2.51)
			y = Double.isFinite(x) ? BigDecimal.valueOf(x).movePointRight(i).remainder(BigDecimal.TEN).doubleValue()
					: 10*(y - (int)y);
			int zi = (int)y;
			z += ((double)zi)*w;
			w *= 0.1;
		}
		// a negative x with digits past the last one kept goes down one unit of that digit
		if (y < (int)y) z -= 10*w;

		return z;

	}	

	@Override
	public String getUsage() {
		return "FLOOR(value, ndigits)";
	}

	@Override
	public String getDescription() {
		return "Returns the floor of a given number counted up to a certain number of digits.";
	}


}
