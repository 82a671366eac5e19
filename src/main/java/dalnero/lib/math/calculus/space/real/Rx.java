/*
 * Wraps a single double as a real field element, ordered by value, with a square root that
 * switches to Cz for negative input.
 */
package dalnero.lib.math.calculus.space.real;

import java.text.NumberFormat;

import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.calculus.space.real.IRx;
import dalnero.lib.math.calculus.space.complex.Cz;

public class Rx implements IRx {

	private double x;

	public Rx(double x) {
		this.x = x;
	}
	
	public Rx(Number x) {
		this.x = x.doubleValue();
	}

	@Override
	public double getX() {
		return x;
	}

	@Override
	public void setX(double x) {
		this.x = x;
	}

	@Override
	public double norm() {
		return Math.abs(x);
	}

	@Override
	public IFieldElement sqrt() {
		if (x >= 0) {
			return new Rx(Math.sqrt(x));
		} else {
			// Negative values give a pure imaginary result, so -4 gives 0+2i.
			return new Cz(0, Math.sqrt(-x));
		}
	}

	@Override
	public int compareTo(IRx r) {
		return new Double(x).compareTo(new Double(r.getX()));
	}

	@Override
	public String toString() {
		String sx = "" + x;
		int ind = sx.indexOf('E');
		if (ind == -1) {
			// Plain values use the default locale's number format with at most four fraction
			// digits.
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(4);
			return nf.format(x);
		}
		
		// Scientific notation keeps only the first two characters of the mantissa, three with a
		// minus sign, followed by the exponent from 'E' onward.
		String out = "";
		if (x < 0) {
			out = new String(""+x).substring(0,3) + sx.substring(ind);
		} else {
			out = new String(""+x).substring(0,2) + sx.substring(ind);
		}
		return out;
	}

}
