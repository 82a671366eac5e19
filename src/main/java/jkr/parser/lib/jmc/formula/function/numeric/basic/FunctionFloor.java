package jkr.parser.lib.jmc.formula.function.numeric.basic;

import java.math.BigDecimal;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionFloor extends FunctionNumeric {

	public Object evaluate() throws EvalException {
		Double x = ((Number)this.args.get(0)).doubleValue();
		int ndigits = ((Number)this.args.get(1)).intValue();
		// z starts as the integer part truncated toward zero, and w is the weight of the next
		// decimal place.
		double w = 1.0e-1, y = x, z = (int)x.doubleValue();
		for(int i = 1;i<ndigits;i++)
		{
			// Shifts one digit left per pass, so x = 3.14159 with ndigits 3 gives 3.14; ndigits 0
			// or 1 gives the whole-number floor.
			y = Double.isFinite(x) ? BigDecimal.valueOf(x).movePointRight(i).remainder(BigDecimal.TEN).doubleValue()
					: 10*(y - (int)y);
			int zi = (int)y;
			z += w * zi;
			w *= 1.0e-1 ;
		}
		// a negative x with digits past the last one kept goes down one unit of that digit
		if(y < (int)y) z -= 10*w;
		return z;
	}

	public String getUsage() {
		return "FLOOR(value, ndigits)";
	}

	public String getDescription() {
		return "Returns the floor of a given number counted up to a certain number of digits.";
	}

}
