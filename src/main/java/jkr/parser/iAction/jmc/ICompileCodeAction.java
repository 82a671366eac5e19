/*
 * Contract for an action that is given a main code block and returns its compile output as text.
 */
package jkr.parser.iAction.jmc;

import jkr.parser.iLib.math.code.ICodeBlock;

public interface ICompileCodeAction {

	void setMainCodeBlock(ICodeBlock mainCodeBlock);


	// Output Display
	String displayCompileOutput();
}
