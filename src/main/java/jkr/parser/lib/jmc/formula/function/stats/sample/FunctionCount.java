package jkr.parser.lib.jmc.formula.function.stats.sample;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

/**
 * Counts the argument values, and the entries of list arguments, that parse as a number.
 */
public class FunctionCount extends FunctionNumeric {
	
	@Override
	public Object evaluate() throws EvalException {
		return count(this.args);
	}

	private int count(List<?> values) {
		int n = 0;
		for ( Object vi : values ) {
			if ( vi instanceof List ) {
				n += count((List<?>) vi);
			} else {
				try {
				// A null value throws here and is skipped like text.
				Double.parseDouble(vi.toString());
				++n;
				} catch ( Exception e ) {
					// not a number: not counted
				}
			}
		}
		return n;
	}

	@Override
	public String getUsage() {
		return "COUNT(value1,value2,...)";
	}

	@Override
	public String getDescription() {
		return "Counts the number of cells that contain numbers and numbers within the list of arguments.";
	}

}
