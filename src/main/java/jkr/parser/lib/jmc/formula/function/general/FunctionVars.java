/*
 * Implements the VARS formula function, returning the code blocks of its argument nodes as a
 * List<ICodeBlock> rather than their evaluated values. evaluate(INode) stores the argument nodes
 * in the inherited argNodes field and delegates to evaluate(), which loops over them, so
 * evaluate() depends on that field being filled first.
 */
package jkr.parser.lib.jmc.formula.function.general;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionVars extends Function {

	//==============================================================================
	@Override
	public Object evaluate(INode node) throws EvalException
	{
		argNodes = getArgNodeList(node);
		return evaluate();
	}
	
	//==============================================================================
	@Override
	public Object evaluate() throws EvalException
	{
		// The list keeps argument order with one entry per node, duplicates included; with no
		// arguments it is returned empty.
		List<ICodeBlock> vars = new ArrayList<>();
		for(INode node : argNodes)
		{
			ICodeBlock var = node.getCodeBlock();
			vars.add(var);
		}
		return vars;
	}
	
	//==============================================================================
	@Override
	public String getUsage()
	{
		return "List<ICodeBlock> VARS(ICodeBlock x1, ..., ICodeBlock xn)";
	}

	//==============================================================================
	@Override
	public String getDescription()
	{
		return "Return the list of variables.";
	}

}
