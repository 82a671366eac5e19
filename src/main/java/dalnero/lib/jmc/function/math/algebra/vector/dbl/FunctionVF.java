/*
 * Generates the sequence x0, F(x0), F(F(x0)) and so on, n values in all, by repeatedly evaluating
 * a formula held in the code block of the first argument node. evaluate(INode) must run first,
 * because it fills args and argNodes. Each step writes the previous value into the second
 * argument's code block and then recalculates the first.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class FunctionVF extends Function {

	@Override
	public Object evaluate(INode node) throws EvalException {
		this.args = this.getArgumentList(node);
		this.argNodes = this.getArgNodeList(node);
		return this.evaluate();
	}

	@Override
	public Object evaluate() throws EvalException {

		List<Double> dv = new ArrayList<Double>();
		IVectorDbl V = new VectorDbl();

		ICodeBlock vnext = argNodes.get(0).getCodeBlock();

		ICodeBlock vprev = argNodes.get(1).getCodeBlock();

		Double x0 = ((Number) args.get(2)).doubleValue();

		int n = ((Number) args.get(3)).intValue();

		dv.add(x0);
		Double xprev = x0;
		// An n of 1 or less still gives the one-element vector [x0].
		for (int i = 1; i < n; i++) {
			// set value to previous value
			vprev.setValue(xprev);
			// recalculate
			calculator.recalculate(vnext);
			// The recalculated value is cast to Double, so the formula must produce a Double.
			Double xnext = (Double) vnext.getValue();
			dv.add(xnext);
			xprev = xnext;
		}

		V.setVectorDbl(dv);

		return V;

	}

	@Override
	public String getDescription() {
		return ("VF(IVariable xnext, IVariable xprev, IVariable x0, Number n);");
	}

	@Override
	public String getUsage() {
		return ("Returns a new vector obtained from the mapping x[t+1]=F(x[t]); x[0]=x0; t=0...n");
	}

}
