package jkr.parser.lib.jmc.formula.operator.pair.data;

import jkr.parser.lib.jmc.formula.objects.data.Range;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Construct a range object using two given imin and imax integer values.
 *
 */
public class RangeNum extends OperatorPair<Number, Number, Range> {

	@Override
	public Range transform(Number iMin, Number iMax) {

		// Both bounds are truncated to int before the range is built; their order is not checked
		// here.
		Range  rng = new Range(iMin.intValue(), iMax.intValue());

		return rng;
	}

	@Override
	public String getDescription() {
		return "Construct a range object using two given imin and imax integer values.";
	}

}
