/*
 * Runs an XPath search over a docx main document part. The part comes from the first argument and
 * the expression from the second, and a SearchDocx instance created once per object performs the
 * search and supplies the list returned.
 */
package jedt.jmc.function.io.docx4j.msword;

import java.util.List;

import jedt.action.docx4j.msword.srch.SearchDocx;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;

public class FunctionSrchDocx extends Function {

	private SearchDocx searchDocx;

	public FunctionSrchDocx() {
		searchDocx = new SearchDocx();
	}

	@Override
	public Object evaluate() throws EvalException {
		// The argument must already be a MainDocumentPart, for example one taken from a
		// WordprocessingMLPackage, not the package itself.
		MainDocumentPart doc = (MainDocumentPart) args.get(0);
		String xpath = (String) args.get(1);
		return searchDocx.searchNodesByXPath(doc, xpath);
	}

	@Override
	public String getUsage() {
		return "List<Object> SRCHDOCX(MainDocumentPart  part, Object node, String xpath)";
	}

	@Override
	public String getDescription() {
		return "Search all document elements using a given xpath starting from a given node.";
	}

}
