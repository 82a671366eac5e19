/*
 * Serves as a formula operator that reads values out of an asset tree calculator, selected by the
 * "field" entry of the parameter map. Each call stores the "field" value, hands the calculator's
 * Markov tree to a GetCalcMarkovR1Key, and then branches on the field. The bullet price, bullet
 * yield and normalized price fields are node-value maps that are turned into nested number lists
 * over that tree. Any other field is passed on, together with the calculator and the same
 * parameters, to a GetCalcMarkovCtrlR1Key.
 */
package torralia.finance.jmc.operation.FSTP.ov;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.ov.calculator.AssetTreeCalculator;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetCalcMarkovCtrlR1Key;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetCalcMarkovR1Key;

/**
 * Asset pricing tree operator <br>
 * 
 * @param <N> the type of nodes in the tree
 */
public class GetCalcAssetTree<N extends State>
extends OperatorPair<AssetTreeCalculator<N>,Map<String,Object>,Object> {

	// Input / Output keys
	private final String KEY_FIELD = "field";

	// Output fields 
	private final String KEY_PRICE_BULLET = AssetTreeCalculator.KEY_PRICE_BULLET;
	/**
	 * The three output keys copy the calculator's own constants, so the names accepted here are
	 * exactly the ones AssetTreeCalculator defines.
	 */
	private final String KEY_PRICE_NORMALIZED = AssetTreeCalculator.KEY_PRICE_NORMALIZED;
	private final String KEY_YIELD_BULLET = AssetTreeCalculator.KEY_YIELD_BULLET;

	// Parameter fields
	private String field;

	// Asset pricing tree
	private GetCalcMarkovR1Key<N> getCalcMarkovR1Key;
	/**
	 * Only used for fields that are not one of the three calculator result maps; both helpers are
	 * created once and reused on every call.
	 */
	private GetCalcMarkovCtrlR1Key<Double,N> getCalcMarkovCtrlR1Key;

	/**
	 * Default Constructor
	 */
	public GetCalcAssetTree() {
		super();
		getCalcMarkovR1Key = new GetCalcMarkovR1Key<N>();
		getCalcMarkovCtrlR1Key = new GetCalcMarkovCtrlR1Key<Double,N>();
	}

	@Override
	public Object transform(AssetTreeCalculator<N> calc, Map<String,Object> params) {

		// The field is instance state: if params has no "field" entry, the value from the previous
		// call is kept, and on a first call it stays null.
		setParameters(params);

		// Set model - the underlying tree
		ITreeMarkovR1<N> assetTree = calc.getMarkovProcess();
		// The tree is bound before the branch, so the conversion below works against the same tree
		// that the calculator holds.
		getCalcMarkovR1Key.setMarkovProcess(assetTree);

		// This test is needed because the ternary below checks only two keys and falls back to the
		// normalized prices for anything else.
		if (field.equals(KEY_PRICE_BULLET) ||
				field.equals(KEY_YIELD_BULLET) ||
				field.equals(KEY_PRICE_NORMALIZED)) {
			// calculator fileds
			Map<Integer,Map<N,Double>> F = 	field.equals(KEY_PRICE_BULLET)? calc.getPriceBullet() : 
				field.equals(KEY_YIELD_BULLET)? calc.getYieldBullet() : calc.getPriceNormalized();
			// The map is indexed first by an integer and then by tree node; the tree is passed in
			// so that convertMapToArray can lay those values out as nested lists.
			List<List<Number>> A = getCalcMarkovR1Key.convertMapToArray(assetTree, F);
			return A;
		}
		else {
			// The original params map is passed unchanged, so the delegate sees the same "field"
			// and any other settings.
			return getCalcMarkovCtrlR1Key.transform(calc, params);
		}
	}

	@Override
	public String getDescription() {
		return "Retrieve specific fileds from the asset tree calculator";
	}    

	private void setParameters(Map<String,Object> params) {

		// Only the "field" key is read; every other entry is ignored here, and a null value under
		// "field" would fail in toString.
		for (String pkey : params.keySet()) {
			Object pvalue = params.get(pkey);
			if (pkey.equals(KEY_FIELD))
				this.field= pvalue.toString();
		}
	}
}
