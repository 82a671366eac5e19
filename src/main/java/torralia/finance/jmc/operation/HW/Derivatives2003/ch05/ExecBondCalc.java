/*
 * Acts as a bond operator built on the cash flow operator: it runs the inherited NPV, IRR and
 * duration dispatch, and the value it returns is always whatever ExecCashFlowCalc.transform
 * produced, null included.
 */
package torralia.finance.jmc.operation.HW.Derivatives2003.ch05;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.ICashFlowCalculator;

/**
 * Operator to execute a bond calculator methods.
 * 
 */
public class ExecBondCalc extends ExecCashFlowCalc {
	
	public ExecBondCalc() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object transform(ICashFlowCalculator calc, Map<String,Object> params) {

		// The parent's call sets all parameters on the calculator before this class looks at the
		// map.
		Object out = super.transform(calc, params);
		if (out == null) {
			
			for (String key : params.keySet()) {
				
				Object value = params.get(key);
				if (key.equals("method")) {
					if (((String)value).equals("price-clean")) {
						// TODO
					}
					else if (((String)value).equals("price-dirty")) {
						// TODO					
					}
				}
			}
			return out;
		}
		else 
			return out;
	}

	@Override
	public String getDescription() {
		return "Execute a selected method of the bond calculator";
	}
}
