/*
 * Builds a bond from a single map argument of named parameters. A fresh bond and interest
 * calculator are created on each call, and the calculator is attached to the bond. Each map entry
 * is then routed by its key either to a bond setter or to a calculator setter. After all entries
 * are applied, the bond's cash flow is built and the bond is returned.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow;

import java.util.Date;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.Currency;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.Frequency;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IBond;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.CouponType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.IInterestCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.instruments.Bond;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.interest.InterestCalculator;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionDate;

public class FunctionBond extends FunctionDate {

	@Override
	public Object evaluate() throws EvalException {
		
		// Each evaluation starts from a new bond object rather than reusing one.
		IBond bond = new Bond();
		IInterestCalculator interestCalculator = new InterestCalculator();
		bond.setInterestCalculator(interestCalculator);
		
		// The first argument must be a map from parameter names to values; any other non-null type
		// fails with a ClassCastException.
		Map<String, Object> params = (Map<String, Object>)this.args.get(0);
		
		// Keys are matched exactly and case-sensitively, and a key that matches no branch is
		// skipped without error.
		for (String key : params.keySet()) {
			Object value = params.get(key);
			
			if (key.equals("id")) {
				bond.setId(value.toString());
				
			} else if (key.equals("lender-id")) {
				bond.setLenderId(value.toString());
				
			} else if (key.equals("lender-name")) {
				bond.setLenderName(value.toString());
				
			} else if (key.equals("borrower-id")) {
				bond.setBorrowerId(value.toString());
				
			} else if (key.equals("borrower-name")) {
				bond.setBorrowerName(value.toString());

			} else if (key.equals("currency")) {
				bond.setCurrency(Currency.getCurrency(value.toString()));

			} else if (key.equals("issue-date")) {
				Date issueDate = this.getDateValue(value, this.dateFormat);
				bond.setIssueDate(issueDate);
				
			} else if (key.equals("maturity-date")) {
				Date maturityDate = this.getDateValue(value, this.dateFormat);
				bond.setMaturityDate(maturityDate);

			} else if (key.equals("is-compound")) {
				boolean isCompound = this.getBooleanValue(value);
				bond.setInterestCompound(isCompound);
				
			} else if (key.equals("principal")) {
				double P = this.getDoubleValue(value);
				bond.setPrincipal(P);

			} else if (key.equals("accrued-interest")) {
				double I = this.getDoubleValue(value);
				bond.setAccruedInterest(I);
				
			} else if (key.equals("coupon-type")) {
				// The value is cast directly here, so it must already be a String, while the
				// identifier keys above accept any object through toString.
				CouponType type = CouponType.getInterestType((String)value);
				interestCalculator.setCouponType(type);

			} else if (key.equals("fixed-rate")) {
				double r = this.getDoubleValue(value);
				interestCalculator.setFixedRate(r);
				
			} else if (key.equals("spread")) { // floating rate spread
				double r = this.getDoubleValue(value);
				interestCalculator.setSpread(r);
				
			} else if (key.equals("day-count")) {
				DayCount dc = DayCount.getDayCount((String)value);
				interestCalculator.setDayCount(dc);

			} else if (key.equals("frequency")) {
				// The number is truncated to an int before lookup, so both 2.0 and 2.7 select
				// frequency 2.
				int iFreq = this.getDoubleValue(value).intValue();
				Frequency freq = Frequency.getFrequency(iFreq);
				bond.setFrequency(freq);
			}
		}
		
		// Cash flows are generated only after the loop, so they reflect every parameter whatever
		// order the map yields its keys in.
		bond.buildCashFlow();
		
		return bond;
	}

	@Override
	public String getUsage() {
		return "IBond bond = BOND(Map<String, Object> params)";
	}

	@Override
	public String getDescription() {
		return "Returns the new bond with given parameters.";
	}


}
