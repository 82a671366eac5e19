/*
 * Adds numeric arguments, descending into nested lists of any depth through the recursive sumList
 * helper; elements that are neither numbers nor lists are skipped.
 */
package jkr.parser.lib.jmc.formula.function.numeric.range;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionSum extends FunctionNumeric {
	@SuppressWarnings("unchecked")
	public Object evaluate() throws EvalException {
		double sum = 0;
		// For arguments 1, [2, [3]] and "x" the sum is 6.0; an empty list gives 0.0.
		for (Object vi : this.args) {
			if (vi instanceof Number) {
				sum += ((Number) vi).doubleValue();
			} else if (vi instanceof List) {
				sum += this.sumList((List<Object>) vi);
			}
		}
		return new Double(sum);
	}

	public String getUsage() {
		return "SUM(value1,value2,...)";
	}

	public String getDescription() {
		return "Adds all the numbers in a set of values.";
	}

	@SuppressWarnings("unchecked")
	private double sumList(List<Object> x) {
		double sum = 0;
		for (Object xi : x) {
			if (xi instanceof Number) {
				sum += ((Number) xi).doubleValue();
			} else if (xi instanceof List) {
				sum += this.sumList((List<Object>) xi);
			}
		}
		return sum;
	}

}
