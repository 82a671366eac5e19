/*
 * Holds one plot's coordinate frame in external units: the axis crossing point, the bounds and the
 * tick positions, which Board reads directly when painting axes and grid.
 */
package jkr.graphics.lib.myboard;

public class Axes {
  public double centerX = 0;
  public double centerY = 0;
  public double minX = 0;
  public double minY = 0;
  public double maxX = 1;
  public double maxY = 1;
  /**
   * Empty by default, so Board draws no grid lines until ticks are assigned.
   */
  public double[] TicksX = new double[0];
  public double[] TicksY = new double[0];
  public String[] TickLabelsX = new String[0];
  public String[] TickLabelsY = new String[0];
  
  public Axes() {
  }
  
  public Axes(double xc, double yc, double xmin, double ymin, double xmax, double ymax) {
    centerX = xc;
    centerY = yc;
    minX = xmin;
    minY = ymin;
    maxX = xmax;
    maxY = ymax;
  }
}
