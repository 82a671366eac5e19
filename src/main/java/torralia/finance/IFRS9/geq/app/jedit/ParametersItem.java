package torralia.finance.IFRS9.geq.app.jedit;

import java.awt.GridBagLayout;

import jedt.app.jedit.JEditParametersItem;

/**
 * 
 * The parameters panel to deal with different parameters
 * in general interface
 *
 */
public class ParametersItem extends JEditParametersItem {
	
	public ParametersItem() {
		super();
		setLayout(new GridBagLayout());
     
        // Both paths are set before setParametersItem, which reads them to build the panel.
        interfaceFilePath = "resources/torralia/finance/geqmodel/app/parameters/Parameters.xml";
        propertiesFilePath = "resources/torralia/finance/geqmodel/app/parameters/Parameters.properties";
        
        setParametersItem();
		
	}
	
}
