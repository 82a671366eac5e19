package torralia.finance.jmc.operation.FSTP.ov;

import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.ov.calculator.AssetTreeCalculator;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Asset pricing tree operator <br>
 * 
 * @param <N> the type of nodes in the tree
 */
public class EvalCalcAssetTree<N extends State>
extends OperatorPair<AssetTreeCalculator<N>,Map<String,Object>,Object> {

	/**
	 * Default Constructor
	 */
	public EvalCalcAssetTree() {
		super();
	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object transform(AssetTreeCalculator<N> calculator, Map<String,Object> params) {

		// The "method" entry is read before the parameters are handed to the calculator; if
		// absent, method is null and runCalculator receives null.
		String method = (String) params.get("method");
		calculator.setParameters(params);
		calculator.runCalculator(method);
		// Returns the calculator itself rather than a result value, so results are read afterwards
		// through its getters.
		return calculator;
	}

	@Override
	public String getDescription() {
		return "Run asset tree calculator";
	}  
}
