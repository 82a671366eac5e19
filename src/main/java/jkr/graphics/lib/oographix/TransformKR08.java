package jkr.graphics.lib.oographix;

import jkr.graphics.lib.oographix.elements.LineKR08;

/**
 * Transforms data to screen coordinates.
 */
public class TransformKR08 {

	private double x_shift;

	private double y_shift;

	private double x_scale;

	private double y_scale;

	/**
	 * These are the plot area in pixels, with margins outside it.
	 */
	private int width = 100;

	private int height = 100;

	private int margin_left = 60;

	private int margin_bottom = 30;

	private int margin_right = 10;

	private int margin_top = 20;

	private double xmin;

	private double xmax;

	private double ymin;

	private double ymax;

	public void setMargins(int margin_top, int margin_left, int margin_bottom,
			int margin_right) {
		this.margin_top = margin_top;
		this.margin_left = margin_left;
		this.margin_bottom = margin_bottom;
		this.margin_right = margin_right;
	}

	/**
	 * The order is top, left, bottom, right, the same as setMargins.
	 */
	public int[] getMargins() {
		int[] margins = new int[4];
		margins[0] = this.margin_top;
		margins[1] = this.margin_left;
		margins[2] = this.margin_bottom;
		margins[3] = this.margin_right;
		return margins;
	}

	/**
	 * Sets the bounds of the diagram. The bounds are widened to include the
	 * axis origin returned by getX0 and getY0: if min x (xmin) or min y (ymin)
	 * is higher than zero and its ratio to the data range exceeds the given
	 * proportion, the axis is placed that proportion of the range below the
	 * minimum value instead of at zero. The transform parameters are not
	 * updated here; call updateTransform afterwards.
	 * 
	 * @param xmin Minimum x.
	 * @param xmax Maximum x.
	 * @param ymin Minimum y.
	 * @param ymax Maximum y.
	 */
	public void setGraphBounds(double xmin, double xmax, double ymin,
			double ymax, double xalpha, double yalpha) {
		// The origin is computed from the raw bounds before widening, and the range is stretched
		// so that origin falls inside it.
		double x0 = this.getX0(xmin, xmax, xalpha);
		double y0 = this.getY0(ymin, ymax, yalpha);

		// Example: x in [10, 12] with alpha 0.1 gives ratio 10/2 = 5 > 0.1, so x0 = 10 - 0.2 = 9.8
		// and the range becomes [9.8, 12].
		this.xmin = Math.min(xmin, x0);
		this.xmax = Math.max(xmax, x0);
		this.ymin = Math.min(ymin, y0);
		this.ymax = Math.max(ymax, y0);
	}

	/**
	 * Updates transform parameters from the current bounds and size.
	 */
	public void updateTransform() {
		// parameters for the transform
		this.setTransformParam();
	}

	/**
	 * Calculates the screen coordinates of the point defined by x and y
	 * variable.
	 * 
	 * @param x x value.
	 * @param y y value.
	 * @return Integer array with two values.
	 */
	public int[] transform(double x, double y) {
		int[] xy = new int[2];
		// Each coordinate is truncated toward zero before the margin is added, so negative offsets
		// round up.
		xy[0] = ((int) (this.x_shift + this.x_scale * x) + margin_left);
		// Screen y grows downward, so the value is subtracted from the height. For example, y =
		// ymin maps to height + margin_top.
		xy[1] = (this.height - (int) (this.y_shift + this.y_scale * y) + margin_top);
		return xy;
	}

	/**
	 * Calculates the screen coordinates of the point defined by x and y
	 * variable.
	 * 
	 * @param x x value.
	 * @param y y value.
	 * @return Integer arrays with two values.
	 */
	public int[][] transform(double[] x, double[] y) {
		// Extra entries in the longer array are ignored.
		int n = Math.min(x.length, y.length);
		int[][] xy = new int[2][n];

		for (int i = 0; i < n; i++) {
			int[] xyi = this.transform(x[i], y[i]);
			xy[0][i] = xyi[0];
			xy[1][i] = xyi[1];
		}
		return xy;
	}

	/**
	 * Transforms the x variable to the screen coordinate.
	 * 
	 * @param x x value.
	 * @return x coordinate.
	 */
	public int transformX(double x) {
		int _x = (int) (this.x_shift + this.x_scale * x) + margin_left;
		return _x;
	}

	/**
	 * Transforms an array of x variables to the screen coordinate.
	 * 
	 * @param x Array of x values.
	 * @return An array of x coordinates.
	 */
	public int[] transformX(double[] x) {
		int n = x.length;
		int[] _x = new int[n];
		for (int i = 0; i < n; i++)
			_x[i] = (int) (this.x_shift + this.x_scale * x[i]) + margin_left;
		return _x;
	}

	/**
	 * Transforms the y variable to the screen coordinate.
	 * 
	 * @param y y value.
	 * @return y coordinate.
	 */
	public int transformY(double y) {
		int _y = this.height - (int) (this.y_shift + this.y_scale * y)
				+ margin_top;
		return _y;
	}

	/**
	 * Transforms an array of y variables to the screen coordinate.
	 * 
	 * @param y Array of y values.
	 * @return An array of y coordinates.
	 */
	public int[] transformY(double[] y) {
		int n = y.length;
		int[] _y = new int[n];
		for (int i = 0; i < n; i++)
			_y[i] = this.height - (int) (this.y_shift + this.y_scale * y[i])
					+ margin_top;
		return _y;
	}

	public int[][] transform(LineKR08 line) {
		double[] x = line.getX();
		double[] y = line.getY();
		// Uses x.length only, so a y array shorter than x throws.
		int n = x.length;
		int[][] xy = new int[2][n];

		for (int i = 0; i < n; i++) {
			xy[0][i] = ((int) (this.x_shift + this.x_scale * x[i]) + margin_left);
			xy[1][i] = (this.height - (int) (this.y_shift + this.y_scale * y[i]) + margin_top);
		}

		return xy;
	}

	/**
	 * The new size takes effect only after updateTransform is called.
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public double getX0(double xmin, double xmax, double alpha) {
		// If xmin equals xmax and both are positive, the ratio is infinite and the first branch
		// returns xmin. The mirrored branch fires when all values are negative and xmax is far
		// enough below zero, and returns the point that proportion of the range above xmax.
		if (xmin > 0 && (xmin / (xmax - xmin)) > alpha)
			return xmin - alpha * (xmax - xmin);
		else if (xmax < 0 && (-xmax / (xmax - xmin)) > alpha)
			return xmax + alpha * (xmax - xmin);
		else
			return 0;
	}

	public double getY0(double ymin, double ymax, double alpha) {
		if (ymin > 0 && (ymin / (ymax - ymin)) > alpha)
			return ymin - alpha * (ymax - ymin);
		else if (ymax < 0 && (-ymax / (ymax - ymin)) > alpha)
			return ymax + alpha * (ymax - ymin);
		else
			return 0;
	}

	/** For debug */
	public String toString() {
		StringBuilder sout = new StringBuilder();

		sout.append("xmin: " + xmin + "\n");
		sout.append("xmax: " + xmax + "\n");
		sout.append("ymin: " + ymin + "\n");
		sout.append("ymax: " + ymax + "\n");
		sout.append("x-shift: " + x_shift + "\n");
		sout.append("y-shift: " + y_shift + "\n");
		sout.append("x-scale: " + x_scale + "\n");
		sout.append("y-scale: " + y_scale + "\n");
		return sout.toString();
	}

	/**
	 * Method that defines the transform between points in the cartesian system
	 * and the screen coordinates.
	 */
	private void setTransformParam() {

		// The scale maps the full data range to width pixels: range [0, 50] with width 100 gives
		// scale 2 and shift 0.
		if (xmin != xmax) {
			x_scale = (double) (width) / (xmax - xmin);
			x_shift = (double) (0) - (xmin * x_scale);
		}
		else {
			// When the range is degenerate, a scale of 1 keeps the single value at the middle of
			// the area.
			x_scale = 1f;
			// width / 2 is integer division.
			x_shift = -xmin + width / 2;
		}

		if (ymin != ymax) {
			y_scale = (double) (height) / (ymax - ymin);
			y_shift = -ymin * y_scale;

		}
		else {
			y_scale = 1f;
			y_shift = -ymin + height / 2;

		}
	}

}
