/*
 * Sets out whole-statement arithmetic: appending or expanding one statement into a result
 * statement, adding two statements each weighted by its own scalar, and scaling one statement.
 * Every operation returns nothing.
 */
package torralia.finance.FSTP.iLib.fsa.calculator;

import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;

public interface ICalculatorAccounts {
	
	// 1. append
	public void append(IFinancialStatement resultAccount, IFinancialStatement account);

	// 2. mathematical
	public void add(Double scalar1, IFinancialStatement account1, Double scalar2, IFinancialStatement account2);
	public void multiply(Double scalar, IFinancialStatement account);
	
	// 3. expand
	public void expand(IFinancialStatement resultAccount, IFinancialStatement account);
}
