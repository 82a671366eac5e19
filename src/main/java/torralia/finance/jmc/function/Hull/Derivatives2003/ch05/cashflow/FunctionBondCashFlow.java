/*
 * Exposes a bond calculator's cash flow generation as a formula function with twelve positional
 * arguments: period bounds, principal, coupon, frequency, a per-period day-count fraction,
 * deferral, a compounding flag, amortisation and redemption premium maps, and a flat redemption
 * premium. It returns the calculator's per-period map of amounts keyed by cash type.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IBondCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation.BondCalculator;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionBondCashFlow extends Function {

	/**
	 * Created once in the constructor and reused by every evaluation of this instance.
	 */
	private IBondCalculator calc;
	public FunctionBondCashFlow() {
		super();
		this.calc = new BondCalculator();
	}

	@Override
	public Object evaluate() throws EvalException {
		int t0 = ((Number)this.args.get(0)).intValue();
		int t1 = ((Number)this.args.get(1)).intValue();
		int t2 = ((Number)this.args.get(2)).intValue();
		double principal = ((Number)this.args.get(3)).doubleValue();
		double cpn = ((Number)this.args.get(4)).doubleValue();
		int freq = ((Number)this.args.get(5)).intValue();
		double dt = ((Number)this.args.get(6)).doubleValue();
		int deferral = ((Number)this.args.get(7)).intValue();
		// Passed on as a boolean below: any value above zero means compounding, so 1 is true and 0
		// or -1 are false.
		int isCompound = ((Number)this.args.get(8)).intValue();
		Map<Integer, Double> amortSchedule = (Map<Integer, Double>)args.get(9);
		Map<Integer, Double> redemptionPremiums = (Map<Integer, Double>)args.get(10);
		Double redemptionPremium = ((Number)this.args.get(11)).doubleValue();

		// Every period from t0 to t1 inclusive gets the same fraction dt, in ascending order; e.g.
		// t0=1, t1=3, dt=0.5 gives {1:0.5, 2:0.5, 3:0.5}.
		Map<Integer, Double> dayCount = new LinkedHashMap<Integer, Double>();
		for (int t=t0; t<=t1; t++) {
			dayCount.put(t, dt);
		}
		
		Map<Integer, Map<CashType, Double>> cf = calc.cashFlows(t0, t1, t2, principal, cpn, freq, dayCount, deferral, isCompound>0, amortSchedule, redemptionPremiums, redemptionPremium);
				
		return cf;
	}

	@Override
	public String getUsage() {
		return "Map<Integer, Map<CashType, Double>> BONDCASHFLOW(";
	}

	@Override
	public String getDescription() {
		return null;
	}
}
