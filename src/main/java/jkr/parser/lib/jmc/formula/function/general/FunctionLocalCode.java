/*
 * Base for functions that build local code objects: it keeps the formula of the calling node and
 * turns list parameters into sets of code blocks.
 */
package jkr.parser.lib.jmc.formula.function.general;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.lib.jmc.formula.function.Function;

public abstract class FunctionLocalCode extends Function {

	protected IFormula formula;
	
	protected void setFormula(INode node) {
		this.formula = node.getFormula();
	}
	
	/**
	 * Returns a new insertion-ordered set built from the list stored under key, with duplicates
	 * dropped, or null when the key is absent; the stored value must be a List of code blocks.
	 */
	protected Set<ICodeBlock> getVariableSet(String key, Map<String, Object> params){
		if(params.containsKey(key)) {
			Set<ICodeBlock> vars = new LinkedHashSet<>();
			for(ICodeBlock var : (List<ICodeBlock>)params.get(key)) {
				vars.add(var);
			}
			
			return vars;
		}
		
		return null;
	}	
	
}
