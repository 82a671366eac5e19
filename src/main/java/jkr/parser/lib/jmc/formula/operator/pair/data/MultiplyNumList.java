package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Multiply each element of the list of numbers by a given number.
 */
public class MultiplyNumList extends OperatorPair<Number, List<Number>, List<Number>> {

    @Override
    public List<Number> transform(Number x, List<Number> y) {

        // Create the result list
        List<Number> z = new ObjectList<Number>();

        // Transform each element of the list.
        for (Number yi : y) {
            // The product is computed in double, so 2 times [3, 4] gives [6.0, 8.0]; an empty list
            // gives an empty list.
            Number zi = x.doubleValue() * yi.doubleValue();
            z.add(zi);
        }

        return z;
    }

    @Override
    public String getDescription() {
        return "Multiply each element of a list by a given number.";
    }
}
