/*
 * Defines an ActionListener that draws x/y lines on a MyDrawable2D. It offers default line type,
 * colour and size, plus per-line setters that take the same xLabel and precision arguments as
 * setXY.
 */
package jkr.graphics.iAction.draw2D;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.List;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

public interface IDrawLineAction extends ActionListener {
  public void setMyDrawable2D(MyDrawable2D drawable);

  public void setApplicationItem(IAbstractApplicationItem applicationItem);

  /**
   * x and y are separate lists of equal meaning by position; xLabel and precision are passed along
   * with them.
   */
  public void setXY(List<Double> x, List<Double> y, String xLabel, int precision);

  public void setLineTypeDefault(LineType lineType);

  public void setLineType(LineType lineType, String xLabel, int precision);

  public void setLineColorDefault(Color color);

  public void setLineColor(Color lineColor, String xLabel, int precision);

  public void setLineSizeDefault(int lineSize);

  public void setLineSize(int lineSize, String xLabel, int precision);

  public void setCanvasSize(int width, int height);

  public void reset();

  public MyDrawable2D getMyDrawable2D();
}
