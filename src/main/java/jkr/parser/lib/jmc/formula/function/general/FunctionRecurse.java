/*
 * Builds, without running it, a recursion object. The result blocks fx, the current argument
 * blocks xold, their update blocks xnew and a parameter map are handed to a CodeRecursionX
 * together with the calculator and the enclosing formula. Dependency graphs for the formula are
 * registered first, with the xold blocks added to the disabled variables. All four arguments are
 * read, including the parameter map, which evaluate reads without checking the argument count.
 */
package jkr.parser.lib.jmc.formula.function.general;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.objects.function.ICodeRecursionX;
import jkr.parser.lib.jmc.formula.objects.function.CodeRecursionX;

public class FunctionRecurse<X, V> extends FunctionLocalCode {

	@Override
	public Object evaluate(INode node) throws EvalException {
		this.args = this.getArgumentList(node);
		this.argNodes = this.getArgNodeList(node);
		// The formula must be captured before evaluate, which needs it for the dependency graphs
		// and as the recursion's function block.
		this.setFormula(node);
		
		return this.evaluate();
	}	
	
	@Override
	public Object evaluate() throws EvalException {
		List<ICodeBlock> fx = (List<ICodeBlock>)this.args.get(0);
		List<ICodeBlock> xold = (List<ICodeBlock>)this.args.get(1);
		List<ICodeBlock> xnew = (List<ICodeBlock>)this.args.get(2);
		Map<String, Object> params = (Map<String, Object>)this.args.get(3);
		
		ICodeRecursionX recursion = new CodeRecursionX();
		recursion.setCalculator(this.calculator);
		recursion.setParameters(params);
		
		Set<ICodeBlock> varsEnabled = this.getVariableSet("VARS_ENABLED", params);
		Set<ICodeBlock> varsDisabled = this.getVariableSet("VARS_DISABLED", params);
		
		// VARS_DISABLED is optional, so start from an empty set to which the xold blocks can still
		// be added; VARS_ENABLED may stay null.
		if(varsDisabled == null) {
			varsDisabled = new LinkedHashSet<>();
		}
		
		for(ICodeBlock xiold : xold) {
			varsDisabled.add(xiold);
		}
		
		this.calculator.addDependencyGraphs(this.formula, fx, varsDisabled, varsEnabled);
		
		recursion.setFunctionBlock(this.formula);
		// A single result block is passed unwrapped, otherwise the whole list.
		if(fx.size() == 1) {
			recursion.setFunctionValueBlock(fx.get(0));
		} else {
			recursion.setFunctionValueBlock(fx);
		}
		
		// xold are the argument blocks and xnew the blocks whose values are assigned to them after
		// each recalculation.
		recursion.setFunctionArgsBlocks(xold);
		recursion.setFunctionArgsUpdateBlocks(xnew);
		
		return recursion;		
	}	
	
	@Override
	public String getUsage() {
		return "ICodeRecursionX RECURSE(List<ICodeBlock> fx, List<ICodeBlock> xold, List<ICodeBlock> xnew, Map<String, Object> params);";
	}

	@Override
	public String getDescription() {
		return "The function re-runs calculation of a given list of variables z"
				+ " a given number of times."
				+ " After each recalculation of x=>y mapping, the valus of y are assigned to x.";
	}

}
