package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.PrintWriter;

public class GrobHlines extends Grob {
	private int start, end; // data pair counters
	private double x; // common x
	private double y[]; // y array
	private Color color; // current color
	private Font font; // current font
	private boolean colorset = false; // color set flag
	private boolean fontset = false; // font set flag

	/**
	 * Horizontal lines constructor.
	 * 
	 * @param dx
	 *            X position.
	 * @param dy
	 *            Y value.
	 */
	public GrobHlines(double dx, double dy) {
		x = dx;
		y = new double[1];
		y[0] = dy;
		// A single value gives the index range 0..0.
		end = 0;
	}

	/**
	 * Horizontal lines constructor.
	 * 
	 * @param dx
	 *            X position.
	 * @param dy
	 *            Y values.
	 */
	public GrobHlines(double dx, double dy[]) {
		x = dx;
		int n = dy.length;
		y = new double[n];
		for (int i = 0; i < n; i++) {
			y[i] = dy[i];
		}
		// An empty array sets end to -1, so every bound reports NaN and nothing is painted.
		end = n - 1;
	}

	/**
	 * Set starting point.
	 * 
	 * @param point
	 *            Starting point index.
	 */
	public void setStart(int point) {
		start = point;
	}

	/**
	 * Set ending point.
	 * 
	 * @param point
	 *            Ending point index.
	 */
	public void setEnd(int point) {
		end = point;
	}

	public void setColor(Color color) {
		this.color = color;
		colorset = true;
	}

	public void setFont(Font font) {
		this.font = font;
		fontset = true;
	}

	public void setStyle(int mode) {
		// points and/or lines thickness
	}

	public void setPointSize(int size) {
		// point/character size
	}

	public double getMinX() {
		if (start > end) {
			return Double.NaN;
		}
		// Both x bounds equal the single common x, so this object adds zero width to the plot
		// extent.
		return x;
	}

	public double getMinY() {
		if (start > end) {
			return Double.NaN;
		}
		double min = y[start];
		for (int i = start + 1; i <= end; i++) {
			if (min > y[i]) {
				min = y[i];
			}
		}
		return min;
	}

	public double getMaxX() {
		if (start > end) {
			return Double.NaN;
		}
		return x;
	}

	public double getMaxY() {
		if (start > end) {
			return Double.NaN;
		}
		double max = y[start];
		for (int i = start + 1; i <= end; i++) {
			if (max < y[i]) {
				max = y[i];
			}
		}
		return max;
	}

	public void paint(Graphics g, TMatrix tm) {
		Color prevcolor = g.getColor();
		if (start > end) {
			return;
		}
		if (colorset) {
			g.setColor(color);
		}
		for (int i = start; i <= end; i++) {
			// Lines always span the full plot width regardless of x, which only feeds the reported
			// bounds.
			g
					.drawLine(tm.minX(), tm.calcY(y[i]), tm.maxX(), tm
							.calcY(y[i]));
		}
		if (colorset) {
			g.setColor(prevcolor);
		}
	}

	public void setVisible(boolean b) {

	}

	public void paintSVG(Graphics g, TMatrix tm, PrintWriter out) {
		if (out == null) {
			return;
		}
		Color prevcolor = g.getColor();
		Color cc = prevcolor;
		if (start > end) {
			return;
		}
		if (colorset) {
			cc = color;
		}
		for (int i = start; i <= end; i++) {
			// Color is passed to the SVG writer; the Graphics color is left untouched.
			SVG
					.drawLine(tm.minX(), tm.calcY(y[i]), tm.maxX(),
							tm.calcY(y[i]), cc, out);
		}
	}
}
