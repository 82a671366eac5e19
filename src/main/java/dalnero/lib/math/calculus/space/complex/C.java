/*
 * Implements complex arithmetic over Cz values, with the arithmetic methods building a new Cz
 * instead of changing their arguments. Sums and products work on Cartesian parts, while powers,
 * roots and exp build results in polar form through setZ, which derives x and y from radius and
 * angle. Division by a complex number is multiplication by reverse, the reciprocal.
 */
package dalnero.lib.math.calculus.space.complex;

import java.util.Random;

import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;

public class C implements IC<ICz> {

	/**
	 * The constants are single shared instances, and ICz exposes setters, so changing one returned
	 * by getZero, getOne, getI or getNaN changes it for every later caller.
	 */
	private final ICz zero = new Cz(0, 0);

	private final ICz one = new Cz(1, 0);

	private final ICz i = new Cz(0, 1);

	private final ICz NaN = new Cz(Double.NaN, Double.NaN);

	private Random rnd = new Random();

	@Override
	public ICz newInstance() {
		return new Cz();
	}

	@Override
	public ICz getZero() {
		return zero;
	}

	@Override
	public ICz getOne() {
		return one;
	}

	@Override
	public ICz getI() {
		return i;
	}

	@Override
	public ICz getNaN() {
		return NaN;
	}

	@Override
	public ICz add(ICz z1, ICz z2) {
		return new Cz(z1.getX() + z2.getX(), z1.getY() + z2.getY());
	}

	@Override
	public ICz add(ICz z1, Double x) {
		return new Cz(z1.getX() + x, z1.getY());
	}

	@Override
	public ICz add(Double x, ICz z1) {
		return new Cz(z1.getX() + x, z1.getY());
	}

	@Override
	public ICz subtract(ICz z1, ICz z2) {
		return new Cz(z1.getX() - z2.getX(), z1.getY() - z2.getY());
	}

	@Override
	public ICz multiply(ICz z1, ICz z2) {
		double x1 = z1.getX();
		double x2 = z2.getX();
		double y1 = z1.getY();
		double y2 = z2.getY();
		ICz z3 = new Cz(x1 * x2 - y1 * y2, x1 * y2 + y1 * x2);
		return z3;
	}

	@Override
	public ICz multiply(ICz z1, Double x) {
		return new Cz(z1.getX() * x, z1.getY() * x);
	}

	@Override
	public ICz multiply(Double x, ICz z1) {
		return new Cz(z1.getX() * x, z1.getY() * x);
	}

	@Override
	public ICz multiply(ICz z, int n) {
		return new Cz(z.getX() * n, z.getY() * n);
	}

	@Override
	public ICz divide(ICz z1, Double x) {
		return new Cz(z1.getX() / x, z1.getY() / x);
	}

	@Override
	public ICz divide(Double x, ICz z1) {
		ICz z2 = reverse(z1);
		return new Cz(z2.getX() * x, z2.getY() * x);
	}
	
	@Override
	public ICz divide(ICz z, int n) {
		return new Cz(z.getX() / n, z.getY() / n);
	}

	@Override
	public ICz reverse(ICz z) {
		// Reciprocal as conjugate over squared modulus: for 3+4i, r2 = 25, giving 0.12-0.16i.
		double r2 = z.getX() * z.getX() + z.getY() * z.getY();
		return new Cz(z.getX() / r2, -z.getY() / r2);
	}

	@Override
	public ICz divide(ICz z1, ICz z2) {
		return multiply(z1, reverse(z2));
	}

	@Override
	public ICz power(ICz z, int n) {
		return power(z, (double) n);
	}

	@Override
	public ICz power(ICz z, double alpha) {
		double r = z.getR();
		double theta = z.getTheta();
		ICz powz = new Cz();
		// De Moivre form: raise the modulus to alpha and scale the angle, so i (r = 1, theta =
		// PI/2) squared gives r = 1, theta = PI, which is -1.
		powz.setZ(Math.pow(r, alpha), alpha * theta);
		return powz;
	}

	@Override
	public ICz power(double x, ICz z) {
		ICz zx = new Cz(x, 0);
		return power(zx, z);
	}

	@Override
	public ICz power(ICz z, ICz a) {
		double rz = z.getR();
		// Zero is returned directly because the logarithm of a zero modulus would be negative
		// infinity.
		if (rz == 0.0d) return new Cz(0,0);
		ICz logz = new Cz();
		logz = new Cz(Math.log(rz), z.getTheta());
		// z^a is computed as exp(a log z), using the principal angle that Cz stores.
		ICz b = multiply(logz, a);
		return exp(b);
	}

	@Override
	public ICz conjugate(ICz z) {
		return new Cz(z.getX(), -z.getY());
	}

	@Override
	public ICz sqrt(ICz z) {
		Cz sqz = new Cz(0, 0);
		// Only one root is returned, with the modulus square-rooted and the angle halved: -4 (r =
		// 4, theta = PI) gives 2 at angle PI/2, which is 2i.
		sqz.setZ(Math.sqrt(z.getR()), z.getTheta() / 2);
		return sqz;
	}

	@Override
	public ICz exp(ICz z) {
		double r = Math.exp(z.getX());
		double theta = z.getY();
		ICz ez = new Cz();
		ez.setZ(r, theta);
		return ez;
	}

	@Override
	public ICz log(ICz z) {
		return new Cz(Math.log(z.getR()), z.getTheta());
	}

	@Override
	public double norm(ICz z) {
		return z.getR();
	}

	@Override
	public ICz getRndValue(double r) {
		// Each part is drawn independently and uniformly from [-r, r).
		return new Cz(-r + 2 * rnd.nextDouble() * r, -r + 2 * rnd.nextDouble() * r);
	}
}
