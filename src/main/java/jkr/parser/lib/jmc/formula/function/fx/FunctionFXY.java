/*
 * Builds a code-function object f(x, y) from three argument nodes: the block holding the function
 * value, then the x argument variables, then the y argument variables. evaluate(INode) sets
 * argNodes, args and the formula before evaluate() reads them. Both the x and the y blocks go into
 * the disabled-variable set before the dependency graph is registered with the calculator. The
 * value block and the argument blocks are then stored in the returned object.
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
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionXY;
import jkr.parser.lib.jmc.formula.function.general.FunctionLocalCode;
import jkr.parser.lib.jmc.formula.objects.function.CodeFunctionXY;

public class FunctionFXY extends FunctionLocalCode {

	@Override
	public Object evaluate(INode node) throws EvalException {
		
		argNodes = getArgNodeList(node);		
		args = getArgumentList(node);
		setFormula(node);

		return evaluate();
		
	}
	
	@Override
	public Object evaluate() throws EvalException {
		
		ICodeFunctionXY FXY = new CodeFunctionXY();
		FXY.setCalculator(calculator);
		
		ICodeBlock fx = argNodes.get(0).getCodeBlock();
		
		List<ICodeBlock> xarg = new ArrayList<>(); 
		// Each of the x and y arguments is used directly when it is a list that starts with a code
		// block. Otherwise it becomes the single block of its own argument node.
		if(args.get(1) instanceof List && ((List)args.get(1)).get(0) instanceof ICodeBlock)
			xarg = (List<ICodeBlock>) args.get(1);
		else {
			ICodeBlock xargi = argNodes.get(1).getCodeBlock();
			xarg.add(xargi);
		}
		
		List<ICodeBlock> yarg = new ArrayList<>(); 
		if(args.get(2) instanceof List && ((List)args.get(2)).get(0) instanceof ICodeBlock)
			yarg = (List<ICodeBlock>) args.get(2);
		else {
			ICodeBlock yargi = argNodes.get(2).getCodeBlock();
			yarg.add(yargi);
		}

		
		// The parameter map is the optional fourth argument here, one position later than in the
		// single-variable builder, because the y argument takes the third.
		Map<String, Object> params = args.size()>=4 ? (Map<String, Object>) args.get(3) : 
				new LinkedHashMap<>();
		Set<ICodeBlock> varsEnabled = getVariableSet("VARS_ENABLED", params);
		Set<ICodeBlock> varsDisabled = getVariableSet("VARS_DISABLED", params);
		// When the lookup gives null, a new ordered set is started, so it ends up holding just the
		// x and y blocks.
		if(varsDisabled==null)
			varsDisabled = new LinkedHashSet<>();
	
		for(ICodeBlock xiarg : xarg)
			varsDisabled.add(xiarg);
		for(ICodeBlock yiarg : yarg)
			varsDisabled.add(yiarg);
		
		calculator.addDependencyGraph(formula, fx, varsDisabled, varsEnabled);						
			
		// Unlike the single-variable builder, no function block is set on the result; only the
		// value block and the argument blocks are set.
		FXY.setFunctionValueBlock(fx);
		FXY.setFunctionArgsBlocks(xarg, yarg);
		
		return FXY;
		
	}

	@Override
	public String getUsage() {
		return "FXY(IVariable fx, IVariable xarg, IVariable yarg)";
	}

	@Override
	public String getDescription() {
		return "Returns the function object specified for a given pair of argument variables (x, y)"
				+ " and that returns value in a specified variable.";
	}

}
