/*
 * Starts the finance application by passing the configuration and property resource paths to the
 * application factory, along with a single console item listed by its qualified name.
 */
package torralia.finance.jmc.app;

import java.util.Arrays;

import jkr.core.app.ApplicationFactory;

public class JFinance {

	/** file for parameters **/
	protected static final String CONFIG_FILE = "resources/torralia/finance/jmc/JFinance.xml";

	/** default properties **/
	protected static final String PROPERTY_FILE = "resources/torralia/finance/jmc/JFinance.properties";

	/**
	 * 
	 * JMC main.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		ApplicationFactory.runApplication(CONFIG_FILE, PROPERTY_FILE, null, null, null,
				Arrays.asList("Console#JFinanceConsoleItem"), false);

	}

}
