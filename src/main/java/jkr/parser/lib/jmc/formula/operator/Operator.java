/*
 * Base for operators, holding the interface and superclass inclusion flags, both true by default,
 * and the calculator whose console and code folder subclasses use.
 */
package jkr.parser.lib.jmc.formula.operator;

import java.util.Map;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.calculator.IConsole;
import jkr.parser.iLib.math.formula.operator.IOperator;

public abstract class Operator implements IOperator {

	protected boolean inclInterfaces;
	protected boolean inclSuperClasses;

	protected ICalculator calculator;
	protected IConsole console;

	public Operator() {
		// as default, inclInterfaces and inclSuperClasses are set as true; classes
		// that inherit this abstract class can modify these values
		inclInterfaces = true;
		inclSuperClasses = true;
	}

	@Override
	public void setCalculator(ICalculator calculator) {
		this.calculator = calculator;
		// The console is read once here, so later changes to the calculator's console are not
		// seen.
		console = calculator.getConsole();
	}

	@Override
	public void setInclInterfaces(boolean inclInterfaces) {

		this.inclInterfaces = inclInterfaces;
	}

	@Override
	public void setInclSuperClasses(boolean inclSuperClasses) {

		this.inclSuperClasses = inclSuperClasses;
	}

	@Override
	public boolean isInclInterfaces() {

		return inclInterfaces;
	}

	@Override
	public boolean isInclSuperClasses() {

		return inclSuperClasses;
	}

	/**
	 * Returns the "folder-path" parameter when present, otherwise the calculator's code folder, so
	 * setCalculator must come first for the fallback.
	 */
	protected String getFolderPath(Map<String, Object> params) {

		String folderPath = (String) params.get("folder-path");
		if (folderPath == null)
			folderPath = calculator.getCodeFolder();

		return folderPath;

	}

}
