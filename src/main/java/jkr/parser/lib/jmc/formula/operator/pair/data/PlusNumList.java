package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Adds a given number to each element of the list of numbers.
 */
public class PlusNumList extends OperatorPair<Number, List<Number>, List<Number>> {

	@Override
	public List<Number> transform(Number x, List<Number> y) {

		// Create the result list
		List<Number> z = new ObjectList<Number>();

		// Transform each element of the list.
    	for (Number yi : y) {
    		// The sum is always a Double, so 1 plus [2, 3] gives [3.0, 4.0]; an empty list gives
    		// an empty list.
    		Number zi = x.doubleValue() + yi.doubleValue();
    		z.add(zi);
		}

		return z;
	}

	@Override
	public String getDescription() {
		return "Add a number to each element of a list.";
	}

}
