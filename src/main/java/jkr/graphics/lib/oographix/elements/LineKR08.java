/*
 * Draws a series of points in data coordinates as a line or as markers, chosen by lineType. LINE
 * draws each segment plus a band polygon offset sideways by sizes[i] pixels, with a triangle
 * closing the gap at each joint. CIRCLE and SQUARE draw markers of size sizes[i] centered on each
 * point, and CHAR draws ch there. The constructors truncate to the shorter of x and y, set order 2
 * and type LINE, then call setDefaults and updateElement for bounds.
 */
package jkr.graphics.lib.oographix.elements;

import java.awt.Graphics;
import java.util.List;

import jkr.graphics.iLib.oographix.ElementType;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.iLib.oographix.elements.ILineKR08;
import jkr.graphics.lib.oographix.ElementKR08;
import jkr.graphics.lib.oographix.TransformKR08;

public class LineKR08 extends ElementKR08 implements ILineKR08 {

	protected LineType lineType = LineType.LINE;

	protected double[] x;
	protected double[] y;

	protected char ch = '*';

	/**
	 * Leaves empty arrays without calling setDefaults, so no per-point colors or sizes are set up.
	 */
	public LineKR08() {
		this.x = new double[0];
		this.y = new double[0];
	}

	public LineKR08(String id, double[] x, double[] y) {
		super(id);
		order = 2;
		this.type = ElementType.LINE;
		this.x = x;
		this.y = y;
		setDefaults(Math.min(x.length, y.length));
		updateElement();
	}

	public LineKR08(String id, Double[] x, Double[] y) {
		super(id);
		order = 2;
		this.type = ElementType.LINE;
		int n = Math.min(x.length, y.length);
		this.x = new double[n];
		this.y = new double[n];
		for (int i = 0; i < n; i++) {
			this.x[i] = x[i];
			this.y[i] = y[i];
		}
		setDefaults(n);
		updateElement();
	}

	public LineKR08(String id, List<Number> x, List<Number> y) {
		super(id);
		order = 2;
		this.type = ElementType.LINE;
		int n = Math.min(x.size(), y.size());
		this.x = new double[n];
		this.y = new double[n];
		int i = 0;
		// Copying stops at n, so extra entries in the longer list are dropped.
		for (Number xi : x) {
			if (i >= n)
				break;
			this.x[i] = xi.doubleValue();
			i++;
		}
		i = 0;
		for (Number yi : y) {
			if (i >= n)
				break;
			this.y[i] = yi.doubleValue();
			i++;
		}
		setDefaults(n);
		updateElement();
	}

	@Override
	public LineType getLineType() {
		return lineType;
	}

	@Override
	public void setLineType(LineType lineType) {
		this.lineType = lineType;
	}

	@Override
	public void setXY(double[] x, double[] y) {
		this.x = x;
		this.y = y;
		setDefaults(Math.min(x.length, y.length));
		updateElement();
	}

	@Override
	public double[] getX() {
		return x;
	}

	@Override
	public double[] getY() {
		return y;
	}

	@Override
	public void updateElement() {
		setBounds(x, y);
	}

	@Override
	public void paintComponent(Graphics g, TransformKR08 transformer) {
		super.paintComponent(g, transformer);
		int[][] xyi = transformer.transform(x, y);
		int n = Math.min(x.length, y.length);
		int[] b_prev = null;
		int[] a = new int[2];
		int[] b = new int[2];
		// Segment i runs from point i-1 to point i and uses point i's color and size.
		for (int i = 0; i < n; i++) {
			g.setColor(colors[i]);
			switch (lineType) {
			case LINE:
				if (i > 0) {
					a[0] = xyi[0][i - 1];
					a[1] = xyi[1][i - 1];
					b[0] = xyi[0][i];
					b[1] = xyi[1][i];
					double d = distance(a, b);
					// Zero-length segments skip the band because getC divides by d. The line is
					// still drawn, and b_prev keeps the previous band end.
					if (d > 0) {
						// Both offsets land on the same side of the segment. For a=(0,0), b=(10,0)
						// and size 2, a_=(0,-2) and b_=(10,-2), giving a rectangle 2 pixels wide.
						int[] a_ = getC(b, a, sizes[i], d, -1);
						int[] b_ = getC(a, b, sizes[i], d, 1);
						// The triangle from a and a_ to the previous band's far corner fills the
						// wedge left at the joint between two bands.
						if (b_prev != null) {
							int nPoints = 3;
							int[] xPoints = new int[nPoints];
							int[] yPoints = new int[nPoints];
							xPoints[0] = a[0];
							xPoints[1] = a_[0];
							xPoints[2] = b_prev[0];
							yPoints[0] = a[1];
							yPoints[1] = a_[1];
							yPoints[2] = b_prev[1];
							if (isPointFilled) {
								g.fillPolygon(xPoints, yPoints, nPoints);
							} else {
								g.drawPolygon(xPoints, yPoints, nPoints);
							}
						}
						int nPoints = 4;
						int[] xPoints = new int[nPoints];
						int[] yPoints = new int[nPoints];
						xPoints[0] = a[0];
						xPoints[1] = b[0];
						xPoints[2] = b_[0];
						xPoints[3] = a_[0];
						yPoints[0] = a[1];
						yPoints[1] = b[1];
						yPoints[2] = b_[1];
						yPoints[3] = a_[1];
						if (isPointFilled) {
							g.fillPolygon(xPoints, yPoints, nPoints);
						} else {
							g.drawPolygon(xPoints, yPoints, nPoints);
						}
						b_prev = b_;
					}
					g.drawLine(a[0], a[1], b[0], b[1]);
				}
				break;
			case CIRCLE:
				if (isPointFilled)
					g.fillOval(xyi[0][i] - sizes[i] / 2, xyi[1][i] - sizes[i] / 2, sizes[i],
							sizes[i]);
				else
					g.drawOval(xyi[0][i] - sizes[i] / 2, xyi[1][i] - sizes[i] / 2, sizes[i],
							sizes[i]);
				break;
			case SQUARE:
				if (isPointFilled)
					g.fillRect(xyi[0][i] - sizes[i] / 2, xyi[1][i] - sizes[i] / 2, sizes[i],
							sizes[i]);
				else
					g.drawRect(xyi[0][i] - sizes[i] / 2, xyi[1][i] - sizes[i] / 2, sizes[i],
							sizes[i]);
				break;
			case CHAR: {
				g.setFont(fonts[i]);
				g.drawString(ch + "", xyi[0][i], xyi[1][i]);
				break;
			}
			default:
				break;
			}
		}
	}

	private double distance(int[] a, int[] b) {
		return Math.sqrt((a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1]));
	}

	/**
	 * Returns b moved by s pixels perpendicular to the segment from a to b; alpha = s/d scales the
	 * rotated segment vector. The sign test picks the side: dir 1 gives b + alpha*(dy, -dx) with
	 * (dx, dy) = b - a, and dir -1 with the points swapped gives the same side.
	 */
	private int[] getC(int[] a, int[] b, int s, double d, int dir) {
		double alpha = s / d;
		int[] z = new int[2];
		z[0] = (int) (b[0] - alpha * (b[1] - a[1]));
		z[1] = (int) (b[1] + alpha * (b[0] - a[0]));
		if (dir * ((z[0] - b[0]) * (b[1] - a[1]) - (z[1] - b[1]) * (b[0] - a[0])) < 0) {
			z[0] = (int) (b[0] + alpha * (b[1] - a[1]));
			z[1] = (int) (b[1] - alpha * (b[0] - a[0]));
		}
		return z;
	}
}
