package torralia.finance.FSTP.lib.model.apm.utils;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.state.State;

import jkr.core.utils.data.SortUtils;

/**
 * The utility class of static methods
 * to sort lists and maps.
 */
public class SortingUtils {

	/**
	 * Sort map of the state values in the increasing order.
	 */
	public static List<State> sortMapStates(Map<State, Double> V) {
		
		// Returns the keys only. The map itself is not reordered.
		List<State> states = SortUtils.getKeysSortedByValues(V, true);
		
		return states;
	}

	/**
	 * Sort map <code>V</code> by values in the increasing order.
	 */
	public static void sortMapByValues(Map<State, Double> V) {
		
		// Reorders V in place, unlike sortMapStates.
		SortUtils.sortMapByValues(V, true);
	}
}
