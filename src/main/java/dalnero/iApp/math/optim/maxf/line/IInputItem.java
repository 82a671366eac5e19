package dalnero.iApp.math.optim.maxf.line;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemLineSearch;

/**
 * An item to input the setting for a line search maximization problem.
 */
public interface IInputItem extends IInputDataItem {

    /**
     * Sets the line search problem: the function and algorithm to find the
     * maximum.
     *
     * @param problemLineSearch
     *            the line search problem
     */
    public void setProblemLineSearch(IProblemLineSearch problemLineSearch);

}
