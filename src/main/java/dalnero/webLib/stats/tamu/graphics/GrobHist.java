/*
 * Builds a histogram from a copy of one data array and draws it through AWT Graphics or as SVG
 * output. The constructor copies the data and picks a class count with the interquartile-range
 * rule. Every change of class count ends in countData, which rebuilds the shared cx (class left
 * edges) and cy (density heights) arrays that the bounds methods and both painters read. The start
 * and end indexes pick the inclusive slice of data used, and a Normal density curve can be drawn
 * over the bars.
 */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.PrintWriter;

import dalnero.webLib.stats.tamu.stat.Summary;

public class GrobHist extends Grob {
	/**
	 * start and end are inclusive indexes into x; start defaults to 0 and end to the last element.
	 */
	public int start, end, classes, ctype; // datapair counters, number of
											// classes and class type
	private int maxclasses = 100; // max number of classes
	private double x[], y[]; // data pair arrays
	/**
	 * cx holds each class's left edge and cy its count divided by (xsize times the number of
	 * values), so bar areas sum to 1.
	 */
	public double cx[], cy[]; // class count arrays
	private double ybase; // y base
	public double normMn, normSig;
	private double xsize = 1.0; // class width
	private Color color; // current color
	private Font font; // current font
	private boolean colorset = false; // color set flag
	private boolean fontset = false; // font set flag
	private boolean intset = false; // set class interval
	public boolean addnorm = false; // add normal distribution
	public boolean normfit = false; // Normal parameters fitting

	/**
	 * Histogram constructor.
	 * 
	 * @param dx
	 *            X data.
	 */
	public GrobHist(double dx[]) {
		int n = dx.length;
		x = new double[n];
		y = new double[n];
		for (int i = 0; i < n; i++) {
			x[i] = dx[i];
			y[i] = 0;
		}
		end = n - 1;
		ctype = 1;
		// Runs after x is filled and end is set, because setMethod reads both to compute classes
		// and the counts.
		setMethod(ctype);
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

	/**
	 * Changing start or end does not recount; cx and cy keep the slice used by the last setMethod,
	 * setInt or setMaxClasses call that recounted.
	 */
	public void setStart(int point) {
		start = point;
	}

	public void setEnd(int point) {
		end = point;
	}

	/**
	 * Add Normal distribution.
	 */
	public void addNormal() {
		addnorm = true;
		// Mean and deviation are not computed here; paint and paintSVG fit them from the current
		// slice each time they draw.
		normfit = true;
	}

	/**
	 * Add Normal distribution.
	 * 
	 * @param m
	 *            Mean.
	 * @param s
	 *            Standard deviation.
	 */
	public void addNormal(double m, double s) {
		if (s <= 0) {
			return;
		}
		addnorm = true;
		normfit = false;
		normMn = m;
		normSig = s;
	}

	/**
	 * Set interval for classes.
	 * 
	 * @param cl
	 *            Number of classes.
	 */
	public void setInt(int cl) {
		// A non-positive count keeps the previous classes but still recounts, and this count is
		// not clamped to maxclasses.
		if (cl > 0) {
			classes = cl;
			intset = true;
		}
		countData();
	}

	/**
	 * Set maximum number of classes.
	 * 
	 * @param mc
	 *            Max number of classes.
	 */
	public void setMaxClasses(int mc) {
		if (mc > 0) {
			maxclasses = mc;
		}
		// Recounts only when the current class count must shrink to fit the new limit.
		if (classes > maxclasses) {
			classes = maxclasses;
			countData();
		}
	}

	/**
	 * Set default estimating method.
	 * 
	 * @param m
	 *            Method.
	 */
	public void setMethod(int m) {
		if (m < 1 || m > 3) {
			return;
		}
		ctype = m;
		double num, den;
		double cl = 0;
		// For Sturges with 100 values, log2(100) + 1 is about 7.64, which the ceiling makes 8
		// classes.
		num = end - start + 1;
		double[] xa = new double[end - start + 1];
		for (int i = start; i <= end; i++) {
			xa[i - start] = x[i];
		}
		if (ctype == 1) { // interquartile range method
			den = (Summary.pctile(xa, 75) - Summary.pctile(xa, 25))
					* Math.pow(num, (-1.0 / 3));
			cl = (Summary.max(xa) - Summary.min(xa)) / den;
		} else if (ctype == 2) { // Sturges
			cl = Math.log(num) / Math.log(2.0) + 1;
		} else { // Scott
			den = 3.5 * Math.sqrt(Summary.variance(xa))
					* Math.pow(num, (-1.0 / 3));
			cl = (Summary.max(xa) - Summary.min(xa)) / den;
		}
		// When den is zero, a nonzero range gives infinity, whose int cast is clamped to
		// maxclasses, while a zero range gives NaN, which casts to 0 and is raised to 1.
		classes = (int) Math.ceil(cl);
		if (classes < 1) {
			classes = 1;
		}
		if (classes > maxclasses) {
			classes = maxclasses;
		}
		countData();
	}

	/**
	 * Compute class counts and centers.
	 */
	private void countData() {
		double min, max, n;
		boolean found;
		cx = new double[classes];
		cy = new double[classes];
		n = end - start + 1.0;
		// compute x width
		min = x[start];
		max = x[start];
		for (int i = start + 1; i <= end; i++) {
			if (x[i] < min) {
				min = x[i];
			}
			if (x[i] > max) {
				max = x[i];
			}
		}
		// The range is widened by a quarter class width on each side so the smallest value lies
		// strictly above cx[0]; for data 0 to 10 in 5 classes, width 2 becomes 2.2 with edges
		// -0.5, 1.7, 3.9, 6.1, 8.3.
		xsize = (max - min) / classes;
		min -= xsize / 4;
		max += xsize / 4;
		xsize = (max - min) / classes;
		for (int i = 0; i < classes; i++) {
			cx[i] = min + i * xsize;
			cy[i] = 0;
		}
		for (int i = start; i <= end; i++) {
			found = false;
			// Each value goes to the first class whose upper edge cx[j] is at least the value, so
			// a value equal to an edge counts in the lower class.
			for (int j = 1; !found && j < classes; j++) {
				if (!(x[i] > cx[j])) {
					cy[j - 1]++;
					found = true;
				}
			}
			// Values above every inner edge fall in the last class, whose upper bound is not
			// checked.
			if (!found) {
				if (x[i] > cx[classes - 1]) {
					cy[classes - 1]++;
				}
			}
		}
		for (int i = 0; i < classes; i++) {
			cy[i] = cy[i] / (xsize * n);
		}
	}

	public void setColor(Color color) {
		this.color = color;
		colorset = true;
	}

	public void setFont(Font font) {
		this.font = font;
		fontset = true;
	}

	public void setVisible(boolean b) {
		this.isVisible = b;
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
		// Leaves half a class width of margin before the first bar.
		double min = cx[0] - xsize / 2.0;
		return min;
	}

	public double getMinY() {
		if (start > end) {
			return Double.NaN;
		}
		return ybase;
	}

	public double getMaxX() {
		if (start > end) {
			return Double.NaN;
		}
		// Right edge of the last bar, since cx holds left edges.
		double max = cx[classes - 1] + xsize;
		return max;
	}

	public double getMaxY() {
		if (start > end) {
			return Double.NaN;
		}
		double max = cy[0];
		for (int i = 1; i < classes; i++) {
			if (max < cy[i]) {
				max = cy[i];
			}
		}
		return max + ybase;
	}

	public void paint(Graphics g, TMatrix tm) {
		Color prevcolor = g.getColor();
		int w, i, j;
		if (start > end) {
			return;
		}
		if (colorset) {
			g.setColor(color);
		}
		// The last bar has no following edge, so its width comes from xsize mapped through the
		// transform.
		w = tm.calcX(xsize) - tm.calcX(0.0);
		for (j = 0; j < classes - 1; j++) {
			g.drawRect(tm.calcX(cx[j]), tm.calcY(cy[j] + ybase), tm
					.calcX(cx[j + 1])
					- tm.calcX(cx[j]), tm.calcY(ybase) - tm.calcY(cy[j] + ybase));
		}
		// Last bar uses cy and ybase, like the loop above.
		g.drawRect(tm.calcX(cx[j]), tm.calcY(cy[j] + ybase), w, tm.calcY(ybase)
				- tm.calcY(cy[j] + ybase));

		if (addnorm) {
			if (normfit) {
				normMn = 0.0;
				for (i = start; i <= end; i++) {
					normMn += x[i];
				}
				normMn /= (end - start + 1);
				normSig = 0;
				for (i = start; i <= end; i++) {
					normSig += (x[i] - normMn) * (x[i] - normMn);
				}
				// Divides by n - 1; a one-value slice gives 0/0, so normSig is NaN, the check
				// below fails and no curve is drawn.
				normSig /= (end - start);
				normSig = Math.sqrt(normSig);
			}
			if (normSig > 0) {
				int n = 100;
				double[] xs2 = new double[n];
				double[] ys2 = new double[n];
				double off = 0.0;
				double minx = cx[0];
				// Despite its name, maxx is the span from the first left edge to the last bar's
				// right edge, and the 100 curve points are spread evenly over it.
				double maxx = cx[classes - 1] - minx + xsize;
				for (i = 0; i < n; i++) {
					xs2[i] = cx[0] + i * maxx / (n - 1);
					off = (xs2[i] - normMn) / normSig;
					// normal density, 2.5066... is about sqrt(2 pi)
					ys2[i] = Math.exp(-0.5 * off * off)
							/ (normSig * 2.5066282746310007);
				}
				for (i = 0; i < n - 1; i++) {
					g.drawLine(tm.calcX(xs2[i]), tm.calcY(ybase + ys2[i]), tm
							.calcX(xs2[i + 1]), tm.calcY(ybase + ys2[i + 1]));
				}
			}
		}
		if (colorset) {
			g.setColor(prevcolor);
		}
	}

	/**
	 * Mirrors paint but writes SVG elements in color cc and leaves the Graphics color untouched; g
	 * only supplies the default color.
	 */
	public void paintSVG(Graphics g, TMatrix tm, PrintWriter out) {
		if (out == null) {
			return;
		}
		Color prevcolor = g.getColor();
		Color cc = prevcolor;
		int w, i, j;
		if (start > end) {
			return;
		}
		if (colorset) {
			cc = color;
		}
		w = tm.calcX(xsize) - tm.calcX(0.0);
		for (j = 0; j < classes - 1; j++) {
			SVG.drawRect(tm.calcX(cx[j]), tm.calcY(cy[j] + ybase), tm
					.calcX(cx[j + 1])
					- tm.calcX(cx[j]), tm.calcY(ybase) - tm.calcY(cy[j]
					+ ybase), cc, out);
		}
		SVG.drawRect(tm.calcX(cx[j]), tm.calcY(cy[j] + ybase), w, tm.calcY(ybase)
				- tm.calcY(cy[j] + ybase), cc, out);

		if (addnorm) {
			if (normfit) {
				normMn = 0.0;
				for (i = start; i <= end; i++) {
					normMn += x[i];
				}
				normMn /= (end - start + 1);
				normSig = 0;
				for (i = start; i <= end; i++) {
					normSig += (x[i] - normMn) * (x[i] - normMn);
				}
				normSig /= (end - start);
				normSig = Math.sqrt(normSig);
			}
			if (normSig > 0) {
				int n = 100;
				double[] xs2 = new double[n];
				double[] ys2 = new double[n];
				double off = 0.0;
				double minx = cx[0];
				double maxx = cx[classes - 1] - minx + xsize;
				for (i = 0; i < n; i++) {
					xs2[i] = cx[0] + i * maxx / (n - 1);
					off = (xs2[i] - normMn) / normSig;
					// normal density, 2.5066... is about sqrt(2 pi)
					ys2[i] = Math.exp(-0.5 * off * off)
							/ (normSig * 2.5066282746310007);
				}
				for (i = 0; i < n - 1; i++) {
					SVG.drawLine(tm.calcX(xs2[i]), tm.calcY(ybase
							+ ys2[i]), tm.calcX(xs2[i + 1]), tm.calcY(ybase
							+ ys2[i + 1]), cc, out);
				}
			}
		}
	}

	public boolean isVisible = true;
}
