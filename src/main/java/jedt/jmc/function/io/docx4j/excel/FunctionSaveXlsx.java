/*
 * Exposes a formula function that writes a SpreadsheetMLPackage, such as one returned by LOADXLSX,
 * to a given folder and file name through a SaveXlsx helper. It returns the helper's result.
 */
package jedt.jmc.function.io.docx4j.excel;

import jedt.action.docx4j.excel.SaveXlsx;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;

/**
 * A function object to save .xlsx file using docx4j.<br>
 * 
 */
public class FunctionSaveXlsx extends Function {
	private SaveXlsx saveXlsx = new SaveXlsx();

	/**
	 * No-arg constructor.
	 */
	public FunctionSaveXlsx() {
		super();
	}

	/*
	 * @see jkr.parser.lib.jmc.formula.function.Function#evaluate()
	 */
	@Override
	public Object evaluate() throws EvalException {
		// Arguments are positional: package, folder path, file name. Each cast throws a
		// ClassCastException if that argument has another type. Unlike the load function, the
		// folder path is used as given, without getFilePath.
		SpreadsheetMLPackage pkg = (SpreadsheetMLPackage) this.args.get(0);
		String folderPath = (String) this.args.get(1);
		String fileName = (String) this.args.get(2);

		return saveXlsx.saveFile(pkg, folderPath, fileName);
	}
	
	/*
	 * @see jkr.parser.lib.jmc.formula.structure.Expression#getUsage()
	 */
	@Override
	public String getUsage() {
		return "boolean SAVEXLSX(SpreadsheetMLPackage pkg, String folderPath, String fileName);";
	}

	/*
	 * @see jkr.parser.lib.jmc.formula.structure.Expression#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Save the SpreadsheetMLPackage package as an xlsx file.";
	}
}
