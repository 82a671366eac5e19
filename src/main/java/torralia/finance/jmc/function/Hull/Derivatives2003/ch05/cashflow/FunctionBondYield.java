/*
 * Computes a bond yield through a bond calculator from eleven positional arguments: two dates,
 * coupon, price, redemption, frequency, a day-count name, a clean flag, and the numbers ymin, ymax
 * and yeps, which go straight to the calculator.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow;

import java.util.Date;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IBondCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation.BondCalculator;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionDate;

public class FunctionBondYield extends FunctionDate {

	/**
	 * Built once in the constructor and shared by every evaluation of this instance.
	 */
	private IBondCalculator bondCalculator;

	public FunctionBondYield() {
		super();
		
		this.bondCalculator = new BondCalculator();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		
		Date effectiveDate = getDate(this.args.get(0));
		Date maturityDate = getDate(this.args.get(1));
		Double cpn = ((Number)this.args.get(2)).doubleValue();
		Double price = ((Number)this.args.get(3)).doubleValue();
		Double redemption = ((Number)this.args.get(4)).doubleValue();
		int nFreq = ((Number)this.args.get(5)).intValue();
		DayCount dayCount = DayCount.getDayCount((String)this.args.get(6));
		// Unlike the price function, this flag must be a number: only an int part of exactly 1
		// means clean, so 0 or 2 mean not clean, and a Boolean argument fails the cast.
		boolean isClean = ((Number)this.args.get(7)).intValue() == 1;
		Double ymin = ((Number)this.args.get(8)).doubleValue();
		Double ymax = ((Number)this.args.get(9)).doubleValue();
		Double yeps = ((Number)this.args.get(10)).doubleValue();
		
		return bondCalculator.yield(effectiveDate, maturityDate, cpn, price, redemption, nFreq, dayCount, isClean, ymin, ymax, yeps);
	}

	@Override
	public String getUsage() {
		return "Number BONDYIELD(Date settlementDate, Date maturityDate, Number price, Number Pr, Number coupon, int frequency, String dayCount, Number accruedInterest);";
	}

	@Override
	public String getDescription() {
		return "Return the yield of the bond with given parameters (equivalent of Excel YIELD function).";
	}
}
