/*
 * Reads a variable's value from a code block by name: the name is turned into the quoted,
 * block-qualified form used by the block lookup, and the value of the matching sub-block is
 * returned, or an EvalException is thrown when no block matches.
 */
package jkr.parser.lib.jmc.formula.function.general;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionGetVar extends Function {

	@Override
	public Object evaluate(INode node) throws EvalException {
		// The first argument is needed as a code block node and the second as an evaluated string,
		// so both lists are built.
		this.argNodes = this.getArgNodeList(node);
		
		this.args = this.getArgumentList(node);
		
		return this.evaluate();
	}	
	
	@Override
	public Object evaluate() throws EvalException {
		ICodeBlock block = this.argNodes.get(0).getCodeBlock();
		String vname = (String)this.args.get(1);
		
		//add single quotes if none present
		if(!vname.contains("'")) {
			vname = "'" + vname + "'";
		}
		
		//add parent block name if none present
		String blockName = block.getName();
		// Example: in block calc, the name x becomes 'x' and then calc.'x'; a name already
		// starting with the block name is left as it is.
		if(!vname.startsWith(blockName)) {
			vname = blockName + "." + vname;
		}
		
		ICodeBlock varBlock = block.getCodeBlockByName(vname);
		
		if(varBlock == null) {
			throw new EvalException("GETVAR function failed to identify the variable with the name: " + vname);
		}
		
		return varBlock.getValue();
	}		

	@Override
	public String getUsage() {
		return "Object GETVAR(ICodeBlock codeBlock, String varName);";
	}

	@Override
	public String getDescription() {
		return "return a given variable from a given code block (the code block is executed prior to getting the variable value";
	}

}
