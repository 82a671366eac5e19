package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.Map;

import jkr.parser.iLib.math.formula.utils.IDataCalculator;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;
import jkr.parser.lib.jmc.formula.utils.DataCalculator;

/**
 * Construct a map {xi=>zi} from two maps {xi=>yi} and {yi=>zi}. The set of
 * values in the {xi=>yi} must be equal to the set of keys in the map {yi=>zi}.
 *
 */
public class MultiplyMap extends OperatorPair<Map<Object, Object>, Map<Object, Object>, Map<Object, Object>> {

    /**
     * A data calculator object
     */
    private IDataCalculator dataCalculator = new DataCalculator();

    @Override
    public Map<Object, Object> transform(Map<Object, Object> x, Map<Object, Object> y) {
        // The result, and how keys missing from y are handled, depend entirely on mapProduct in
        // DataCalculator.
        return dataCalculator.mapProduct(x, y);
    }

    @Override
    public String getDescription() {
        return "Construct a map {xi=>zi} from two maps {xi=>yi} and {yi=>zi}. The "
            + "set of values in the {xi=>yi} must be equal to the set of keys in the map {yi=>zi}.";
    }

}
