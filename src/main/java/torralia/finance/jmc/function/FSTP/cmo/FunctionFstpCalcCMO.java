/*
 * A script function that builds a CMO calculator for a given CMO, runs it and returns it. It first
 * derives a per-period discount schedule from a flat risk-free rate. It then runs either one
 * deterministic pass using the mean loss and amortisation rates, or a simulation run that also
 * uses their standard deviations.
 */
package torralia.finance.jmc.function.FSTP.cmo;

import torralia.finance.FSTP.lib.model.cmo.CMO;
import torralia.finance.FSTP.lib.model.cmo.calculator.CalculatorCMO;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * 
 * Return an instance of CMO calculator.
 *
 */
public class FunctionFstpCalcCMO extends Function {

	/**
	 * 
	 * Constructor.
	 */
	public FunctionFstpCalcCMO() {
		super();

	}

	@Override
	public Object evaluate() throws EvalException {

		// 1. Get arguments
		CMO cmo = (CMO) args.get(0);
		Double rf = ((Number) args.get(1)).doubleValue();
		Double lossRateAvg = ((Number) args.get(2)).doubleValue();
		Double lossRateStdDev = ((Number) args.get(3)).doubleValue();
		Double amortRateAvg = ((Number) args.get(4)).doubleValue();
		Double amortRateStdDev = ((Number) args.get(5)).doubleValue();
		int simCount = ((Number) args.get(6)).intValue();

		// 2. Set discount factor
		Double[] discountFactors = this.setDiscountFactors(cmo, rf);

		// 3. Run calculations
		CalculatorCMO calc = new CalculatorCMO(cmo);
		// A simulation count of zero selects the deterministic path, which computes balances
		// before NPV. Any other count, including a negative one, goes to runSimulations.
		if (simCount == 0) {
			calc.runBalanceCalculations(lossRateAvg, amortRateAvg);
			calc.runNPVCalculations(discountFactors);
		} else {
			calc.runSimulations(discountFactors, lossRateAvg, lossRateStdDev, amortRateAvg, amortRateStdDev, simCount);
		}

		return calc;
	}

	@Override
	public String getUsage() {
		return "FSTP_CALCCMO(CMO cmo, Number lossRateMean, Number amortRateMean)";
	}

	@Override
	public String getDescription() {
		return "Create an instance of calculator and run it.";
	}

	/**
	 * 
	 * Set discount factors for NPV calculations.
	 * 
	 * @param cmo
	 * @param rf
	 * @return
	 */
	private Double[] setDiscountFactors(CMO cmo, Double rf) {

		// The array length comes from the CMO itself, so the schedule matches the CMO's periods
		// whatever period count was used to build it.
		int periodCount = cmo.getPeriodCount();
		/** set discount factors **/
		Double[] discountFactors = new Double[periodCount];
		// Each factor divides the previous one by (1 + rf), giving 1/(1+rf)^(t+1). With rf 0.05
		// the schedule is 1/1.05 ≈ 0.9524, then 0.9524/1.05 ≈ 0.9070, and so on.
		for (int t = 0; t < periodCount; t++) {
			if (t == 0) {
				discountFactors[t] = 1.0 / (1 + rf);
			} else {
				discountFactors[t] = discountFactors[t - 1] / (1 + rf);
			}
		}

		return discountFactors;
	}

}
