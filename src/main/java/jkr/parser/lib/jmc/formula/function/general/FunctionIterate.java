/*
 * Builds, without running it, an iteration object over local code. From a list of result blocks, a
 * map of argument variables to their value lists and an optional parameter map, it configures a
 * CodeIterationX with the calculator, the enclosing formula and the argument blocks. Before
 * returning, it registers dependency graphs for the formula, with the iterated argument blocks
 * added to the disabled variables.
 */
package jkr.parser.lib.jmc.formula.function.general;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.objects.function.ICodeIterationX;
import jkr.parser.lib.jmc.formula.objects.function.CodeIterationX;
import jkr.parser.lib.jmc.formula.objects.general.CodeBlockObject;

public class FunctionIterate<X, V> extends FunctionLocalCode {

	@Override
	public Object evaluate(INode node) throws EvalException {
		this.args = this.getArgumentList(node);
		this.argNodes = this.getArgNodeList(node);
		// The enclosing formula must be captured before evaluate, which passes it both to the
		// dependency graph registration and to the iteration.
		this.setFormula(node);
		return this.evaluate();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		List<ICodeBlock> fx = (List<ICodeBlock>)this.args.get(0);
		Map<CodeBlockObject, List<Object>> xargValues = (Map<CodeBlockObject, List<Object>>)this.args.get(1);
		
		List<ICodeBlock> xarg = new ArrayList<>();
		Map<ICodeBlock, List<Object>> _xargValues = new LinkedHashMap<>();
		
		// Unwraps each CodeBlockObject key to its code block; the iteration order of the given map
		// fixes the order of xarg.
		for(CodeBlockObject codeBlockObj : xargValues.keySet()) {
			ICodeBlock codeBlock = codeBlockObj.getCodeBlock();
			xarg.add(codeBlock);
			
			List<Object> values = xargValues.get(codeBlockObj);
			_xargValues.put(codeBlock, values);
		}
		
		// The parameter map is optional and read from the third argument.
		Map<String, Object> params = this.args.size() >= 3 ? (Map<String, Object>)this.args.get(2) : new LinkedHashMap<>();		
		
		ICodeIterationX iteration = new CodeIterationX();		
		
		iteration.setCalculator(this.calculator);
		iteration.setParameters(params);
		
		Set<ICodeBlock> varsEnabled = this.getVariableSet("VARS_ENABLED", params);
		Set<ICodeBlock> varsDisabled = this.getVariableSet("VARS_DISABLED", params);
		
		// VARS_DISABLED is optional, so start from an empty set to which the argument blocks can
		// still be added; VARS_ENABLED may stay null and is passed on as it is.
		if(varsDisabled == null) {
			varsDisabled = new LinkedHashSet<>();
		}
		
		// Each iterated argument block joins the disabled set passed to the dependency graphs.
		for(ICodeBlock xiarg : xarg) {
			varsDisabled.add(xiarg);
		}		
		
		this.calculator.addDependencyGraphs(this.formula, fx, varsDisabled, varsEnabled);
		
		iteration.setFunctionBlock(this.formula);
		
		// A single result block is passed unwrapped, otherwise the whole list.
		if(fx.size() == 1) {
			iteration.setFunctionValueBlock(fx.get(0));
		} else {
			iteration.setFunctionValueBlock(fx);
		}
		
		iteration.setFunctionArgsBlocks(xarg);
		iteration.setFunctionArgsValues(_xargValues);
		
		return iteration;		
	}	
	
	@Override
	public String getUsage() {
		return "ICodeIterationX ITERATE(List<ICodeBlock> fx, Map<CodeBlockObject, List> vars, Map<String, Object> params);";
	}

	@Override
	public String getDescription() {
		return "Perform local code iteration over the list of variables.";
	}

}
