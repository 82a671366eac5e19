/*
 * Constructs an ApplicationManager, then an ApplicationFactory from a properties path, then calls
 * resetApplicationExplorer with an XML path; the constructed objects are discarded and used only
 * for their side effects.
 */
package dalnero.app.math;

import jkr.core.app.ApplicationFactory;
import jkr.core.app.ApplicationManager;

public class MathExplorer {

	public MathExplorer() {
	}

	public static void main(String[] args) {
		//set application manager
		new ApplicationManager();
		new ApplicationFactory("resources/dalnero/app/math/MathExplorer.properties");
		ApplicationFactory.resetApplicationExplorer("resources/dalnero/app/math/MathExplorer.xml");
	}

}
