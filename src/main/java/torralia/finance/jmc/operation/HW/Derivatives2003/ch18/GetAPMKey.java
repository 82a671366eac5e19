/*
 * Reads fields of an asset price model with a discrete state space, chosen by the "field"
 * parameter. Each call binds the model to an OutputAPM and to a GetMarkovR1Key, stores the field,
 * and forwards the whole parameter map to both Markov helper operators. Fields other than "P" are
 * answered by GetMarkovCtrlR1Key, called with the same model and map.
 */
package torralia.finance.jmc.operation.HW.Derivatives2003.ch18;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IAssetPriceModel;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator.output.IOutputAPM;
import torralia.finance.HW.Derivatives2003.lib.ch18_apm.calculator.output.OutputAPM;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.lib.jmc.operator.pair.stats.process.markov.GetMarkovCtrlR1Key;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetMarkovR1Key;

/**
 * Operator to get asset price model with a discrete state space
 * @param <N> state of the asset price model
 * 
 */
public class GetAPMKey<N extends IStateAssetPrice> extends OperatorPair<IAssetPriceModel<N>,Map<String,Object>,Object> {

	// tree operators
	private GetMarkovR1Key<N> getMarkovR1Key;
	private GetMarkovCtrlR1Key<Double,N> getMarkovCtrlR1Key; 
	/**
	 * This is built with a null model in the constructor, and each transform call sets the real
	 * model through setMarkovProcess.
	 */
	private IOutputAPM<N> outputAPM;

	// Output fields 
	public static final String KEY_P = "P";

	// Parameters
	private String field;

	public GetAPMKey() {
		super();
		getMarkovR1Key = new GetMarkovR1Key<N>();
		getMarkovCtrlR1Key = new GetMarkovCtrlR1Key<Double,N>();
		outputAPM = new OutputAPM<N>(null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object transform(IAssetPriceModel<N> process, Map<String,Object> params) {

		// Both bindings happen before setParameters, so the helpers already refer to this call's
		// model when they take their parameters.
		outputAPM.setMarkovProcess(process);
		getMarkovR1Key.setProcess(process);
		setParameters(process, params);

		if (field.equals(KEY_P)) {
			// TODO
			return null;
		}
		else {
			// General control field
			return getMarkovCtrlR1Key.transform(process, params);
		}
	}

	@Override
	public String getDescription() {
		return "Get a field of the asset price model using given parameter mapping.";
	}

	@SuppressWarnings("unchecked")
	private void setParameters(IAssetPriceModel<N> process, Map<String,Object> params) {

		// If there is no "field" entry, the field from the previous call is kept; it is null
		// before the first call that sets it.
		for (String pkey : params.keySet()) {

			Object pvalue = params.get(pkey);
			if (pkey.equals("field")) {
				this.field = pvalue.toString();
			}
		}

		// Set parameters
		getMarkovR1Key.setParameters(params);
		// The control-key operator gets the model here rather than through a setter, so it must be
		// called before its transform below.
		getMarkovCtrlR1Key.setParameters(process, params);
	}
}
