/*
 * Shows a 25-row key/value table for fixed parameters and hands its backing array to the
 * load-parameters action. The JTable is built directly on paramData, so edits in the table write
 * into the same array the action holds. setLoadParametersAction must be called before
 * setApplicationItem.
 */
package jkr.appitem.app.template.t2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import jkr.appitem.iAction.template.t2.ILoadParametersAction;
import jkr.core.app.AbstractApplicationItem;

public class TestFixedParamItem extends AbstractApplicationItem {

	
	private ILoadParametersAction loadParametersAction;

	public void setLoadParametersAction(ILoadParametersAction loadParametersAction) {
		this.loadParametersAction=loadParametersAction;
	}
	
	private Object[][] paramData;
	
	JPanel viewPanel;
	JPanel paramPanel;
	JPanel msgPanel;
	
	JTable paramTable;
	JScrollPane paramScroll;
		
	@Override
	public void setApplicationItem() {
		
		viewPanel=new JPanel(new GridBagLayout());
		
		paramPanel=new JPanel(new GridBagLayout());
		paramPanel.setBorder(BorderFactory.createTitledBorder("fixed parameters"));
		
		// 25 rows by 2 columns, all null at first; the row count is fixed, so at most 25
		// parameters fit.
		paramData=new Object[25][2];
		
		paramTable=new JTable(paramData,new String[] {"key", "value"});		
		// With auto-resize off, each column keeps its 270-pixel width, so a view narrower than 540
		// pixels scrolls horizontally.
		paramTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);		
		
		Enumeration<TableColumn> paramColumns=paramTable.getColumnModel().getColumns();
		while (paramColumns.hasMoreElements()) {
			TableColumn column=paramColumns.nextElement();
			column.setPreferredWidth(270);				
		}
		paramTable.setCellSelectionEnabled(true);

		
		paramScroll=new JScrollPane(paramTable);
		paramPanel.add(paramScroll,	
				new GridBagConstraints(0, 0, 1, 1, 100, 100,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));


		// Row 1, spanning two columns; nothing is placed in row 0 of this panel.
		viewPanel.add(paramPanel, 			
				new GridBagConstraints(0, 1, 2, 1, 100, 100,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		

		// The array passed here is the one the table reads and writes.
		this.loadParametersAction.setFixedParameterData(paramData);
		

	}

	@Override
	public JPanel getPanel() {
		return viewPanel;
	}

}
