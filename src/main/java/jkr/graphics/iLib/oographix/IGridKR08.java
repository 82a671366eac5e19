package jkr.graphics.iLib.oographix;

import java.awt.Color;
import java.awt.Graphics;

import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * Grid contract; painting takes pixel positions that the canvas computes.
 */
public interface IGridKR08 extends MyDrawable2D.Grid2D {
	
	public void setGraphics(Graphics g);
	
	public void setColor(Color color);
	
	/**
	 * Gaps are counted in ticks, not pixels.
	 */
	public void setTickGaps(int xGap, int yGap);

	public void setType(GridType type);


	/** Paint grid
	 * 
	 * @param g Graphics object
	 * @param zero_xy indices of the grid zero for x and y axes
	 * @param start_xy start indices for x and y coordinates of the grid
	 * @param length_x length of region for x grid lines
	 * @param length_y length of region for y grid lines
	 * @param d_x gap parameter for x grid lines 
	 * @param d_y gap parameter for y grid lines 
	 */
	public void paintComponents(Graphics g, int[] zero_xy, int[] start_xy, int length_x, int length_y, int d_x, int d_y);
	
}
