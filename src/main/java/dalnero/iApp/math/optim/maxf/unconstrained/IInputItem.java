/*
 * Input-data item for unconstrained maximization that receives its problem through a setter.
 */
package dalnero.iApp.math.optim.maxf.unconstrained;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemUnconstrained;

public interface IInputItem extends IInputDataItem {

void setProblemUnconstrained(IProblemUnconstrained problem);

}
