package torralia;

import jkr.core.app.ApplicationFactory;
import jkr.core.app.ApplicationManager;

public class JEconExplorer {

	/**
	 * Creates the manager, then loads the general actions, then resets the package tree.
	 */
	public static void main(String[] args) {

		// Set up the manager
		new ApplicationManager();

		// Set up the general actions 
		new ApplicationFactory("resources/jkr/explorer.properties");
		//  Reset the application explorer tree
		ApplicationFactory.resetApplicationExplorer("resources/torralia/PackageTree.xml");	
		
	}
}
