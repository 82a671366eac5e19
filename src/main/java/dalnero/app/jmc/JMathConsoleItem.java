package dalnero.app.jmc;

import jkr.datalink.app.input.ParametersItem;

import dalnero.action.jmc.load.LoadCodeAction;
import dalnero.action.jmc.load.LoadFileTreeAction;
import dalnero.action.jmc.run.RunCodeAction;

/**
 * The class is the application item for loading codes
 */
public class JMathConsoleItem extends ParametersItem {

	//---------------------------------------------------------------------------------------------------------------
	//	INSTANCE PROPERTIES
	//---------------------------------------------------------------------------------------------------------------

	/** loads file tree action. */
	LoadFileTreeAction loadFileTreeAction;
	
	/** loads code action. */
	LoadCodeAction loadCodeAction;
	
	/** runs code action. */
	RunCodeAction runCodeAction;
	
	//---------------------------------------------------------------------------------------------------------------
	//	CONSTRUCTOR
	//---------------------------------------------------------------------------------------------------------------
	
	/**
	 * Constructs the parametersItem and call its super class constructor. 
	 */
	public JMathConsoleItem() {
		super();
		
		// All three actions are created together when the item is constructed, so each is ready
		// before runApplicationItem is called.
		loadFileTreeAction = new LoadFileTreeAction();
		loadCodeAction = new LoadCodeAction();
		runCodeAction = new RunCodeAction();
		
	}

	//---------------------------------------------------------------------------------------------------------------
	//	INSTANCE METHODS
	//---------------------------------------------------------------------------------------------------------------

	/**
	 * Loads the file tree.
	 */
	public void runApplicationItem(){
		
		// Only the file tree is loaded here; the load and run code actions are created but not
		// invoked by this method. The null event means the action must not read its event
		// argument.
		loadFileTreeAction.actionPerformed(null);
		
	}
}
