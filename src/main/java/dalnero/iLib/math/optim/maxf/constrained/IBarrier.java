/*
 * Extends the constrained solver with a settable barrier function of a point and reports which
 * barrier kind is in use.
 */
package dalnero.iLib.math.optim.maxf.constrained;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IBarrier extends IConstrainedSolver {

  public void setBarrierFunction(IFunctionX<List<Double>, Double> function);

  public BarrierFunctionType getBarrierFunctionType();

}
