/*
 * Exposes a formula function that resolves its single string argument with getFilePath, loads that
 * xlsx file through a LoadXlsx helper and returns the resulting SpreadsheetMLPackage. Other
 * functions, such as a save, can then work on that package.
 */
package jedt.jmc.function.io.docx4j.excel;

import jedt.action.docx4j.excel.LoadXlsx;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;

/**
 * A function object to read .xlsx file using docx4j.<br>
 * 
 */
public class FunctionLoadXlsx extends Function {
	private LoadXlsx loadXlsx = new LoadXlsx();

	/**
	 * No-arg constructor.
	 */
	public FunctionLoadXlsx() {
		super();
	}

	/*
	 * @see jkr.parser.lib.jmc.formula.function.Function#evaluate()
	 */
	@Override
	public Object evaluate() throws EvalException {
		// The first argument must be a String; any other type fails the cast with a
		// ClassCastException.
		String filePath = getFilePath((String) this.args.get(0));
		SpreadsheetMLPackage pkg = loadXlsx.loadFile(filePath);
		return pkg;
	}

	/*
	 * @see jkr.parser.lib.jmc.formula.structure.Expression#getUsage()
	 */
	@Override
	public String getUsage() {
		return "SpreadsheetMLPackage LOADXLSX(String filePath);";
	}

	/*
	 * @see jkr.parser.lib.jmc.formula.structure.Expression#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Read the MS Office xlsx file using docx4j package and return the package object (the top object from other parts of the document can be retrieved)"; 
	}
}
