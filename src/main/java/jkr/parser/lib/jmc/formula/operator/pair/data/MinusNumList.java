package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Subtract each element of a list from a given number.
 *
 */
public class MinusNumList extends OperatorPair<Number, List<Number>, List<Number>> {

	@Override
	public List<Number> transform(Number x, List<Number> y) {

		// Create the result list
		List<Number> z = new ObjectList<Number>();

		// Transform each element of the list.
    	for (Number yi : y) {
    		// Results are always Doubles, so 10 minus the list [1, 2] gives [9.0, 8.0]; an empty
    		// list gives an empty list.
    		Number zi = x.doubleValue() - yi.doubleValue();
    		z.add(zi);
		}

		return z;
	}

	@Override
	public String getDescription() {
		return "Subtract each element of a list from a given number.";
	}

}
