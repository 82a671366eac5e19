/*
 * Starts the JEcon calculator. It points the inherited static layout, properties, dockables and
 * toolbar settings at torralia resources, runs the parent's setup steps, and then creates the
 * application manager.
 */
package torralia.calculator;

import jkr.core.app.ApplicationManager;

import dalnero.app.jedit.jMath;

public class jEcon extends jMath {

	public static void main(String[] args) {

		panelXmlFilePath = "resources/torralia/calculator/app/Calculator.xml";
		propertiesFilePath = "resources/torralia/calculator/app/Calculator.properties";

		dockablesXmlPath = "/torralia/calculator/dockables.xml"; 

		calculatorToolBarClass = new CalculatorToolBar().getClass();

		setConfigParameters();
		init(args);
		setPlugins();

		// Sets up the manager
		new ApplicationManager();
	}
}
