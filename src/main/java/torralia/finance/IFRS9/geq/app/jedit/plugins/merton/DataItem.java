/*
 * Shows loaded account data as a balance-sheet table with one column per date. setLoadDataAction
 * and setApplicationItem must both run before displayFinancialData, which reads the dates and
 * per-account values from the load action. It then resizes and clears the table and writes date
 * headers. Finally it lists accounts under an assets heading, then under a liabilities-and-equity
 * heading from the first account whose ordinal is at or past PAYABLES.
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.merton;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.IFRS9.geq.iAction.load.ILoadAccountDataAction;

import jkr.core.utils.data.DateUtils;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.ParametersItem;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;

public class DataItem extends ParametersItem {
	
	private String panelXmlFilePath = "resources/torralia/finance/geqmodel/app/plugins/merton/DataInfo.xml";

	/**
	 * Supplied by the toolbar; it provides both the dates and the per-account values shown here.
	 */
	private ILoadAccountDataAction loadDataAction;
	private JTable tableBS;
	private JTable tableIS;

	public DataItem() {
		this.addStatusPanel = false;
	}
	
	public void setLoadDataAction(ILoadAccountDataAction loadDataAction) {
		this.loadDataAction = loadDataAction;
	}

	@Override
	public void setApplicationItem() {		
		this.panelXmlFilePath = PathResolver.getResourcePath(panelXmlFilePath, getClass());
		this.panelBuilder = new PanelBuilderKR09_A();
		this.panelBuilder.setPanelXmlFilePath(this.panelXmlFilePath);
		super.setApplicationItem();
		
		this.tableBS = (JTable)this.getComponent("component[@id='tableBS']");
		this.tableIS = (JTable)this.getComponent("component[@id='tableIS']");
	}
	
	public void displayFinancialData() {
		List<Date> dates = this.loadDataAction.getDates();
		// Column 0 holds account names, and each date gets one more column, so 3 dates give 4
		// columns; the current row count is kept for clearing.
		resetTable(this.tableBS, this.tableBS.getRowCount(), 1+dates.size());
		setTableHeader(this.tableBS, dates);
		DefaultTableModel tableBSModel = (DefaultTableModel)this.tableBS.getModel();
		//start row
		int iRow=0;
		boolean isAssets = true;
		tableBSModel.setValueAt("SUMMARY", iRow, 0);
		// After the SUMMARY heading, rows 1–13 stay blank; ASSETS goes at row 14 and the first
		// account at row 16.
		iRow=14;
		tableBSModel.setValueAt("ASSETS", iRow, 0);
		iRow += 2;
		Map<AccountName, Map<Date,Double>> accountData = this.loadDataAction.getAccountData();
		for (AccountName accountName : accountData.keySet()) {
			// accounts from accounts payable onwards are liabilities and equity
			if (isAssets && accountName.ordinal() >= AccountName.PAYABLES.ordinal()) {
				// The heading is inserted once, before the first account in iteration order that
				// reaches PAYABLES. It leaves one blank row before and after the heading: if the
				// last asset is at row 20, the heading goes at 22 and the next account at 24.
				isAssets = false;
				iRow++;
				// setValueAt needs an existing row, so empty rows are appended until the target
				// row exists.
				while (iRow >= tableBSModel.getRowCount())
					tableBSModel.addRow(new Object[0]);
				tableBSModel.setValueAt("LIABILITIES AND EQUITY", iRow, 0);
				iRow += 2;
			}
			while (iRow >= tableBSModel.getRowCount())
				tableBSModel.addRow(new Object[0]);
			setAccountData(tableBSModel, accountName.getName(), accountData.get(accountName), iRow++);
		}
	}

	/**
	 * Values go into columns 1, 2, … in the map's iteration order, and nothing matches a value's
	 * date to the header dates. The map order must therefore follow the dates list, and more
	 * values than date columns would go past the last column.
	 */
	private void setAccountData(DefaultTableModel tableModel, String name, Map<Date, Double> values, int iRow) {
		int jCol=1;
		tableModel.setValueAt(name, iRow, 0);
		for (Date date: values.keySet()) {
			Double v = values.get(date);
			tableModel.setValueAt(formatNumber(v), iRow, jCol);
			jCol++;						
		}
	}
	
	/**
	 * Column 0 is widened to 200; date headers use the dd-MMM-yyyy pattern.
	 */
	private void setTableHeader(JTable table, List<Date> dates) {
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setHeaderValue("Account");
		columnModel.getColumn(0).setPreferredWidth(200);
		Date date;
		for (int i=0; i<dates.size(); i++) {
			date = dates.get(i);			
			columnModel.getColumn(1+i).setHeaderValue(DateUtils.convertDateToString(date, "dd-MMM-yyyy"));
		}
		
		JTableHeader tableHeader = new JTableHeader(columnModel);
		table.setTableHeader(tableHeader);						
	}

	/**
	 * Extra columns are removed only from the view's column model. Missing columns are added to
	 * the data model, and because automatic column creation is on, the table rebuilds its columns
	 * from the model. That rebuild would drop renderers, so they are set only after the resize.
	 */
	private void resetTable(JTable table, int nRows, int nCols) {
		DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
		TableColumnModel columnModel = table.getColumnModel();
		table.setAutoCreateColumnsFromModel(true);
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		int _nCols = columnModel.getColumnCount();
		if (_nCols>nCols) {
			// each removal shifts the remaining columns left
			for (int jCol=nCols; jCol<_nCols; jCol++) {
				columnModel.removeColumn(
						columnModel.getColumn(nCols));
			}
		} else if (_nCols<nCols) {
			for (int jCol=_nCols; jCol<nCols; jCol++) {
	            tableModel.addColumn("");
			}
		}
		
		// Column 0, the account names, keeps the default renderer.
		for (int jCol=1; jCol<nCols; jCol++) {
			columnModel.getColumn(jCol).setCellRenderer(dtcr);
		}
		
		// Every cell in the first nRows rows is blanked so that values from an earlier load do not
		// remain.
		for (int jCol=0; jCol<nCols; jCol++) {
			for (int iRow=0; iRow<nRows; iRow++) {
				tableModel.setValueAt("", iRow, jCol);
			}
		}
	}
	
	/**
	 * Uses the default locale's number format, which keeps at most three decimals: 1234.5678
	 * becomes "1,234.568" in an English locale.
	 */
	private String formatNumber(Double v) {
		NumberFormat format = NumberFormat.getNumberInstance();
		return format.format(v);
	}


}
