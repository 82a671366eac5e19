/*
 * Declares two lookups for an economic object: one returns a text description of it, and the other
 * fills a Swing table with its financial data for one statement type.
 */
package torralia.finance.IFRS9.geq.iAction.economics;

import javax.swing.JTable;

import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;

public interface ILoadEcoObjectInfoAction {
	
	public String loadObjectInfo(IEcoObject ecoObject);
	
	public void loadFinancialData(IEcoObject ecoObject, FinancialStatementType statementType, JTable table);
}
