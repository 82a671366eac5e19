package jkr.graphics.iLib.oographix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * Axis contract used by the canvas; ticks may come with explicit labels or be computed from a
 * range.
 */
public interface IAxisKR08 extends MyDrawable2D.Axis2D {

	public void setGraphics(Graphics g);
	
	public void setType(AxisType type);
	
	public void setTicks(double[] t);
	public void setTicks(double[] t, String[] labels);
	
	public void setTickCount(int n);

	public void setLongTickGap(int ntick);

	public void setFont(Font fnt);
	
	public void setColor(Color cl);

	public void setNdigits(int n);

	/**
	 * Builds ticks spanning the range from min to max, used when no explicit ticks are given.
	 */
	public void setDefaultTicks(double min, double max);

	public AxisType getType();
	
	public double[] getTicks();
	
	/** Paints an Axis.
	 * 
	 * @param g	Graphics
	 * @param pos position (index of the location and point of intersection with another axis) 
	 * 				on the other axis
	 * @param disp displacement between the corresponding point on the axis and the plot area
	 * */
	public void paintComponent(Graphics g, int[] pos, int disp);
	
}
