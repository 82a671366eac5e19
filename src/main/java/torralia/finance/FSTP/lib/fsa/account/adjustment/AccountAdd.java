/*
 * Adds the given values to an account through the base class's addChildAccount, as a new child or
 * straight into its values when it has no statement.
 */
package torralia.finance.FSTP.lib.fsa.account.adjustment;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMetrics;

public class AccountAdd extends AccountAdjustment {

	public AccountAdd(ICalculatorMetrics calculatorMetrics) {
		super(calculatorMetrics);
	}
	
    @Override
	public <X> void adjust(IAccount account, String name, List<X> valuesAdj, Map<String, IAccount> accounts) {
    	addChildAccount(account, (List<Object>) valuesAdj, name, accounts);
    }
    
}
