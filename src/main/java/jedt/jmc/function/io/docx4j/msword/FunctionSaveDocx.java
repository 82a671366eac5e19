/*
 * Writes a docx package to disk. It reads the package, a folder path and a file name from three
 * positional arguments and hands them to a SaveDocx action held for the life of the instance. The
 * action's result is returned.
 */
package jedt.jmc.function.io.docx4j.msword;

import jedt.action.docx4j.msword.save.SaveDocx;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;

public class FunctionSaveDocx extends Function {

	private SaveDocx saveDocxFileAction;

	public FunctionSaveDocx() {
		saveDocxFileAction = new SaveDocx();
	}

	@Override
	public Object evaluate() throws EvalException {
		WordprocessingMLPackage pkg = (WordprocessingMLPackage)args.get(0);
		String folderPath = (String)args.get(1);
		String fileName = (String)args.get(2);
		
		// The fourth argument is fixed to true on every call, and a formula using SAVEDOCX cannot
		// change it.
		return saveDocxFileAction.saveFile(pkg, folderPath, fileName, true);
	}

	@Override
	public String getUsage() {
		return "boolean SAVEDOCX(WordprocessingMLPackage pkg, String folderPath, String fileName);";
	}

	@Override
	public String getDescription() {
		return "Save the WordprocessingMLPackage package as a docx file.";
	}

}
