/*
 * Prices a bond through a bond calculator from eight positional arguments: two dates, coupon,
 * yield, redemption, coupon frequency, a day-count name and a clean-price flag.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow;

import java.util.Date;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IBondCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation.BondCalculator;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionDate;

public class FunctionBondPrice extends FunctionDate {

	/**
	 * One calculator per function instance, built in the constructor and reused on each call.
	 */
	private IBondCalculator bondCalculator;

	public FunctionBondPrice() {
		super();
		
		this.bondCalculator = new BondCalculator();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		
		Date issueDate = getDate(this.args.get(0));
		Date maturityDate = getDate(this.args.get(1));
		Double cpn = ((Number)this.args.get(2)).doubleValue();
		Double yld = ((Number)this.args.get(3)).doubleValue();
		Double redemption = ((Number)this.args.get(4)).doubleValue();
		int nFreq = ((Number)this.args.get(5)).intValue();
		DayCount dayCount = DayCount.getDayCount((String)this.args.get(6));
		// The flag may be a Boolean, used as is, or a number whose int part must equal exactly 1;
		// e.g. 1 or 1.9 mean clean, while 0 or 2 do not.
		boolean isClean = this.args.get(7) instanceof Boolean ? (Boolean)this.args.get(7) : ((Number)this.args.get(7)).intValue() == 1;
		
		return bondCalculator.price(issueDate, maturityDate, cpn, yld, redemption, nFreq, dayCount, isClean);
	}

	@Override
	public String getUsage() {
		return "Number BONDPRICE(Date settlementDate, Date maturityDate, Number coupon, Number yield, Number redemption, int frequency, String dayCount, Boolean isClean);";
	}

	@Override
	public String getDescription() {
		return "Return the price of the bond with given parameters (equivalent of Excel PRICE function).";
	}
}
