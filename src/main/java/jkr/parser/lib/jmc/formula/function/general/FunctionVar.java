/*
 * Implements the VAR formula function, which wraps the code block of its first argument node in a
 * CodeBlockObject instead of evaluating that argument. evaluate(INode) collects the argument nodes
 * into the inherited argNodes field and then calls evaluate(), which reads only the first node, so
 * calling evaluate() alone relies on argNodes having been filled by an earlier call.
 */
package jkr.parser.lib.jmc.formula.function.general;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.general.CodeBlockObject;

public class FunctionVar extends Function {

	//==============================================================================
	@Override
	public Object evaluate(INode node) throws EvalException
	{
		// Keeps the unevaluated argument nodes so the no-argument evaluate can reach their code
		// blocks.
		argNodes = getArgNodeList(node);
		return evaluate();
	}
	
	//==============================================================================
	@Override
	public Object evaluate() throws EvalException
	{
		// Only the first node is used and any further arguments are ignored; with no arguments
		// this lookup fails.
		INode node = argNodes.get(0);
		ICodeBlock var = node.getCodeBlock();
		return new CodeBlockObject(var);
	}
	
	//==============================================================================
	@Override
	public String getUsage()
	{
		return "CodeBlockObject VAR(ICodeBlock x1)";
	}

	//==============================================================================
	@Override
	public String getDescription()
	{
		return "Return the variable object with a reference to a given code block.";
	}

}
