/*
 * Evaluates a calculator by branching on its runtime type. For a market state-prices calculator it
 * builds state prices for the Market stored under the param-market key and returns them. The
 * market index and bond price branches are empty, so those calculators, like any other type,
 * return null.
 */
package torralia.finance.jmc.operation.FSTP.irb.calculator;

import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.market.Market;
import torralia.finance.FSTP.lib.model.apm.calculator.CalculatorAPM;
import torralia.finance.FSTP.lib.model.apm.calculator.index.CalculatorMktIndex;
import torralia.finance.FSTP.lib.model.apm.calculator.price.CalculatorBondPrice;
import torralia.finance.FSTP.lib.model.apm.calculator.price.CalculatorMktStatePrices;
import torralia.finance.FSTP.lib.model.apm.calculator.price.output.MktStatePrices;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Evaluate a given calculator with the given parameters.
 * 
 *
 */
public class EvalCalcFSTP extends OperatorPair<CalculatorAPM, Map<String, Object>, Object>{

	public static final String KEY_PARAM_MARKET = "param-market";
	public static final String KEY_PARAM_MARKETS = "param-markets";
	
	@Override
	public Object transform(CalculatorAPM calc, Map<String, Object> params) {
			
		if (calc instanceof CalculatorMktStatePrices) {
			
			// The param-market value must be a Market, or the cast throws ClassCastException. A
			// missing entry passes null to buildMarketStatePrices.
			Market market = (Market) params.get(KEY_PARAM_MARKET);
			MktStatePrices prices = ((CalculatorMktStatePrices) calc).buildMarketStatePrices(market);
			
			return prices;
		} else if (calc instanceof CalculatorMktIndex) {
			
		} else if (calc instanceof CalculatorBondPrice) {
			
		}
		// Reached by every calculator that is not a state-prices calculator.
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

}
