/*
 * Base contract for operators. Each takes a calculator, flags for including interfaces and
 * superclasses, and a description. KEY_FOLDER_PATH names a folder-path setting.
 */
package jkr.parser.iLib.math.formula.operator;

import jkr.parser.iLib.math.calculator.ICalculator;

public interface IOperator {
	public static final String KEY_FOLDER_PATH = "folder-path";
	
	public void setCalculator(ICalculator calculator);
	public void setInclInterfaces(boolean include);
	public void setInclSuperClasses(boolean include);
	public boolean isInclInterfaces();
	public boolean isInclSuperClasses();
	
	public String getDescription();
}
