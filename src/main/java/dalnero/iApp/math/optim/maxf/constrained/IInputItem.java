package dalnero.iApp.math.optim.maxf.constrained;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemConstrained;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnList;

/**
 * An item to input the setting for a weak-constrained multiple-variable
 * function and algorithm to find the maximum. An example is the problem for
 * economic agents, i.e. firms or individuals, to maximize the objective
 * function subject to given constraint functions such as budget constraint for
 * a consumer problem.
 */
public interface IInputItem extends IInputDataItem {

    /**
     * Sets the weak-constrained multiple-variable function and algorithm to
     * find the maximum.
     *
     * @param problemConstrained
     *            the weak-constrained multiple-variable function and algorithm
     *            to find the maximum
     */
    public void setProblemConstrained(IProblemConstrained problemConstrained);

    /**
     * Set the list of symbolic multiple function.
     *
     * @param list
     *            the symbolic multiple function
     */
    public void setSymbolicFunctionRnList(ISymbolicFunctionRnList list);

}
