/*
 * Declares a code parser. It is configured with a map of system parameters and a formula parser,
 * and it parses a code string, reporting failure as CodeParserException. It exposes the resulting
 * main code block, and getNewCodeParser supplies another parser instance.
 */
package jkr.parser.iLib.math.code;

import java.util.Map;

import jkr.parser.iLib.math.code.exception.CodeParserException;
import jkr.parser.iLib.math.formula.IFormulaParser;

public interface ICodeParser {
	public void setParameters(Map<String, Object> system);
	public void setFormulaParser(IFormulaParser formulaParser);
	public void parseCode(String codeString) throws CodeParserException;
	public IFormulaParser getFormulaParser();
	public ICodeBlock getMainCodeBlock();
	public ICodeParser getNewCodeParser();
}
