package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.Map;

import jkr.parser.iLib.math.formula.utils.IDataCalculator;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;
import jkr.parser.lib.jmc.formula.utils.DataCalculator;

/**
 * Construct n-power of a given map as follows: xi=>yi is iterated n times using
 * each map value as a key in the next iteration. The set of keys must be equal
 * to the set of values in the map parameter.
 */
public class PowerMapNum extends OperatorPair<Map<Object, Object>, Number, Map<Object, Object>> {

	/**
	 * A data calculator object
	 */
	private IDataCalculator dataCalculator = new DataCalculator();

	@Override
	public Map<Object, Object> transform(Map<Object, Object> x, Number y) {

		// The power is truncated toward zero, so 2.9 iterates twice; zero or negative powers are
		// passed to mapPower unchanged.
		int n = y.intValue();

		return dataCalculator.mapPower(x, n);
	}

	@Override
	public String getDescription() {
        return "Construct n-power of a given map as follows: xi=>yi is iterated n times using "
            + "each map value as a key in the mext iteration. The set of keys must be equal to "
            + "the set of values in the map parameter.";
	}

}
