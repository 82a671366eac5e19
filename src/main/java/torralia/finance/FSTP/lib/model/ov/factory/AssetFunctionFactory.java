/*
 * Builds three kinds of scalar functions over a list of Double inputs: a coupon paid on periodic
 * time steps, a one-step discount factor and a payoff capped between two bounds. Each function
 * keeps its parameters in fields fixed at construction, ignores setParameter, and reports only an
 * "xdim" input count through getParameter. Each list element read is cast to double, so a
 * non-Double element throws ClassCastException.
 */
package torralia.finance.FSTP.lib.model.ov.factory;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

///////////////////////////
// Factory of functions for the asset process:
//     1. coupon,
//     2. discount,
//     3. range linear
// functions
///////////////////////////

public class AssetFunctionFactory {

	// coupon function
	private static class CouponFunction implements IFunctionX<List<Object>, Double> {

		private double coupon;
		private double dt;
		private int frequency;

		CouponFunction(double coupon, int frequency, double dt) {
			this.coupon = coupon;
			this.frequency = frequency;
			this.dt = dt;
		}

		@Override
		public Double value(List<Object> values) {
			// Reads indices 0, 1 and 3; either flag at 1.0 forces a zero payment.
			double time = (double) values.get(0);
			double flagA = (double) values.get(1);
			double flagM = (double) values.get(3);
			if (flagA == 1.0d || flagM == 1.0d)
				return 0.0d;
			else {
				// Rounds time to a whole step count, so time=1.5, dt=0.25, frequency=2 gives nt=6,
				// ct=0 and the coupon is paid; a frequency of zero throws ArithmeticException.
				int nt = (int) Math.round(time / dt);
				int ct = nt % frequency;
				// The time > 0 check means no coupon is paid at the start time.
				return (ct == 0 && time > 0.0d) ? coupon : 0.0d;
			}
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 5 : null;
		}
	}

	// discount function
	private static class DiscountFunction implements IFunctionX<List<Object>, Double> {

		private double rf;
		private double dt;

		DiscountFunction(double rf, double dt) {
			this.rf = rf;
			this.dt = dt;
		}

		@Override
		public Double value(List<Object> values) {
			// Depends only on rf and dt, not on the inputs: rf=0.05, dt=0.5 gives 1/1.025, about
			// 0.9756.
			double discount = 1.0d / (1.0d + rf * dt);
			return discount;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 2 : null;
		}
	}

	// range linear function
	private static class RangeLinearFunction implements IFunctionX<List<Object>, Double> {

		private double xmin;
		private double xmax;

		RangeLinearFunction(double xmin, double xmax) {
			this.xmin = xmin;
			this.xmax = xmax;
		}

		@Override
		public Double value(List<Object> values) {
			double flag = (double) values.get(0);
			double x = (double) values.get(1);
			// Clamps x - xmin to [0, xmax - xmin]: with xmin=10, xmax=20, x=5 gives 0, x=15 gives
			// 5 and x=25 gives 10.
			Double fx = (flag == 1.0d) ? 0.0d : Math.max(0.0d, Math.min(x - xmin, xmax - xmin));
			return fx;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 2 : null;
		}
	}

	public AssetFunctionFactory() {
	}

	public IFunctionX<List<Object>, Double> getRangeLinearFunction(double xmin, double xmax) {
		return new RangeLinearFunction(xmin, xmax);
	}

	public IFunctionX<List<Object>, Double> getDiscountFunction(double rf, double dt) {
		return new DiscountFunction(rf, dt);
	}

	public IFunctionX<List<Object>, Double> getCouponFunction(double coupon, int frequency, double dt) {
		return new CouponFunction(coupon, frequency, dt);
	}

}
