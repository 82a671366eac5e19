/*
 * Contract for loading equation code from a file or a string, using a supplied parser and
 * calculator. It parses the equation list and exposes the code, main code block, equation strings,
 * variable table and text document.
 */
package jkr.parser.iAction.jmc.equation;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.text.Document;

import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.code.ICodeParser;

public interface ILoadCodeAction {

	// Class codes
	public static final int OBJECT_FIRST = -3;
	public static final int OBJECT_LAST = -2;
	public static final int OBJECT_ALL = -1;


	// Setter
	void setBaseFolder(String codeBaseFolder);
	void setCodeFolder(String codeFolder);
	void setCodeParser(ICodeParser codeParser);
	void setCalculator(ICalculator calculator);


	// Load code
	void loadCodeFromFile(String codeFile) throws IOException;
	void loadCode(String code) throws IOException;


	// Getter
	List<ICodeBlock> getVariables(Class classObject, int classObjectIndex) throws IOException;
	List<Object> getObjects(Class classObject, int classObjectIndex) throws IOException;


	// Parse
	void parseEquationList();


	// Output Display
	Document getCodeDocument();

	String getCode();
	ICodeBlock getMainCodeBlock();
	Map<String, List<String>> getEquationStringList();
	ICodeBlockTable getVariableTable();
	ICalculator getCalculator();
}
