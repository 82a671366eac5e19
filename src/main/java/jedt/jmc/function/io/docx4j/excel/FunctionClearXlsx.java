/*
 * Exposes a formula function that loads the xlsx file named by its single argument, clears it with
 * EditXlsx, saves it back under the same folder and file name, and returns the package. The
 * helpers are created once per function object and reused on every evaluation.
 */
package jedt.jmc.function.io.docx4j.excel;

import jedt.action.docx4j.excel.EditXlsx;
import jedt.action.docx4j.excel.LoadXlsx;
import jedt.action.docx4j.excel.SaveXlsx;
import jedt.lib.docx4j.excel.WorkbookStructure;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;

/**
 * A function object to clear .xlsx file using docx4j.<br>
 * 
 */
public class FunctionClearXlsx extends Function {
	private LoadXlsx loadXlsx = new LoadXlsx();
	private SaveXlsx saveXlsx = new SaveXlsx();
	private EditXlsx editXlsx = new EditXlsx();
	private WorkbookStructure wbstruc;

	/**
	 * No-arg constructor.
	 */
	public FunctionClearXlsx() {
		super();
	}

	/*
	 * @see jkr.parser.lib.jmc.formula.function.Function#evaluate()
	 */
	@Override
	public Object evaluate() throws EvalException {
		// The path is resolved once, and the folder and file name are split from it, so the save
		// overwrites exactly the file that was loaded.
		String filePath = getFilePath((String) this.args.get(0));
		String folderPath = getFolderPath(filePath);
		String fileName = getFileName(filePath);
		SpreadsheetMLPackage pkg = loadXlsx.loadFile(filePath);
		wbstruc = new WorkbookStructure(pkg);
		
		editXlsx.clean(wbstruc);
		// Taken from the structure after cleaning so that the returned package is the one that
		// gets saved.
		pkg = wbstruc.getSpreadsheetMLPackage();
		
		// overwrite the source file with the cleared package
		saveXlsx.saveFile(wbstruc.getSpreadsheetMLPackage(), folderPath, fileName);
		return pkg;
	}

	/*
	 * @see jkr.parser.lib.jmc.formula.structure.Expression#getUsage()
	 */
	@Override
	public String getUsage() {
		return "SpreadsheetMLPackage CLEARXLSX(String folderPath, String fileName);";
	}

	/*
	 * @see jkr.parser.lib.jmc.formula.structure.Expression#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Clear the MS Office xlsx file using docx4j package and return the package object (the top object from other parts of the document can be retrieved) of the cleared file";
	}
}
