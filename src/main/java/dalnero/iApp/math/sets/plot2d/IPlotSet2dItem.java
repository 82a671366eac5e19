/*
 * Application item type for 2D set plotting; adds no members.
 */
package dalnero.iApp.math.sets.plot2d;

import jkr.core.iApp.IAbstractApplicationItem;

public interface IPlotSet2dItem extends IAbstractApplicationItem {

}
