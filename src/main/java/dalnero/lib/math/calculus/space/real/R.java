package dalnero.lib.math.calculus.space.real;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.space.real.IR;
import dalnero.iLib.math.calculus.space.real.IRx;

public class R implements IR<IRx> {

	public static final IRx zero = new Rx(0);

	public static final IRx one = new Rx(1);

	@Override
	public IRx getZero() {
		return zero;
	}

	@Override
	public IRx getOne() {
		return one;
	}

	@Override
	public IRx add(IRx x, IRx y) {
		return new Rx(x.getX() + y.getX());
	}

	@Override
	public IRx subtract(IRx x, IRx y) {
		return new Rx(x.getX() - y.getX());
	}

	@Override
	public IRx multiply(IRx x, IRx y) {
		return new Rx(x.getX() * y.getX());
	}
	
	@Override
	public IRx multiply(IRx x, int n) {
		return new Rx(x.getX() * n);
	}

	@Override
	public IRx reverse(IRx x) {
		return new Rx(1 / x.getX());
	}

	@Override
	public IRx divide(IRx x, IRx y) {
		return new Rx(x.getX() / y.getX());
	}

	@Override
	public IRx power(IRx x, int n) {
		return new Rx(Math.pow(x.getX(), n));
	}

	@Override
	public double norm(IRx x) {
		return Math.abs(x.getX());
	}

	@Override
	public ICz sqrt(IRx x) {
		return null; // not implemented
	}

}
