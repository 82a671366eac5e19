/*
 * Short-rate tree that can write bond results back onto its nodes. setStateField takes values per
 * period, either one number for the whole period or a map from node to value. setNodeField routes
 * each value to one of four bond fields of the node, chosen by a string key.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm;

import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;

import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.markov.diffusion.tree.R1.TreeDiffusionCtrlR1;

public class ShortRateModel<N extends IStateShortRate>
	extends TreeDiffusionCtrlR1<N>
	implements IShortRateModel<N> {

	public ShortRateModel(N root, IDiffusionModel model) {
		super(root, model);
	}

	@Override
	public void setStateField(Map<Integer, Object> values, String fieldKey) {
		for (int t : nodesByPeriod.keySet() ) {
			List<N> nodes = nodesByPeriod.get(t);
			// Periods missing from values, or mapped to null, leave their nodes as they are.
			Object tvalues = values.get(t); // Double or Map of Double with nodes as keys
			if (tvalues != null) { 
				// set state
				for (N node : nodes) {
					// A number is written to every node of the period; for example, 100.0 at
					// period 0 sets the root's field.
					if (tvalues instanceof Number) {
						Double value = ((Number)tvalues).doubleValue();
						setNodeField(node, value, fieldKey);
					} else if (tvalues instanceof Map<?,?> && 
							((Map<?,?>)tvalues).containsKey(node)) { 
						// note: (tvalues instanceof Map<N, Double>) creates a problem
						@SuppressWarnings("unchecked")
						Double value = ((Map<N, Double>)tvalues).get(node);
						// With a map, only nodes present as keys are updated; the other nodes of
						// that period keep their old value.
						setNodeField(node, value, fieldKey);
					} // else, leave the state unchanged
				}
			}
		}
	}

	/**
	 * Keys other than the four listed are ignored, and the node is left unchanged.
	 */
	private void setNodeField(N node, double value, String key) {
		if (key.equals("bond-price")) { 
			node.setBondPriceFull(value); // set node bond price 
		} else if (key.equals("bond-price-bullet")) {
			node.setBondPriceFullBullet(value);
		} else if (key.equals("bond-ytm")) {
			node.setBondYTM(value);
		} else if (key.equals("bond-ytm-bullet")) {
			node.setBondYTMBullet(value);
		}
	}
}
