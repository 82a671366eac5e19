package dalnero.app.jmc;

import java.util.Arrays;

import jkr.core.app.ApplicationFactory;

/**
 * The class creates the application for loading codes
 */
public class JMath {

	/**
	 * Starts the application.
	 * 
	 * @param args		command line arguments (not used)
	 */
	public static void main(String[] args) {
		// Runs the console item named in the list from the jmc xml and properties files; the three
		// null arguments and false are passed as given.
		ApplicationFactory.runApplication(
					"resources/dalnero/app/jmc/jmc.xml", 
					"resources/dalnero/app/jmc/jmc.properties", 
					null,
					null,
					null, 
					Arrays.asList(
							"Console#JMathConsoleItem"
							),
					false
				);
	}

}
