/*
 * Builds small function objects that take a List<Object> argument and return a Double: a constant
 * discount factor, constant terminal and objective values, and a wrapper that negates another
 * function. Each object reports a fixed "xdim" through getParameter and returns null for any other
 * name. The constant functions ignore setParameter. Sign reversal unwraps an existing negation
 * instead of nesting a second one.
 */
package dalnero.lib.stats.markov.factory.calculator;

import java.util.List;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.factory.calculator.IFactoryFunction;

public class FactoryFunction
		implements IFactoryFunction {

	/**
	 * Ignores its argument and returns exp(-discountRate*dt); for example, a rate of 0.05 with dt
	 * 1 gives about 0.9512.
	 */
	protected static class FunctionDiscountConstant implements IFunctionX<List<Object>, Double> {
		private double discountRate, dt;
		private FunctionDiscountConstant(double discountRate, double dt) {
			this.discountRate = discountRate;
			this.dt = dt;
		}
		@Override
		public Double value(List<Object> tx) {
			return Math.exp(-discountRate * dt);
		}
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}
		@Override
		public Object getParameter(String name) {
			// A null name throws NullPointerException here, because equals is called on the name
			// itself.
			return name.equals("xdim") ? 2 : null;
		}
		@Override
		public String toString() {
			return new StringBuilder("EXP (- ").append(FormatUtils.format(discountRate))
					.append(" x ").append(FormatUtils.format(dt))
					.toString();
		}
	}

	
	/**
	 * Negates the result of the wrapped F and forwards parameter calls to it; the name "F" returns
	 * the wrapped function itself.
	 */
	protected static class FunctionMinus implements IFunctionX<List<Object>, Double> {
		private IFunctionX<List<Object>, Double> F;
		private FunctionMinus(IFunctionX<List<Object>, Double> F) {
			this.F = F;
		}
		@Override
		public Double value(List<Object> x) {
			// If F returns null, unboxing for the negation throws NullPointerException.
			return -F.value(x);
		}
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
			F.setParameter(name, value);
		}
		@Override
		public Object getParameter(String name) {
			if (name.equals("F")) {
				return F;
			} else {
				return F.getParameter(name);
			}
		}
		@Override
		public String toString() {
			return new StringBuilder("-").append(F.toString()).toString(); 
		}
	}

	/**
	 * Returns the stored value for every argument and reports "xdim" 3.
	 */
	protected static class FunctionObjectiveConstant implements IFunctionX<List<Object>, Double> {
		protected double ftmx;
		protected FunctionObjectiveConstant(double ftyx) {
			this.ftmx = ftyx; 
		}
		@Override
		public Double value(List<Object> x) {
			return ftmx; 
		}
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}
		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 3 : null;
		}
		@Override
		public String toString() {
			return new StringBuilder("F = ").append(FormatUtils.format(ftmx)).toString();
		}
	}
	
	/**
	 * Returns the stored terminal value for every argument and reports "xdim" 2.
	 */
	protected static class FunctionTerminalConstant implements IFunctionX<List<Object>, Double> {
		protected double fmT;
		protected FunctionTerminalConstant(double fT) {
			this.fmT = fT; 
		}
		@Override
		public Double value(List<Object> x) {
			return fmT;
		}
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}
		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 2 : null;
		}
		@Override
		public String toString() {
			return new StringBuilder("F = ").append(FormatUtils.format(fmT)).toString();
		}
	}

	
	/**
	 * Reversing twice returns the original object, so a function is never wrapped twice; only
	 * FunctionMinus instances built here are recognised for unwrapping.
	 */
	@Override
	public IFunctionX<List<Object>, Double> reverseFunctionSign(IFunctionX<List<Object>, Double> F) {
		return F instanceof FunctionMinus ? ((FunctionMinus)F).F : new FunctionMinus(F); 
	}

	@Override
	public IFunctionX<List<Object>, Double> getFunctionDiscount(double discountRate, double dt) {
		return new FunctionDiscountConstant(discountRate, dt);
	}

	@Override
	public IFunctionX<List<Object>, Double> getFunctionTerminalConstant(double fT) {
		return new FunctionTerminalConstant(fT);
	}

	@Override
	public IFunctionX<List<Object>, Double> getFunctionObjectiveConstant(double ftyx) {
		return new FunctionObjectiveConstant(ftyx);
	}

}
