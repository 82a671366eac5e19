/*
 * Builds new wavelet functions from existing ones. Each factory wraps its input in a private class
 * that keeps a reference to it and applies the operation only when value(x) is called, so wrappers
 * can be stacked. A wrapper's name is fixed at construction from the inner function's name, an
 * operator symbol and the constant.
 */
package dalnero.lib.math.calculator.calculus.wavelet;

import java.util.Map;

import jkr.core.utils.data.FormatUtils;

import dalnero.iLib.math.calculator.calculus.wavelet.IWaveletCalculator;
import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * A calculator for wavelet functions.
 *
 */
public class WaveletCalculator implements IWaveletCalculator {

	// ======================================================
	// factory methods
	// ======================================================

	@Override
	public IWavFunction sumWavNum(IWavFunction F, double a) {
		return new WavAdd(F, a);
	}

	@Override
	public IWavFunction timesWavNum(IWavFunction F, double a) {
		return new WavTimes(F, a);
	}

	@Override
	public IWavFunction shiftWav(IWavFunction F, double a) {
		return new WavShift(F, a);
	}

	@Override
	public IWavFunction scaleWav(IWavFunction F, double a) {
		return new WavScale(F, a);
	}

	@Override
	public IWavFunction linsumWav(Map<IWavFunction, Double> F) {
		return new WavLinSum(F);
	}

	@Override
	public IWavFunction periodicWav(IWavFunction F, double xmin, double xmax, double nx) {
		return new WavPeriodic(F, xmin, xmax, nx);
	}

	// ======================================================
	// private class for wavelet manipulation
	// ======================================================

	private static abstract class WavImage implements IWavFunction {

		protected String name = "";

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		/**
		 * The argument shadows the name field, so this tests the requested key: only "xdim"
		 * answers, with 1, and every other key gives null.
		 */
		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 1 : null;
		}

		@Override
		public String getWavFunctionName() {
			return name;
		}
	}

	private static class WavAdd extends WavImage {

		private double a;
		private IWavFunction F;

		private WavAdd(IWavFunction F, double a) {
			super();
			this.F = F;
			this.a = a;
			this.name = F.getWavFunctionName() + "+" + FormatUtils.format(a);
		}

		@Override
		public Double value(Double x) {
			return (a + F.value(x));
		}
	}

	private static class WavTimes extends WavImage {

		private double a;
		private IWavFunction F;

		private WavTimes(IWavFunction F, double a) {
			super();
			this.F = F;
			this.a = a;
			this.name = F.getWavFunctionName() + "*" + FormatUtils.format(a);
		}

		@Override
		public Double value(Double x) {
			return (a * F.value(x));
		}
	}

	private static class WavShift extends WavImage {

		private double a;
		private IWavFunction F;

		private WavShift(IWavFunction F, double a) {
			super();
			this.F = F;
			this.a = a;
			this.name = F.getWavFunctionName() + ">>" + FormatUtils.format(a);
		}

		@Override
		public Double value(Double x) {
			// Moves the graph right by a: with a = 2, F's value at 0 appears at x = 2.
			return (F.value(x - a));
		}
	}

	private static class WavScale extends WavImage {

		private double a;
		private IWavFunction F;

		private WavScale(IWavFunction F, double a) {
			super();
			this.F = F;
			this.a = a;
			this.name = F.getWavFunctionName() + "<>" + FormatUtils.format(a);
		}

		@Override
		public Double value(Double x) {
			// Stretches the graph by a: with a = 2, F's value at 1 appears at x = 2.
			return (F.value(x / a));
		}
	}

	private static class WavLinSum extends WavImage {

		private Map<IWavFunction, Double> F;

		private WavLinSum(Map<IWavFunction, Double> F) {
			super();
			this.F = F;

			// The counter only keeps the "+" off the first term; terms follow the map's key order.
			int i = 0;
			for (IWavFunction Fi : F.keySet()) {
				double wi = F.get(Fi);
				name = name + (i == 0 ? "" : "+") + Fi.getWavFunctionName() + "*" + FormatUtils.format(wi);
				i++;
			}
		}

		@Override
		public Double value(Double x) {
			// Weighted sum of every function at x; an empty map yields 0.0.
			double v = 0.0;
			for (IWavFunction Fi : F.keySet()) {
				double wi = F.get(Fi);
				double vi = Fi.value(x);
				v += wi * vi;
			}
			return v;
		}

	}

	private static class WavPeriodic extends WavImage {

		private double xmin;
		private double xmax;
		private double nx;
		private IWavFunction F;

		private WavPeriodic(IWavFunction F, double xmin, double xmax, double nx) {
			super();
			this.F = F;
			this.xmin = xmin;
			this.xmax = xmax;
			this.nx = nx;
			this.name = F.getWavFunctionName() + "&" + nx;
		}

		@Override
		public Double value(Double x) {

			// cycle
			int _nx = (int) ((x - xmin) / (xmax - xmin));
			// The cast truncates toward zero, so points left of xmin need one step down. With xmin
			// = 0 and xmax = 2, x = 5 gives cycle 2, and x = -1 gives 0 and then -1.
			if (x < xmin) {
				_nx--;
			}

			// check if admissible
			if (nx > 0 && (_nx < 0 || _nx > nx - 1))
				return 0.0;

			// A positive nx keeps cycles 0 to nx-1 and a negative nx keeps cycles nx+1 to 0; nx =
			// 0 passes both checks, so every cycle is kept.
			if (nx < 0 && (_nx > 0 || _nx < nx + 1))
				return 0.0;

			// Shifts x back by whole periods into the base interval: x = 5 above maps to y = 1.
			Double y = x - _nx * (xmax - xmin);
			return F.value(y);
		}

	}
}
