/*
 * Builds an inclusive list of consecutive integers between two numbers, counting up when the
 * second is at least the first and down otherwise.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Construct a list of integer numbers between two given parameters, counting up or down.
 *
 */
public class ListNum extends OperatorPair<Number, Number, List<Integer>> {

	@Override
	public List<Integer> transform(Number x, Number y) {

		List<Integer> iList = new ObjectList<Integer>();

		// Both bounds are truncated by intValue, so 2.7 and 5 give [2, 3, 4, 5].
		int i = x.intValue(), j = y.intValue();;
		if (j >= i) {
			for (int k = i; k <=j; k++) {
				iList.add(k);
			}

			return iList;
		}

		// Reached only when j < i: 3 and 1 give [3, 2, 1].
		for (int k = i; k >=j; k--) {
			iList.add(k);
		}

		return iList;
	}

	@Override
	public String getDescription() {
		return "Generate a list of integer numbers between two given integer numbers.";
	}

}
