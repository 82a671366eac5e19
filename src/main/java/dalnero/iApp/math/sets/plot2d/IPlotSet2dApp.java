/*
 * Combines the application and traceable contracts for 2D set plotting, adding nothing.
 */
package dalnero.iApp.math.sets.plot2d;

import jkr.aspects.tracing.ITraceable;
import jkr.core.iApp.IAbstractApplication;

public interface IPlotSet2dApp extends IAbstractApplication, ITraceable{

}
