/*
 * Returns the results map of a cash flow calculator when the parameter map asks for field
 * "results", formatted by an OutputUtils that takes its settings from the same map. Any other
 * field value gives null.
 */
package torralia.finance.jmc.operation.HW.Derivatives2003.ch05;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.ICashFlowCalculator;

import jkr.parser.iLib.math.formula.utils.IOutputUtils;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;
import jkr.parser.lib.jmc.formula.utils.OutputUtils;

/**
 * Operator for getting fields of the cash flow calculator.
 * 
 */
public class GetCalcCashFlowKey extends OperatorPair<ICashFlowCalculator,Map<String,Object>,Object> {

	// parameters
	private String field;

	// default units util
	private IOutputUtils outputUtils = new OutputUtils();

	public GetCalcCashFlowKey() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object transform(ICashFlowCalculator calc, Map<String,Object> params) {

		setParameters(params);

		// The field value is kept from earlier calls when the map has no "field" entry, and it is
		// null before any call has set it.
		if (field.equals("results")) {
			Map<String,Object> out = calc.getResults();
			// The raw results map goes through outputUtils, so the object that comes back depends
			// on the parameters forwarded in setParameters.
			return outputUtils.getOutputObject(out);
		}
		
		return null;
	}

	@Override
	public String getDescription() {
		return "return selected fields of the cah flow calculator";
	}

	@SuppressWarnings("rawtypes")
	private void setParameters(Map<String,Object> params) {

		for (String pkey : params.keySet()) {

			Object pvalue = params.get(pkey);
			if (pkey.equals("field")) {
				this.field = pvalue.toString();
			}
		}
		// The whole map is forwarded, not just the formatting keys, and this runs before
		// getOutputObject on every call so that the current settings apply.
		outputUtils.setParameters((Map)params);
	}
}
