package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Adds a given number to each element of a list of elements.
 */
public class PlusListNum extends OperatorPair<List<Number>, Number, List<Number>> {

	@Override
	public List<Number> transform(List<Number> x, Number y) {

		// Create the result list
		List<Number> z = new ObjectList<Number>();

		// Transform each element of the list.
    	for (Number xi : x) {
    		// The sum is always a Double, so 1 plus 2 gives 3.0; a null element or a null y fails
    		// here.
    		Number zi = xi.doubleValue() + y.doubleValue();
    		z.add(zi);
		}

		return z;
	}

	@Override
	public String getDescription() {
		return "Add a number to each element of a given list.";
	}

}
