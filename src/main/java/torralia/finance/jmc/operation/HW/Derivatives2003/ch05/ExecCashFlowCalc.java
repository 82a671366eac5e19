/*
 * Runs one calculation on a cash flow calculator, chosen by the "method" entry of the parameter
 * map. Every entry is first passed to the calculator, and then the cash flow is taken from the
 * calculator's model. "NPV", "IRR" and "duration" each return a double, and any other method name,
 * or no method key at all, gives null.
 */
package torralia.finance.jmc.operation.HW.Derivatives2003.ch05;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.ICashFlowModel;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.ICashFlowCalculator;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Operator to execute a cash flow calculator methods.
 * 
 */
public class ExecCashFlowCalc extends OperatorPair<ICashFlowCalculator,Map<String,Object>,Object> {

	public ExecCashFlowCalc() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object transform(ICashFlowCalculator calc, Map<String,Object> params) {

		// update all parameters
		calc.setParameters(params);

		// The calculator's model must implement ICashFlowModel; any other model type fails here
		// with a ClassCastException.
		ICashFlowModel model = (ICashFlowModel) calc.getModel();
		ICashFlow cashFlow = model.getCashFlow();
		
		
		// The loop only looks for the "method" key and returns on it, so other entries affect the
		// result only through setParameters above.
		for (String key : params.keySet() ) {

			Object value = params.get(key);
			if (key.equals("method")) {

				// The value under "method" must be a String, or the cast throws.
				if (((String)value).equals("NPV")) {
					// Method to calcualte NPV
					
					double NPV = calc.calcNPV(cashFlow);
					return NPV;
				}
				else if (((String)value).equals("IRR")) {
					// Method to calcualte IRR
					double NPV = ((Number) params.get("NPV")).doubleValue();
					// The IRR branch needs a Number under "NPV" in the same map; if that entry is
					// missing, unboxing the null fails.
					double IRR = calc.calcIRR(cashFlow, NPV);
					return IRR;
				}
				else if (((String)value).equals("duration")) {
					// Method to calcualte Duration
					
					double duration = calc.calcDuration(cashFlow);
					return duration;
				}
				else {
					return null;
				}
			}
		}
		return null;
	}

	@Override
	public String getDescription() {
		return "Execute a selected method of the cash flow calculator";
	}
}
