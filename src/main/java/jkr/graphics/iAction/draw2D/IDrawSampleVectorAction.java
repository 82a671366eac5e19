/*
 * A line-drawing action that takes its data from a statistics data vector.
 */
package jkr.graphics.iAction.draw2D;

import jkr.datalink.iLib.data.stats.IStatsDataVector;

public interface IDrawSampleVectorAction extends IDrawLineAction {

  public void setStatsDataVector(IStatsDataVector statsDataVector);

}
