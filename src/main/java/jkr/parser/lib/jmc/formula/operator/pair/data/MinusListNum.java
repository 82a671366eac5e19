package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Subtract a number from each element of the list of numbers.
 */
public class MinusListNum extends OperatorPair<List<Number>, Number, List<Number>> {

	@Override
	public List<Number> transform(List<Number> x, Number y) {

		// Create the result list
		List<Number> z = new ObjectList<Number>();

		// Transform each element of the list.
    	for (Number xi : x) {
    		// Every result is a Double whatever the input type, so 5 minus 2 gives 5.0; a null
    		// element fails here.
    		Number zi = xi.doubleValue() - y.doubleValue();
    		z.add(zi);
		}

		return z;
	}

	@Override
	public String getDescription() {
		return "Subtract a number from each element of the list.";
	}

}
