/*
 * Attaches an interest deferral transform to a bond and returns that same bond. evaluate reads the
 * bond and a period from the parsed arguments, wraps them in a new InterestDeferral kept in the
 * field, and registers it with addCashTransform, so the bond passed in is changed in place rather
 * than copied.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.transform;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IBond;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IInterestDeferral;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.derivative.bond.option.InterestDeferral;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionInterestDeferral extends Function {

	private IInterestDeferral interestDeferral;
	
	public FunctionInterestDeferral() {
		super();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		IBond bond = (IBond) args.get(0);
		// The period may be any Number and is truncated by intValue, so 2.7 becomes a deferral
		// period of 2.
		Integer deferalPeriod = ((Number)args.get(1)).intValue();
		
		interestDeferral = new InterestDeferral(bond, deferalPeriod);
		// Execute transform
		bond.addCashTransform(interestDeferral);
	
		return bond;
	}

	@Override
	public String getUsage() {
		return "IBond INTERESTDEFERRAL(IBond bond, String deferralDate);";
	}

	@Override
	public String getDescription() {
		return "The function sets interest deferral for the bond up to the given date"; 
	}

}
