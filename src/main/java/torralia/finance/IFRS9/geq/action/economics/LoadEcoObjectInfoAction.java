/*
 * Supplies an economic object's text info and fills a JTable for a financial statement type.
 * loadFinancialData first blanks the table, then, for agents only, writes the statement type's
 * label in the top-left cell. For other objects the table is left blank.
 */
package torralia.finance.IFRS9.geq.action.economics;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.IFRS9.geq.iAction.economics.ILoadEcoObjectInfoAction;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;

/**
 * Class <code>LoadEcoObjectInfoAction</code> implements 
 * <code>ILoadEcoObjectInfoAction</code> loading information
 * related to an economic object.
 *
 */
public class LoadEcoObjectInfoAction implements ILoadEcoObjectInfoAction{

	public LoadEcoObjectInfoAction(){
		super();
	}
	
	@Override
	public String loadObjectInfo(IEcoObject ecoObject){
		return ecoObject.getInfo();
	}
	
	@Override
	public void loadFinancialData(IEcoObject ecoObject,FinancialStatementType type,JTable table){
		clearTableData(table);
		TableModel tableModel = table.getModel();
		if (ecoObject instanceof IAgent){
			((IAgent)ecoObject).getFinancialData();
			int iRow=0;
			tableModel.setValueAt(type.getLabel(), iRow, 0);
			iRow=2;
			
		}
		return;
	}
	
	/**
	 * Writes empty strings to columns 0 to 3 of every row, so the table needs at least four
	 * columns.
	 */
	private void clearTableData(JTable table){
		TableModel tableModel = table.getModel();
		for (int iRow=0;iRow<tableModel.getRowCount();iRow++){
			for (int jCol=0;jCol<=3;jCol++){
				tableModel.setValueAt("", iRow, jCol);
			}
		}

	}
	
	
}
