package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Multiply each element of a list of numbers by a given number.
 */
public class MultiplyListNum extends OperatorPair<List<Number>, Number, List<Number>> {

    @Override
    public List<Number> transform(List<Number> x, Number y) {

        // Create the result list
        List<Number> z = new ObjectList<Number>();

        // Transform each element of the list.
        for (Number xi : x) {
            // The product is computed in double, so integer inputs come back as Doubles and large
            // longs may lose precision.
            Number zi = xi.doubleValue() * y.doubleValue();
            z.add(zi);
        }

        return z;
    }

    @Override
    public String getDescription() {
        return "Multiply each element of a list by a given number.";
    }
}
