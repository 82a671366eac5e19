package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.PrintWriter;

public class GrobFreq extends Grob {
	private int start, end, gap; // data pair counters and gap
	private double x[], y[]; // data pair arrays
	private double xsize = 1.0, ybase; // width and base
	private Color color; // current color
	private Font font; // current font
	private boolean colorset = false; // color set flag
	private boolean fontset = false; // font set flag
	private boolean fill = false; // fill flag

	/**
	 * Frequency diagram constructor.
	 * 
	 * @param dx
	 *            X data.
	 * @param dy
	 *            Y data.
	 */
	public GrobFreq(double dx[], double dy[]) {
		// On mismatched lengths the arrays stay null and end stays 0, so start equals end and a
		// later paint or min/max call fails on the null array.
		if (dx.length != dy.length) {
			return;
		}
		int n = dx.length;
		x = new double[n];
		y = new double[n];
		for (int i = 0; i < n; i++) {
			x[i] = dx[i];
			y[i] = dy[i];
		}
		// By default the full data range is used; start and end are inclusive indices.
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

	/**
	 * Sets fill mode.
	 * 
	 * @param mode
	 *            Fill rectangle true/false.
	 */
	public void setFill(boolean mode) {
		fill = mode;
	}

	/**
	 * Set between bars gap.
	 * 
	 * @param width
	 *            Gap width.
	 */
	public void setGap(int width) {
		if (width < 0) {
			width = 0;
		}
		// Gap is clamped to 0..10 pixels and split in half per side in paint, so odd values lose
		// one pixel.
		if (width > 10) {
			width = 10;
		}
		gap = width;
	}

	/**
	 * Set bar width.
	 * 
	 * @param width
	 *            Width.
	 */
	public void setXsize(double width) {
		// Non-positive widths are ignored, keeping the previous bar width.
		if (width <= 0) {
			return;
		}
		xsize = width;
	}

	/**
	 * Sets base.
	 * 
	 * @param yb
	 *            Base.
	 */
	public void setYbase(double yb) {
		ybase = yb;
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
		// An empty or inverted index range reports NaN so no bounds are contributed.
		if (start > end) {
			return Double.NaN;
		}
		double min = x[start];
		for (int i = start + 1; i <= end; i++) {
			if (min > x[i]) {
				min = x[i];
			}
		}
		return min;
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
		double max = x[start];
		for (int i = start + 1; i <= end; i++) {
			if (max < x[i]) {
				max = x[i];
			}
		}
		return max;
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
		int w, gp;
		double xs;
		if (start > end) {
			return;
		}
		if (colorset) {
			g.setColor(color);
		}
		// compute actual gap on screen
		gp = gap / 2;
		xs = xsize / 2.0;
		for (int i = start; i <= end; i++) {
			// Bar spans [x - xsize/2, x + xsize/2] and loses gp pixels on each side. With xsize
			// 1.0 mapping to 20 pixels and gap 5, gp is 2 and w is 20 - 4 = 16.
			w = tm.calcX(x[i] - xs + xsize) - tm.calcX(x[i] - xs) - 2 * gp;
			// A gap wider than the bar on screen would give zero or negative width, so at least
			// one pixel is always drawn.
			if (w <= 0) {
				w = 1;
			}
			if (fill) {
				// Rectangle height must be positive, so the top edge is whichever of y and ybase
				// sits higher on screen; bars below the base hang down from it.
				if (y[i] >= ybase) {
					g.fillRect(tm.calcX(x[i] - xs) + gp, tm.calcY(y[i]), w,
							tm.calcY(ybase) - tm.calcY(y[i]));
				} else {
					g.fillRect(tm.calcX(x[i] - xs) + gp, tm.calcY(ybase), w,
							tm.calcY(y[i]) - tm.calcY(ybase));
				}
			} else {
				if (y[i] >= ybase) {
					g.drawRect(tm.calcX(x[i] - xs) + gp, tm.calcY(y[i]), w,
							tm.calcY(ybase) - tm.calcY(y[i]));
				} else {
					g.drawRect(tm.calcX(x[i] - xs) + gp, tm.calcY(ybase), w,
							tm.calcY(y[i]) - tm.calcY(ybase));
				}
			}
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
		int w, gp;
		double xs;
		if (start > end) {
			return;
		}
		if (colorset) {
			cc = color;
		}
		// compute actual gap on screen
		gp = gap / 2;
		xs = xsize / 2.0;
		for (int i = start; i <= end; i++) {
			// Same geometry as paint, but the color goes to the SVG writer and the Graphics color
			// is never changed.
			w = tm.calcX(x[i] - xs + xsize) - tm.calcX(x[i] - xs) - 2 * gp;
			if (w <= 0) {
				w = 1;
			}
			if (fill) {
				if (y[i] >= ybase) {
					SVG.fillRect(tm.calcX(x[i] - xs) + gp, tm.calcY(y[i]), w,
							tm.calcY(ybase) - tm.calcY(y[i]), cc, out);
				} else {
					SVG.fillRect(tm.calcX(x[i] - xs) + gp, tm.calcY(ybase), w,
							tm.calcY(y[i]) - tm.calcY(ybase), cc, out);
				}
			} else {
				if (y[i] >= ybase) {
					SVG.drawRect(tm.calcX(x[i] - xs) + gp, tm.calcY(y[i]), w,
							tm.calcY(ybase) - tm.calcY(y[i]), cc, out);
				} else {
					SVG.drawRect(tm.calcX(x[i] - xs) + gp, tm.calcY(ybase), w,
							tm.calcY(y[i]) - tm.calcY(ybase), cc, out);
				}
			}
		}
	}
}
