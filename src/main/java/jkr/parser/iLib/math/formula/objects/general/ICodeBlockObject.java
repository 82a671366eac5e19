/*
 * Contract for any object that exposes a backing code block.
 */
package jkr.parser.iLib.math.formula.objects.general;

import jkr.parser.iLib.math.code.ICodeBlock;

public interface ICodeBlockObject {
	public ICodeBlock getCodeBlock();
}
