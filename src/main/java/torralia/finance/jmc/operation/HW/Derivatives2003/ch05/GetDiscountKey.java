/*
 * Returns the discount rates or discount factors of an IDiscounts object, chosen by the "field"
 * parameter ("rates" or "factors"). Each one is passed through an OutputUtils that is configured
 * from the same parameter map, and any other field gives null.
 */
package torralia.finance.jmc.operation.HW.Derivatives2003.ch05;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IDiscounts;

import jkr.parser.iLib.math.formula.utils.IOutputUtils;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;
import jkr.parser.lib.jmc.formula.utils.OutputUtils;

/**
 * Operator to get discount fields.
 * 
 */
public class GetDiscountKey extends OperatorPair<IDiscounts,Map<String,Object>,Object> {

	// Output fields 
	public static final String KEY_RATES = "rates";
	/**
	 * These key strings are public so that callers can build the parameter map without repeating
	 * the literals.
	 */
	public static final String KEY_FACTORS = "factors";

	// parameters
	private String field;

	// default units util
	private IOutputUtils outputUtils = new OutputUtils();

	public GetDiscountKey() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object transform(IDiscounts discount, Map<String,Object> params) {

		setParameters(params);

		// If the map has no "field" entry, the value from the previous call decides which branch
		// runs.
		if (field.equals(KEY_RATES)) {
			// A raw Map is used here, so the key and value types of the discount maps are not
			// checked at compile time.
			Map out = discount.getDiscountRates();
			return outputUtils.getOutputObject(out);
		}
		else if (field.equals(KEY_FACTORS)) {
			Map out = discount.getDiscountFactors();
			return outputUtils.getOutputObject(out);
		}

		
		return null;
	}

	@Override
	public String getDescription() {
		return "return discount field addressed by the key";
	}

	@SuppressWarnings("rawtypes")
	private void setParameters(Map<String,Object> params) {

		for (String pkey : params.keySet()) {

			Object pvalue = params.get(pkey);
			if (pkey.equals("field")) {
				this.field = pvalue.toString();
			}
		}
		// This must run before getOutputObject in transform, because it sets the output format for
		// this call from the same map.
		outputUtils.setParameters((Map)params);
	}
}
