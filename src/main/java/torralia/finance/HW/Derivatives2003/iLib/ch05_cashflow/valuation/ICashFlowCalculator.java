/*
 * Declares valuation of an ICashFlow: discounted flows, NPV, duration and IRR. It also holds
 * string keys naming these results and the yield search settings.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.iLib.calculator.ICalculatorFinance;

/**
 * interface for cashflow calculations
 */
public interface ICashFlowCalculator extends ICalculatorFinance {

	String KEY_NPV = "NPV";
	String KEY_IRR = "IRR";
	String KEY_DURATION = "duration";
	String KEY_CONVEXITY = "convexity";
	String KEY_DCF = "DCF";

	String KEY_YIELD_MIN = "yield-min";
	String KEY_YIELD_MAX = "yield-max";
	String KEY_YIELD_EPS = "yield-eps";


	ICashFlow calcCashFlowDiscounted(ICashFlow cashFlows);

	double calcNPV(ICashFlow cashFlows);

	double calcDuration(ICashFlow cashFlows);

	/**
	 * Unlike the other results, this is a boxed Double, so an implementation may return null;
	 * guessRateInit is its starting rate.
	 */
	Double calcIRR(ICashFlow cashFlows, double guessRateInit);
}
