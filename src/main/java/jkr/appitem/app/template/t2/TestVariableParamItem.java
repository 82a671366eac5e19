/*
 * Builds the variable-parameter test view: a 25-row table of parameter values and ranges, a "run
 * test" button, and a status area that watches the run-test action on a timer. During setup the
 * table's backing array is handed to the load-parameters action. runApplicationItem then invokes
 * that action, so both actions must be set before setApplicationItem, and setup must come before
 * running.
 */
package jkr.appitem.app.template.t2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jkr.appitem.iAction.template.t2.ILoadParametersAction;
import jkr.appitem.iAction.template.t2.IRunTestAction;
import jkr.core.app.AbstractApplicationItem;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;
import jkr.guibuilder.lib.component.panel.StatusPanel;

public class TestVariableParamItem extends AbstractApplicationItem {
	
	private IRunTestAction runTestAction;

	public void setRunTestAction(IRunTestAction runTestAction) {
		this.runTestAction=runTestAction;
	}
	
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
	
	IStatusPanel statusPanel;

	JButton bRun;
	
	
	@Override
	public void setApplicationItem() {
		
		viewPanel=new JPanel(new GridBagLayout());
		
		paramPanel=new JPanel(new GridBagLayout());
		paramPanel.setBorder(BorderFactory.createTitledBorder("test parameters"));
		
		// 25 rows of five columns (param, value, min, max, n); only the first two rows are
		// prefilled and the rest stay null.
		paramData=new Object[25][5];
		// Row 0 is a numeric entry: value 0.0, range 0.0 to 1.0, n 10. Row 1 holds a Boolean value
		// with its range columns set to empty strings.
		paramData[0] = new Object[]{"param", 0.0, 0.0,1.0,10};
		paramData[1] = new Object[]{"param", new Boolean(true),"", "", ""};
		
		// The table reads and writes paramData directly, so edits reach the action that is given
		// the same array below.
		paramTable=new JTable(paramData,new String[] {"param", "value", "min", "max", "n"});		

		paramTable.setCellSelectionEnabled(true);

		
		paramScroll=new JScrollPane(paramTable);

		this.loadParametersAction.setVariableParameterData(paramData);
		
		paramPanel.add(paramScroll,	
				new GridBagConstraints(0, 0, 1, 1, 100, 100,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));


		viewPanel.add(paramPanel, 			
				new GridBagConstraints(0, 1, 2, 1, 100, 100,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		

		msgPanel=new JPanel(new GridBagLayout());
		msgPanel.setBorder(BorderFactory.createTitledBorder("current parameter"));
		msgPanel.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		// Row 2: the message panel stretches across column 0, while the status panel keeps its
		// preferred size in column 1.
		viewPanel.add(msgPanel, new GridBagConstraints(0, 2, 1, 1, 100, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		
		
		statusPanel=new StatusPanel();
		viewPanel.add(statusPanel.getPanel(), 					
				new GridBagConstraints(1, 2, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		
		
		bRun=new JButton("run test");
		bRun.addActionListener(this.runTestAction);		
		// Row 0, column 1: the button sits above the right end of the parameter table in row 1.
		viewPanel.add(bRun, 				
				new GridBagConstraints(1, 0, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 15), 0, 0));		
		
		// status panel
		statusPanel.setInspectedObject(this.runTestAction);
		// The status panel gets the message panel that holds statusLabel, and its timer starts at
		// once, before any test is run.
		statusPanel.setMessagePanel(msgPanel);
		statusPanel.startTimer();
		
	}

	@Override
	public void runApplicationItem() {
		// Triggers the load action directly with a null event instead of from a button click.
		this.loadParametersAction.actionPerformed(null);
	}

	@Override
	public JPanel getPanel() {
		return viewPanel;
	}

}
