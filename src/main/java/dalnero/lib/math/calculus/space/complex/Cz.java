/*
 * Holds a complex number in both Cartesian and polar form, keeping r and theta in step with x and
 * y. Setting x or y recomputes the polar pair, while setZ writes the polar pair and derives x and
 * y, so both views agree whichever side was set last.
 */
package dalnero.lib.math.calculus.space.complex;

import jkr.core.utils.data.FormatUtils;

import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.calculus.space.complex.ICz;

public class Cz implements IFieldElement, ICz {

	private double x;

	private double y;

	private double r;

	private double theta;

	
	public Cz() {
		x = 0;
		y = 0;
		r = 0;
		// The no-argument value is zero with an undefined angle, matching what setTheta gives for
		// 0+0i.
		theta = Double.NaN;
	}
	
	public Cz(double x, double y) {
		this.x = x;
		this.y = y;
		setR();
		setTheta();
	}

	@Override
	public double getX() {
		return x;
	}

	@Override
	public void setX(double x) {
		this.x = x;
		setR();
		setTheta();
	}

	@Override
	public double getY() {
		return y;
	}

	@Override
	public void setY(double y) {
		this.y = y;
		setR();
		setTheta();
	}

	@Override
	public void setZ(double r, double theta) {
		this.r = r;
		this.theta = theta;
		x = r * Math.cos(theta);
		y = r * Math.sin(theta);
	}

	@Override
	public double getR() {
		return r;
	}

	@Override
	public double getTheta() {
		return theta;
	}

	@Override
	public ICz plus(double x) {
		return new Cz(this.x + x, y);
	}

	@Override
	public ICz minus(double x) {
		return new Cz(this.x - x, y);
	}

	@Override
	public ICz times(double x) {
		return new Cz(this.x * x, y * x);
	}

	@Override
	public double norm() {
		return this.getR();
	}

	private void setR() {
		r = Math.sqrt(x * x + y * y);
	}

	@Override
	public int compareTo(ICz z) {
		// Orders by the size of the imaginary part first and only then by the real part, so 5+0i
		// sorts before 0+1i.
		if (Math.abs(y) < Math.abs(z.getY())) return -1;
		if (Math.abs(y) > Math.abs(z.getY())) return 1;
		return new Double(x).compareTo(new Double(z.getX()));
	}

	@Override
	public String toString() {
		return "" + toString(x) + ((y >= 0) ? "+" : "") + toString(y) + "i";
	}

	private void setTheta() {
		if (x > 0) {
			theta = Math.atan(y / x);
		} else if (x < 0) {
			// For negative x the atan result is shifted by PI, so -1-1i gives 5PI/4 rather than
			// -3PI/4; overall theta lies in [-PI/2, 3PI/2).
			theta = (Math.atan(y / x) + Math.PI);
		} else if (y > 0) {
			theta = (Math.PI / 2);
		} else if (y < 0) {
			theta = (-Math.PI / 2);
		} else {
			theta = Double.NaN;
		}
	}

	private String toString(double x) {
		return FormatUtils.format(x);
	}

}
