package torralia.finance.FSTP.iLib.fsa.account.statement;

import java.util.Map;

/**
 * A set of unique financial statements
 *
 */
public interface IFinancialStatements {

	// 1. setters
	public void setStatements(Map<FinancialStatementType, IFinancialStatement> statements);
		
	// 2. getters
	public Map<FinancialStatementType, IFinancialStatement> getStatements();
}
