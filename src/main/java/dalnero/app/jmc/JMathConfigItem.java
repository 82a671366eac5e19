package dalnero.app.jmc;

import jkr.datalink.app.input.ParametersItem;

/**
 * The class is the parameters item for the configuration, without a status panel.
 */
public class JMathConfigItem extends ParametersItem {

	//---------------------------------------------------------------------------------------------------------------
	//	CONSTRUCTOR
	//---------------------------------------------------------------------------------------------------------------
	
	/**
	 * Constructs the item.
	 */
	public JMathConfigItem() {
		super();
		
		// Set after super() so that it replaces whatever value the superclass constructor
		// assigned.
		addStatusPanel = false;
	}
}
