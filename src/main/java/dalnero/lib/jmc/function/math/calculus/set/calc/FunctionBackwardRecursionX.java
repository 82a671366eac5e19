/*
 * Runs a backward recursion over a discrete tree set. Its inputs are a tree, a terminal function,
 * an objective function and a discount factor, taken in that argument order. A new recursion
 * object is given all four through its setters before runBackwardRecursion is called. The
 * recursion object is then wrapped in the returned output object. Each call builds its own
 * recursion object, so evaluations share no state.
 */
package dalnero.lib.jmc.function.math.calculus.set.calc;

import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionXY;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculator.calculus.set.IBackwardRecursionX;
import dalnero.lib.jmc.objects.math.set.calc.OutputBackwardRecursionX;
import dalnero.lib.math.calculator.calculus.set.BackwardRecursionX;

public class FunctionBackwardRecursionX extends Function{

	public FunctionBackwardRecursionX() {
	}

	
	@Override
	public Object evaluate() throws EvalException {

		ITreeDiscreteX set = (ITreeDiscreteX)args.get(0);
		ICodeFunctionX fT = (ICodeFunctionX)args.get(1);
		ICodeFunctionXY f = (ICodeFunctionXY)args.get(2);
		// Any Number works as the discount; an integer argument such as 1 becomes 1.0.
		double discount = ((Number)args.get(3)).doubleValue();
		
		
		IBackwardRecursionX bwd = new BackwardRecursionX<>();
		bwd.setTreeSetDiscreteX(set);
		bwd.setTerminalFunction(fT);
		bwd.setObjectiveFunction(f);
		bwd.setDiscountFactor(discount);
		
		// Called only after all four setters, so the tree, both functions and the discount are in
		// place when the recursion runs.
		bwd.runBackwardRecursion();
		
		OutputBackwardRecursionX out = new OutputBackwardRecursionX(bwd);
		return out;
	}

	@Override
	public String getUsage() {
		return "BWDTREEX(ITreeSetDiscrete treeSet, IFunctionX terminlFunction, IFunctionXY objFunction, double discount)";
	}

	@Override
	public String getDescription() {
		return "Perfrom backward recursion on tree sets.";
	}

}
