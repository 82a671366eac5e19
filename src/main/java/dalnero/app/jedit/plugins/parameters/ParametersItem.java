package dalnero.app.jedit.plugins.parameters;

import java.awt.GridBagLayout;

import jedt.app.jedit.JEditParametersItem;

/**
 * The class is the Jedit application item of parameters.
 */
public class ParametersItem extends JEditParametersItem {

	//---------------------------------------------------------------------------------------------------------------
	//	CONSTRUCTOR
	//---------------------------------------------------------------------------------------------------------------

	/**
	 * Constructs the parametersItem and call its superclass constructor. 
	 */
	public ParametersItem() {
		super();
		
		setLayout(new GridBagLayout());
		
		// Both paths are set after the superclass constructor runs, so setParametersItem below is
		// the first step that can read them.
		interfaceFilePath = "resources/dalnero/app/jedit/plugins/parameters/Parameters.xml";
		propertiesFilePath = "resources/dalnero/app/jedit/plugins/parameters/Parameters.properties";
		
		// Must stay last: it needs the grid bag layout and both resource paths already in place.
		setParametersItem();
	}

}
