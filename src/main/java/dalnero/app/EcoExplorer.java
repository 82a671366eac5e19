package dalnero.app;

import jkr.core.app.ApplicationFactory;
import jkr.core.app.ApplicationManager;

/**
 * Runs the eco data browser.
 *
 */
public class EcoExplorer {

	public EcoExplorer() {
		super();
	}

	/**
	 * @param args
	 */
	@SuppressWarnings("unused")
	public static void main(String[] args) {
		//init application manager
		final ApplicationManager applicationManager = new ApplicationManager();
		//init application factory
		final ApplicationFactory appFactory = new ApplicationFactory(
				"resources/jkr/explorer.properties");
		// This is called statically on the class, so the factory built above is kept only as a
		// local and goes unused by this call.
		ApplicationFactory.resetApplicationExplorer(
				"resources/dalnero/EcoExplorer.xml");
	}
}
