package torralia.finance.FSTP.lib.model.apm.calculator.price;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.calculator.CalculatorAPM;
import torralia.finance.FSTP.lib.model.apm.calculator.implied.CalculatorImpliedParameter;
import torralia.finance.FSTP.lib.model.apm.state.State;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public class CalculatorBondPrice extends CalculatorAPM {
	
	/**
	 * bond price as a function of the yield, for a fixed coupon and maturity
	 */
	protected class BondPriceFunction implements IFunctionX<Double, Double> {
		private double c, T;
		
		BondPriceFunction(double c, double T) {
			this.c = c;
			this.T = T;
		}

		@Override
		public Double value(Double y) {
			double P = bondPrice(c, T, y);
			return P;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) {
			return null;
		}
	}

	private CalculatorImpliedParameter impliedCalculator = new CalculatorImpliedParameter();
	
	/**
	 * bond price
	 * @category calculator
	 * @param c bond coupon
	 * @param T bond maturity date
	 * @param y bond yield per time unit
	 * @return
	 */
	public double bondPrice(double c, double T, double y) {
		// D is the discount factor for a single payment at T, e.g. y=0.05, T=2 gives 1/1.1025,
		// about 0.907. A zero yield divides by zero in c/y below and gives NaN or infinity, not
		// the zero-yield limit.
		double D = 1.0 / Math.pow(1.0 + y, T);
		// Face value 1 discounted plus the coupon annuity (1-D)/y times c. When c equals y the
		// price is exactly 1 (par) for any T.
		double P = D + (1.0 - D) * (c / y);
		return P;
	}
	
	/**
	 * Returns a function that calculates bond price over a range of yields
	 * @category calculator
	 * @param c bond coupon
	 * @param T bond maturity date
	 * @return
	 */
	public IFunctionX<Double, Double> bondPrice(double c, double T) {
		IFunctionX<Double, Double> Py = new BondPriceFunction(c, T);
		return Py;
	}
	
	/**
	 * annuity price
	 * @category calculator
	 * @param T bond maturity date
	 * @param y bond yield per time unit
	 * @return
	 */
	public double annuityPrice(double T, double y) {
		double D = 1.0 / Math.pow(1.0 + y, T);
		double P = (1.0 - D) / y;
		return P;
	}
	
	/**
	 * 
	 * @param c bond coupon
	 * @param T bond maturity date
	 * @param y yield per time unit
	 */
	public double duration(double c, double T, double y) {
		double D = 1.0 / Math.pow(1.0 + y, T);
		double P = bondPrice(c, T, y);
		// Derivative of the price with respect to y, divided by P, with the sign reversed; both
		// terms come from differentiating D and (1-D)*c/y.
		double dur = ((1.0 - c / y) * T * D / (1.0 + y) + (1.0 - D) * (c / (y * y))) / P;
		return dur;
	}
	
	/**
	 * finds root of bond price y(c, T, P)
	 * @category calculator
	 * @param c bond coupon per time unit
	 * @param T bond maturity date
	 * @param P current bond price
	 * @param ymin minimum yield (per time unit) to check
	 * @param ymax maximum yield (per time unit) to check
	 * @return
	 */
	public double yield(double c, double T, double P, double ymin, double ymax) {
		// The yield is found numerically as the root of P(y) minus the target price, searched only
		// within ymin to ymax.
		IFunctionX<Double, Double> Py = bondPrice(c, T);
		double y = yield(Py, P, ymin, ymax);
		return y;
	}

	@SuppressWarnings("boxing")
	public <N extends State> Map<Integer, Map<N, Double>> yield(double c, double T, 
			Map<Integer, Map<N, Double>> price, double ymin, double ymax) {
		Map<Integer, Map<N, Double>> yield = new LinkedHashMap<>();
		Map<N, Double> Yt;
		
		// The output keeps the same time and node order as the input, because LinkedHashMap
		// preserves insertion order.
		for (Integer t : price.keySet()) {
			Map<N, Double> Pt = price.get(t);
			Yt = new LinkedHashMap<>();
			for (N node: Pt.keySet()) {
				Double Ptn = Pt.get(node);
				// A null price for a node throws NullPointerException on unboxing.
				Double Ytn = yield(c, T, Ptn.doubleValue(), ymin, ymax);
				Yt.put(node, Ytn);
			}
			yield.put(t, Yt);
		}
		return yield;
	}
	
	/**
	 * finds root of bond price y(P)
	 * @category calculator
	 * @param Py bond price function P(y)
	 * @param P current bond price
	 * @param ymin minimum yield (per time unit) to check
	 * @param ymax maximum yield (per time unit) to check
	 * @return
	 */
	public double yield(IFunctionX<Double, Double> Py, double P, double ymin, double ymax) {
		double y = impliedCalculator.solveForImpliedParameter(Py, P, ymin, ymax);
		return y;
	}
}
