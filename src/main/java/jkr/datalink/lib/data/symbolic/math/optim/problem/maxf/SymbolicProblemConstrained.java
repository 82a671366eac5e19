/*
 * Builds a constrained optimisation problem from a symbolic objective and a symbolic list of
 * constraint functions. It passes both to the inherited setters, then calls the inherited
 * setProblem with the inherited objective and constraint fields plus the start point and bounds.
 * The getters cast the inherited values back to the symbolic interfaces.
 */
package jkr.datalink.lib.data.symbolic.math.optim.problem.maxf;

import java.util.List;

import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnList;
import jkr.datalink.iLib.data.symbolic.math.optim.problem.maxf.ISymbolicProblemConstrained;
import jkr.datalink.lib.data.math.optim.problem.maxf.ProblemConstrained;

public class SymbolicProblemConstrained
	extends ProblemConstrained
	implements ISymbolicProblemConstrained {
	
	public SymbolicProblemConstrained(final ISymbolicFunctionRn FxSymbolic, final ISymbolicFunctionRnList GxSymbolic, final List<Double> x0, final List<Double> xmin, final List<Double> xmax) {
		setFunctionObjective(FxSymbolic);
		setConstraintFunction(GxSymbolic);
		// This runs after both setters, so it reads the fields in the state those setters left
		// them.
		setProblem(this.functionObjective, this.functionConstraint, x0, xmin, xmax);
	}
	
	@Override
	public ISymbolicFunctionRn getFunctionObjective() {
		return (ISymbolicFunctionRn)this.functionObjective;
	}

	@Override
	public ISymbolicFunctionRnList getConstraintFunction() {
		// If the inherited list does not implement ISymbolicFunctionRnList, this cast throws
		// ClassCastException.
		List<ISymbolicFunctionRn> constraint = super.getConstraintFunction();
		return (ISymbolicFunctionRnList)constraint;
	}

}
