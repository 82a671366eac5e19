/*
 * Reads fields from an asset price model calculator, chosen by the "field" parameter. Field "P" is
 * taken from the calculator's Markov process, which is cast to IAssetPriceModel and handed to a
 * GetAPMKey. Every other field goes to a GetCalcDiffusionCtrlR1Key, called with the calculator
 * itself. Both helpers receive the same parameter map.
 */
package torralia.finance.jmc.operation.HW.Derivatives2003.ch18;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IAssetPriceModel;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator.ICalculatorAPM;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.lib.jmc.operator.pair.stats.process.markov.GetCalcDiffusionCtrlR1Key;

/**
 * Operator to get asset price model with a binomial tree.
 * @param <N> state pace of the asset price model
 * 
 */
public class GetCalcAPMKey<N extends IStateAssetPrice> extends OperatorPair<ICalculatorAPM<N>,Map<String,Object>,Object> {

	/**
	 * Both delegates are created once per operator and reused, so any state they keep carries over
	 * between calls.
	 */
	private GetAPMKey<N> getAPMKey;
	private GetCalcDiffusionCtrlR1Key<N> getCalcDiffusionCtrlR1Key; 
	
	// Parameters
	protected String field;
	protected String format;

	public GetCalcAPMKey() {
		super();
		getAPMKey = new GetAPMKey<N>();
		getCalcDiffusionCtrlR1Key = new GetCalcDiffusionCtrlR1Key<N>();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object transform(ICalculatorAPM<N> calc, Map<String,Object> params) {

		// Set local parameters
		setParameters(params);
		// The runtime check covers only the IAssetPriceModel interface; the node type N is not
		// checked here.
		IAssetPriceModel<N> apm = (IAssetPriceModel<N>) calc.getMarkovProcess();

		if (field.equals(GetAPMKey.KEY_P)) {
			// GetAPMKey reads "field" from the same map again, so it also sees "P" and sets up its
			// own helpers before it answers.
			return getAPMKey.transform(apm, params);
		}
		else {
			// APM model fields
			return getCalcDiffusionCtrlR1Key.transform(calc, params);
		}		    
	}


	/**
	 * Only "field" is read. This method is public, so callers can set the field without calling
	 * transform, and an absent key leaves the earlier value in place.
	 */
	public void setParameters(Map<String,Object> params) {

		for (String pkey : params.keySet()) {
			Object pvalue = params.get(pkey);
			if (pkey.equals("field")) {
				this.field= pvalue.toString();
			}
		}
	}

	@Override
	public String getDescription() {
		return "Get the field of an Asset Price Model calculator.";
	}    
}
