/*
 * Base class for these actions: it holds the string keys used to look up inputs, child actions,
 * application items and components, and offers a console helper. After the inherited child-input
 * update, it also refreshes the output table view and its explorer.
 */
package dalnero.action.jmc;

import javax.swing.JTextArea;

import jkr.core.app.AbstractApplicationAction;

import dalnero.action.jmc.view.ViewJmcOutputAction;
import dalnero.app.jmc.JMathOutputItem;

public class JmcAction extends AbstractApplicationAction {
	
	protected JTextArea console;
	
	/**
	 * Lookup keys for the action's maps; the shown code reads KEY_CALCULATOR, KEY_VIEW_OUTPUT,
	 * KEY_OUTPUT_ITEM and KEY_CONSOLE.
	 */
	public static String KEY_FOLDER_PATH_BASE = "FOLDER_PATH_BASE";
	public static String KEY_FOLDER_PATH_REL = "FOLDER_PATH_REL"; 
	public static String KEY_FILE_NAME_CODE = "FILE_NAME_CODE";
	public static String KEY_LOAD_FILE_TREE = "LOAD_FILE_TREE";
	public static String KEY_LOAD_CODE = "LOAD_CODE";
	public static String KEY_RUN_CODE = "RUN_CODE";
	public static String KEY_VIEW_OUTPUT = "VIEW_OUTPUT";
	public static String KEY_CALCULATOR = "CALCULATOR";
	public static String KEY_OUTPUT_ITEM = "Output#JMathOutputItem";
	public static String KEY_CONSOLE = "CONSOLE";
	
	

	//This method is needed for updating view output with the latest calculation results
	@Override
	protected void updateChildActionsInputs() {
		
		super.updateChildActionsInputs();		
		
		// Expects a ViewJmcOutputAction child under KEY_VIEW_OUTPUT and a JMathOutputItem under
		// KEY_OUTPUT_ITEM; if either is absent, the calls below fail with NullPointerException.
		ViewJmcOutputAction viewJDataOutput = (ViewJmcOutputAction)getChildActions().get(KEY_VIEW_OUTPUT);
		viewJDataOutput.populateTableContainer();
		
		JMathOutputItem outputItem = (JMathOutputItem) getApplicationItems().get(KEY_OUTPUT_ITEM);
		outputItem.getViewTableContainerItem().getTableExplorerItem().setTableExplorer();
	}
	
	protected void printToConsole(String txt, boolean append) {
		// The console is looked up again on each call, so the field always holds the most recent
		// component.
		console = (JTextArea)this.getComponent(JmcAction.KEY_CONSOLE);
		// Append mode adds the text plus a newline; otherwise all text is replaced and no newline
		// is added.
		if(append) {
			console.append(txt);
			console.append("\n");
		}
		else {
			console.setText(txt);
		}
	}


}
