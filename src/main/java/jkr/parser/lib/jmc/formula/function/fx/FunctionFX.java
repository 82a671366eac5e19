/*
 * Builds a code-function object f(x) whose value comes from the code block of the first argument
 * node and whose argument variables come from the second argument. evaluate(INode) must set
 * argNodes, args and the formula before evaluate() runs, because evaluate() reads all three. The
 * argument blocks are added to the disabled-variable set before the dependency graph is registered
 * with the calculator. The formula, the value block and the argument blocks are then stored in the
 * returned object.
 */
package jkr.parser.lib.jmc.formula.function.fx;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;
import jkr.parser.lib.jmc.formula.function.general.FunctionLocalCode;
import jkr.parser.lib.jmc.formula.objects.function.CodeFunctionX;

public class FunctionFX<X, V> extends FunctionLocalCode {

	@Override
	public Object evaluate(INode node) throws EvalException {
		argNodes = getArgNodeList(node);		
		args = getArgumentList(node);
		setFormula(node);

		return evaluate();					
	}
	
	@Override
	public Object evaluate() throws EvalException {
		// f(x), x - argument
		ICodeFunctionX<X, V> FX = new CodeFunctionX<X, V>();
		FX.setCalculator(calculator);
		
		ICodeBlock fx = argNodes.get(0).getCodeBlock();
		
		List<ICodeBlock> xarg = new ArrayList<>(); 
		// A list whose first item is a code block is used directly as the argument list. Anything
		// else falls back to the block of the second argument node, which gives a one-item list.
		if(args.get(1) instanceof List && ((List)args.get(1)).get(0) instanceof ICodeBlock)
			xarg = (List<ICodeBlock>) args.get(1);
		else {
			ICodeBlock xargi = argNodes.get(1).getCodeBlock();
			xarg.add(xargi);
		}
		
		
		// The optional third argument is a parameter map, from which the VARS_ENABLED and
		// VARS_DISABLED sets are looked up; without it an empty map is used.
		Map<String, Object> params = args.size()>=3 ? (Map<String, Object>) args.get(2) : 
			new LinkedHashMap<>();
				
		Set<ICodeBlock> varsEnabled = getVariableSet("VARS_ENABLED", params);
		Set<ICodeBlock> varsDisabled = getVariableSet("VARS_DISABLED", params);
		// When the lookup gives null, a new ordered set is started so that the argument blocks can
		// still be added to it.
		if(varsDisabled==null)
			varsDisabled = new LinkedHashSet<>();
	
		for(ICodeBlock xiarg : xarg)
			varsDisabled.add(xiarg);
		
		calculator.addDependencyGraph(formula, fx, varsDisabled, varsEnabled);						
		
		FX.setFunctionBlock(formula);
		FX.setFunctionValueBlock(fx);
		FX.setFunctionArgsBlocks(xarg);
		
		return FX;
	}


	@Override
	public String getUsage() {
		return "ICodeFunctionX FX(ICodeBlock fx, List<ICodeBlock> xarg)";
	}

	@Override
	public String getDescription() {
		return "Returns the function object specified for a given argument variable"
				+ " and that returns value in a specified variable.";
	}

}
