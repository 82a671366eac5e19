/*
 * Computes option values and default-related quantities under a lognormal Black–Scholes price
 * model, using the standard normal N inherited from CalculatorAPM. Closed forms built on d1 and d2
 * give calls, puts, futures, the probability of ending below a strike and a recovery ratio. E
 * instead integrates any payoff numerically against the normal density of the terminal price.
 * OptionFunction turns a named contract or a payoff into a function of one chosen parameter, and
 * impliedVolatility hands that function to CalculatorImpliedParameter to find the sigma that
 * reproduces a given price.
 */
package torralia.finance.FSTP.lib.model.apm.calculator.price;

import java.util.List;

import torralia.finance.FSTP.lib.model.apm.calculator.CalculatorAPM;
import torralia.finance.FSTP.lib.model.apm.calculator.implied.CalculatorImpliedParameter;
import torralia.finance.FSTP.lib.model.ov.option.OptionName;
import torralia.finance.FSTP.lib.model.ov.option.OptionParamName;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;

import dalnero.iLib.math.calculus.integration.IIntegrateR1;
import dalnero.lib.math.calculus.integration.IntegrateR1;

public class CalculatorBlackScholes extends CalculatorAPM {

	//****************** ATTRIBUTES ********************//
	private CalculatorImpliedParameter	impliedCalculator;
	/**
	 * Both helpers are built once in the constructor; integrateR1 is used only by E.
	 */
	private IIntegrateR1				integrateR1;

	/**
	 * Maps a standard normal draw z to the terminal price S*exp((r - q - sigma^2/2)T +
	 * sigma*sqrt(T)*z). K is passed as NaN because this formula never reads it. For example, with
	 * r = q, sigma = 0.2, T = 1 and z = 0, the result is about 0.980*S.
	 */
	protected static class AssetValue extends BlackScholesFunction {

		AssetValue(double S, double r, double q, double sigma, double T) {
			super(S, Double.NaN, r, q, sigma, T);
		}
	
		@Override
		public Double value(Double z) {
			double St = S * Math.exp((r - q - sigma*sigma/2) * T + sigma * Math.sqrt(T) * z);
			return St;
		}
		
	}

	/**
	 * Non-static because value() calls the outer calculator's pricing methods. One constructor
	 * fixes a named contract and leaves F null, while the other fixes a payoff F and leaves option
	 * null.
	 */
	protected class OptionFunction extends BlackScholesFunction {
		
		private OptionName option;
		private OptionParamName optionParam;
		
		protected IFunctionX<Double, Double> F;
		
		OptionFunction(OptionName option, OptionParamName optionParam, double S, double K, double r, double q, double sigma, double T) {
			super(S, K, r, q, sigma, T);
			this.option = option;
			this.optionParam = optionParam; 
		}
		
		OptionFunction(IFunctionX<Double, Double> F, OptionParamName optionParam, double S, double K, double r, double q, double sigma, double T) {
			super(S, K, r, q, sigma, T);
			this.F = F;
			this.optionParam = optionParam; 
		}
	
		/**
		 * Treats the parameter named by optionParam as the variable. It saves that parameter's
		 * current value, substitutes x, prices, then restores the saved value, so the instance is
		 * left as it was.
		 */
		@Override
		public Double value(Double x) {
			String label = optionParam.getLabel();
			Double x0 = (Double)this.getParameter(label);
			this.setParameter(label, x);
			Double v = value();
			this.setParameter(label, x0);
			return v;
		}

		protected Double value() {
			double D = Math.exp(-r*T);
			// The payoff branch must come first, because the payoff constructor leaves option null
			// and switching on a null enum throws NullPointerException.
			if (F != null) {
				double E = E(F, S, r, q, sigma, T);
				return D * E;
			}
			switch (option) {
				case CALL: double v = call(S, K, r, q, sigma, T);
						return v;
				case PUT: v = put(S, K, r, q, sigma, T);
						return v;
				case FUTURES:  v = futures(S, K, r, q, T);
						return v;
				case DEFAULT_RATE: v = cumulativeQ(S, K, r, q, sigma, T);
						return v;
				// Recovery here is measured with a lower bound of 0, so it covers every terminal
				// price below K.
				case RECOVERY_RATE: v = recoveryRate(S, 0.0, K, r, q, sigma, T);
						return v;
			}
			// Returned for any OptionName without a case above.
			return Double.NaN;
		}
		
	}
	
	//****************** CONSTRUCTOR ********************//
	public CalculatorBlackScholes() {
		super();
		// Fixes N as the standard normal that d1, d2 and the density weighting all assume.
		N.setParameter(PdfParamName.MEAN, 0.0);
		N.setParameter(PdfParamName.STDEV, 1.0);
		this.impliedCalculator = new CalculatorImpliedParameter();
		this.integrateR1 = new IntegrateR1();
	}
	
	//****************** PUBLIC METHODS ********************//
	//---------------------- DEFAULT RATE -------------------------//
	public double cumulativeQ(double S, double K, double r, double q, double sigma, double T) {
		double d2 = d2(S, K, r, q, sigma, T);
		double Q = N.cdf(d2);
		return 1 - Q;
	}

	/**
	 * Probability of ending between K1 and K2, as Q(K2) - Q(K1).
	 */
	public double rangeQ(double S, double K1, double K2, double r, double q, double sigma, double T) {
		double Q1 = cumulativeQ(S, K1, r, q, sigma, T);
		double Q2 = cumulativeQ(S, K2, r, q, sigma, T);
		double dQ = Q2 - Q1;
		return dQ;
	}
	
	/**
	 * Takes the gap N(d1(K1)) - N(d1(K2)) and grows it by exp((r - q)T). If K1 < K2 the gap is
	 * positive.
	 */
	public double linearE(double S, double K1, double K2, double r, double q, double sigma, double T) {
		double d11 = d1(S, K1, r, q, sigma, T);
		double d12 = d1(S, K2, r, q, sigma, T);
		double Q1 = N.cdf(d11);
		double Q2 = N.cdf(d12);
		double dQ = Q1 - Q2;
		double F = Math.exp((r - q) * T);
		double E = F * dQ;
		return E;
	}
	
	/**
	 * Integrates F(S_T(z)) times the normal density over z in [-3, 3], so mass beyond three
	 * standard deviations, about 0.27%, is left out.
	 */
	public double E(IFunctionX<Double, Double> F, double S, double r, double q, double sigma, double T) {
		IFunctionX<Double, Double> G = new PayoffFunctionWeighted(F, S, r, q, sigma, T);
		double I = integrateR1.integrate(G, -3.0, 3.0);
		return I;
	}
	
	/**
	 * Computes (E1 - E2) divided by the probability of ending below K. If that probability is 0,
	 * the division gives an infinite or NaN result.
	 */
	public double recoveryRate(double S, double Kmin, double K, double r, double q, double sigma, double T) {
		double Q = cumulativeQ(S, K, r, q, sigma, T);
		double E1 = linearE(S, Kmin, K, r, q, sigma, T);
		double E2 = Kmin * rangeQ(S, Kmin, K, r, q, sigma, T);
		double R = (E1 - E2)/Q;
		return R;
	}
	
	//---------------------- OPTION-TYPE -------------------------//
	//F(P) = S * exp(-(r - q)*T) - K
	public double futures(double S, double K, double r, double q, double T) {
		double F = S * Math.exp(-(r - q)*T) - K;
		return F;
	}

	//C(S) = S * N(d1) - K * exp(-(r-q)*T) * N(d2)
	public double call(double S, double K, double r, double q, double sigma, double T) {
		double d1 = d1(S, K, r, q, sigma, T);
		double d2 = d2(d1, sigma, T);
		double N1 = N.cdf(d1);
		double N2 = N.cdf(d2);
		double C = N1 * S - N2 * K * Math.exp(-(r-q)*T);
		return C;
	}

	//P(S) = -S * N(-d1) + K * exp(-(r-q)*T) * N(-d2)
	public double put(double S, double K, double r, double q, double sigma, double T) {
		double d1 = d1(S, K, r, q, sigma, T);
		double d2 = d2(d1, sigma, T);
		double N1 = N.cdf(-d1);
		double N2 = N.cdf(-d2);
		double C = -N1 * S + N2 * K * Math.exp(-(r-q)*T);
		return C;
	}

	/**
	 * Gives a function of the parameter named by optionParam, with every other input fixed at the
	 * values passed here.
	 */
	public IFunctionX<Double, Double> getOptionFunction(OptionName option, OptionParamName optionParam, double S, double K, double r, double q, double sigma, double T) {
		IFunctionX<Double, Double> F = new OptionFunction(option, optionParam, S, K, r, q, sigma, T);
		return F;
	}
	
	public IFunctionX<Double, Double> getOptionFunction(IFunctionX<Double, Double> F, OptionParamName optionParam, double S, double K, double r, double q, double sigma, double T) {
		IFunctionX<Double, Double> G = new OptionFunction(F, optionParam, S, K, r, q, sigma, T);
		return G;
	}
	
	//---------------------- IMPLIED-VOLATILITY -------------------------//
	public double impliedVolatility(OptionName option, double S, double K, double r, double q, double sigma, double T, double P, double a, double b) {
		IFunctionX<Double, Double> F = getOptionFunction(option, OptionParamName.SIGMA, S, K, r, q, sigma, T);
		double _sigma = impliedVolatility(F, P, a, b);
		return _sigma;
	}

	public double impliedVolatility(IFunctionX<Double, Double> option, double P, double a, double b) {
		double _sigma = impliedCalculator.solveForImpliedParameter(option, P, a, b);
		return _sigma;
	}
	
	/**
	 * Each Number in P gives one volatility, and nested lists give nested results.
	 */
	public List<Object> impliedVolatility(IFunctionX<Double, Double> option, List<Object> P, double a, double b) {
		List<Object> _sigma = impliedCalculator.solveForImpliedParameter(option, P, a, b);
		return _sigma;
	}
	
	//****************** PROTECTED METHODS ********************//
	protected double d1(double S, double K, double r, double q, double sigma, double T) {
		double d1 = (Math.log(S / K) + (r - q + sigma*sigma/2)*T) / (sigma * Math.sqrt(T));
		return d1;
	}
	
	protected double d2(double S, double K, double r, double q, double sigma, double T) {
		double d2 = (Math.log(S / K) + (r - q - sigma*sigma/2)*T) / (sigma * Math.sqrt(T));
		return d2;
	}
	
	/**
	 * Equals the six-argument form. With the values above, 0.1 - 0.2 = -0.1, which avoids taking
	 * the logarithm again.
	 */
	protected double d2(double d1, double sigma, double T) {
		double d2 = d1 - sigma * Math.sqrt(T);
		return d2;
	}

	/**
	 * Applies the payoff F to the terminal price that AssetValue derives from z.
	 */
	protected static class PayoffFunction extends AssetValue {

		protected IFunctionX<Double, Double> F;
	
		PayoffFunction(IFunctionX<Double, Double> F, double S, double r, double q, double sigma, double T) {
			super(S, r, q, sigma, T);
			this.F = F;
		}
	
		@Override
		public Double value(Double z) {
			double St = super.value(z);
			double f = F.value(St);
			return f;
		}
		
	}

	/**
	 * Non-static so that it can weight the payoff by the outer instance's normal density N.pdf(z),
	 * which gives the integrand that E needs.
	 */
	protected class PayoffFunctionWeighted extends PayoffFunction {

		PayoffFunctionWeighted(IFunctionX<Double, Double> F, double S, double r, double q, double sigma, double T) {
			super(F, S, r, q, sigma, T);
			this.F = F;
		}
	
		@Override
		public Double value(Double z) {
			double f = super.value(z);
			double p = N.pdf(z);
			double fp = f * p;
			return fp;
		}
		
	}

	/**
	 * Holds the six model inputs as mutable fields shared by every function class here.
	 * setParameter and getParameter map label names to them through OptionParamName.
	 */
	protected static abstract class BlackScholesFunction implements IFunctionX<Double, Double> {

		protected double S;
		protected double K;
		protected double r;
		protected double q;
		protected double sigma;
		protected double T;

		BlackScholesFunction(double S, double K, double r, double q, double sigma, double T) {
			this.S = S;
			this.K = K;
			this.r = r;
			this.q = q;
			this.sigma = sigma;
			this.T = T;
		}
	
		/**
		 * value must be a Number or this throws ClassCastException. Enum members without a case
		 * are ignored and leave every field unchanged.
		 */
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
			OptionParamName param = OptionParamName.getOptionParamName(name);
			Double v = ((Number)value).doubleValue();
			switch (param) {
			case S: S = v;
				break;
			case K: K = v;
				break;
			case T: T = v;
				break;
			case r: r = v;
				break;
			case q: q = v;
				break;
			case SIGMA: sigma = v;
				break;
			default:
				break;
			}
		}

		@Override
		public Object getParameter(String name) {
			// The dimension queries are answered before the name lookup and report one input and
			// one output.
			if (name.equals("xdim"))
				return 1;
			if (name.equals("vdim"))
				return 1;
			OptionParamName param = OptionParamName.getOptionParamName(name);
			switch (param) {
			case S: return S;
			case K: return K;
			case T: return T;
			case r: return r;
			case q: return q;
			case SIGMA: return sigma;
			// Enum members without a field return NaN rather than throwing.
			default: return Double.NaN;
			}
		}

	}

}
