/*
 * Extends the line-drawing action with an input data source and with lists of line types and
 * colours.
 */
package jkr.graphics.iAction.draw2D;

import java.awt.Color;
import java.util.List;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.graphics.iLib.oographix.LineType;

public interface IDrawSampleArrayAction extends IDrawLineAction {
  public void setInputDataItem(IInputDataItem inputDataItem);

  public void setLineTypes(List<LineType> lineTypes);

  public void setLineColors(List<Color> lineColors);
}
