/*
 * Keeps a collection of statements keyed by FinancialStatementType, in insertion order by default.
 * Each type holds at most one statement. setStatements replaces the whole map with the caller's
 * map, and getStatements returns that map as is.
 */
package torralia.finance.FSTP.lib.fsa.account.statement;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatements;

/*
 * Financial statements collection
 */
public class FinancialStatements implements IFinancialStatements {

	/* Financial statements list */
	protected Map<FinancialStatementType, IFinancialStatement> statements 
		= new LinkedHashMap<>();

	@Override
	public void setStatements(Map<FinancialStatementType, IFinancialStatement> statements) {
		this.statements = statements;
	}

	@Override
	public Map<FinancialStatementType, IFinancialStatement> getStatements() {
		return statements;
	}
	
}
