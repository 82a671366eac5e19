/*
 * Draws grid lines in screen coordinates at a subset of the caller's tick positions. Lines
 * parallel to the y-axis go at selected x ticks from ymin to ymax, and lines parallel to the
 * x-axis go at selected y ticks from xmin to xmax, depending on the grid type. A hidden grid draws
 * nothing. A Graphics stored by setGraphics is used instead of the one passed in.
 */
package jkr.graphics.lib.oographix;

import java.awt.Color;
import java.awt.Graphics;

import jkr.graphics.iLib.oographix.GridType;
import jkr.graphics.iLib.oographix.IGridKR08;

/**
 * Allows fast drawing and control of grids.
 */
public class GridKR08 implements IGridKR08 {

	private GridType type = GridType.XY;
	private Color color = Color.LIGHT_GRAY;
	private int xgap = 5;
	private int ygap = 5;
	/**
	 * Both constructors set this to true.
	 */
	private boolean isVisible;
	private Graphics g;

	/**
	 * Default constructor. Creates a visible XY grid.
	 */
	public GridKR08() {
		type = GridType.XY;
		isVisible = true;
	}

	public GridKR08(GridType type) {
		this.type = type;
		this.isVisible = true;
	}

	public void setGraphics(Graphics g) {
		this.g = g;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setType(GridType type) {
		this.type = type;
	}

	public void setTickGaps(int xgap, int ygap) {
		this.xgap = xgap;
		this.ygap = ygap;
	}

	public void setGridVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void paintComponents(Graphics g, int[] xticks, int[] yticks,
			int xmin, int xmax, int ymin, int ymax) {

		if (!isVisible)
			return;

		if (this.g != null)
			g = this.g;

		g.setColor(color);

		// grid lines parallel to the y-axis (x ticks)
		if (type.equals(GridType.X) || type.equals(GridType.XY)) {
			for (int i = 0; i < xticks.length; i++) {
				// This is i modulo xgap, so with gap 5 lines fall on ticks 0, 5, 10 and so on. A
				// gap of 0 throws ArithmeticException, so gaps must be positive.
				if (i - xgap * (i / xgap) == 0) {
					g.drawLine(xticks[i], ymax, xticks[i], ymin);
				}
			}
		}

		// grid lines parallel to the x-axis (y ticks)
		if (type.equals(GridType.Y) || type.equals(GridType.XY)) {
			for (int i = 0; i < yticks.length; i++) {
				if (i - ygap * (i / ygap) == 0)
					g.drawLine(xmin, yticks[i], xmax, yticks[i]);
			}
		}

	}

}
