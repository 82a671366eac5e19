/*
 * Wraps one code block so it can be handled as a formula object, shown as the block's name in
 * square brackets, e.g. [main].
 */
package jkr.parser.lib.jmc.formula.objects.general;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.objects.general.ICodeBlockObject;

public class CodeBlockObject implements ICodeBlockObject {

	private ICodeBlock codeBlock;

	public CodeBlockObject(final ICodeBlock codeBlock) {

		this.codeBlock = codeBlock;

	}

	@Override
	public ICodeBlock getCodeBlock() {
		return codeBlock;
	}

	@Override
	public String toString() {

		return new StringBuilder().append("[").append(codeBlock.getName()).append("]").toString();
	}

}
