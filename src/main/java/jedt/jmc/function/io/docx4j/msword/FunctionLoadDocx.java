/*
 * Loads a docx file through a LoadDocx action created once per instance and reused on each call.
 * The path is the first argument, and whatever loadFile returns becomes the function's result.
 */
package jedt.jmc.function.io.docx4j.msword;

import jedt.action.docx4j.msword.load.LoadDocx;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;

public class FunctionLoadDocx extends Function {

	private LoadDocx loadDocxFileAction;

	public FunctionLoadDocx() {
		loadDocxFileAction = new LoadDocx();
	}

	@Override
	public Object evaluate() throws EvalException {
		String filePath = (String) args.get(0);
		
		// The path goes to the loader exactly as given. Unlike the file functions in this package,
		// it is not passed through PathResolver.
		return loadDocxFileAction.loadFile(filePath);
	}

	@Override
	public String getUsage() {
		return "WordprocessingMLPackage LOADDOCX(String filePath);";
	}

	@Override
	public String getDescription() {
		return "Read the MS Office docx file using docx4j package and return the package object (the top object from other parts of the document can be retrieved)";
	}

}
