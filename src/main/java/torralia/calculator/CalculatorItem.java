package torralia.calculator;

import jkr.graphics.lib.java3d.Java3D;

public class CalculatorItem extends dalnero.app.jedit.plugins.calculator.CalculatorItem {

	public CalculatorItem() {
		
		// Replaces the inherited layout and properties paths with the torralia calculator files.
		panelXmlFilePath = "resources/torralia/calculator/app/Calculator.xml";
		propertiesFilePath = "resources/torralia/calculator/app/Calculator.properties";
		
		//	3D visualization used by the calculator
		this.myDrawable3D = new Java3D();
		
	}
}
