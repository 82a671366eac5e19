/*
 * Reads a single field from a cash flow, chosen by the "field" parameter. "cash-flow" returns the
 * cash flow's integer-keyed map of double amounts, formatted by an OutputUtils that is configured
 * from the same parameter map, and any other field gives null.
 */
package torralia.finance.jmc.operation.HW.Derivatives2003.ch05;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;

import jkr.parser.iLib.math.formula.utils.IOutputUtils;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;
import jkr.parser.lib.jmc.formula.utils.OutputUtils;

/**
 * Operator for getting cash flow fields.
 * 
 */
public class GetCashFlowKey extends OperatorPair<ICashFlow,Map<String,Object>,Object> {

	// Output fields 
	public static final String KEY_CASHFLOW = "cash-flow";

	// parameters
	private String field;

	// default units util
	private IOutputUtils outputUtils = new OutputUtils();

	public GetCashFlowKey() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object transform(ICashFlow cashFlow, Map<String,Object> params) {

		setParameters(params);

		// The field is instance state, so a map without "field" reuses the last value, and it is
		// null before any call has set it.
		if (field.equals(KEY_CASHFLOW)) {
			Map<Integer, Double> out = cashFlow.getCashFlow();
			// The result is whatever outputUtils builds from the map, not the map itself, so its
			// shape follows the formatting parameters passed in.
			return outputUtils.getOutputObject(out);
		}
		
		return null;
	}

	@Override
	public String getDescription() {
		return "return cash flow field addressed by the key";
	}

	@SuppressWarnings("rawtypes")
	private void setParameters(Map<String,Object> params) {

		for (String pkey : params.keySet()) {

			Object pvalue = params.get(pkey);
			if (pkey.equals("field")) {
				this.field = pvalue.toString();
			}
		}
		// All parameters go to outputUtils on each call, before the lookup in transform, so
		// settings from an earlier call are replaced.
		outputUtils.setParameters((Map)params);
	}
}
