/*
 * Builds real-valued functions over lists of doubles and returns them behind IFunctionX: a
 * constant, a coordinate pick, the exponential of a dot product, an affine map, a weighted log
 * sum, min and max, weighted L1 and L2 norms, a polynomial, a power sum, a square root and a
 * random normal draw. It also offers adapters and composition. The static getters are the entry
 * points, and getFxMap returns a fresh name-to-function map of default instances. Every function
 * reports its input size through getParameter("xdim"). For subclasses of TemplateFunction,
 * setParameter does nothing, so their coefficients are fixed when they are built. Min, Max, NormL1
 * and NormL2 update a dim field on every call, so what they report depends on the most recent
 * input.
 */
package jkr.datalink.lib.data.math.factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public class FactoryFunctionXn {
	/**
	 * Base for functions whose parameters cannot be changed after construction; a null name makes
	 * getParameter throw a NullPointerException.
	 */
	public static abstract class TemplateFunction<X,V> implements IFunctionX<X, V> {
		@Override
		public void setParameter(final String name, final Object value) throws ClassCastException {}
		@Override
		public Object getParameter(final String name) {
			// Subclasses that do not override this report an input size of 1, and any other
			// parameter name gives null.
			return name.equals("xdim") ? 1 : null;
		}
	}

	// f(x) = const
	private static class Const extends TemplateFunction<List<Double>, Double> {
		private double c;
		private int xdim;
		/**
		 * xdim is kept only to be reported; value ignores its input entirely.
		 */
		private Const(final double c, final int xdim) {this.c = c; this.xdim = xdim;}
		@Override
		public Double value(final List<Double> x) {
			return c;
		}
		@Override
		public Object getParameter(final String name) {
			return name.equals("xdim") ? xdim : null;
		}
	}

	private static class Coord<X> extends TemplateFunction<List<X>, X> {
		private int index;
		private Coord(final int index) {this.index = index;}
		@Override
		public X value(final List<X> x) {
			// Clamps the index into the list, so index 5 on a list of 3 reads x.get(2) and a
			// negative index reads the first entry; an empty list still ends in get(0) and throws.
			final int i = Math.max(0, Math.min(index, x.size() - 1));
			return x.get(i);
		}
	}

	// f(x) = e^(ax)
	private static class Exp extends TemplateFunction<List<Double>, Double> {
		private List<Double> alpha = Arrays.asList(1d);
		private Exp(final List<Double> alpha) {this.alpha = alpha;}
		@Override
		public Object getParameter(final String name) {
			return name.equals("xdim") ? alpha.size() : null;
		}
		@Override
		public Double value(final List<Double> x) {
			Iterator<Double> xit = x.iterator();
			Iterator<Double> ait = alpha.iterator();

			double v = 0;
			// Pairs weights and inputs until the shorter list runs out, so alpha=[1,2] with x=[3]
			// gives exp(3) and surplus entries are ignored.
			while (xit.hasNext() && ait.hasNext()) {
				v += ait.next() * xit.next();
			}
			return Math.exp(v);
		}
	}

	// f(x) = a + Σ_i b_i*x_i
	private static class Linear extends TemplateFunction<List<Double>, Double> {
		private double a = 0d;
		private List<Double> b = Arrays.asList(1d);
		private Linear(final Double a, final List<Double> b) {this.a = a; this.b = b;}
		@Override
		public Object getParameter(final String name) {
			return name.equals("xdim") ? b.size() : null;
		}
		@Override
		public Double value(final List<Double> x) {
			Iterator<Double> xit = x.iterator();
			Iterator<Double> bit = b.iterator();

			double v = 0;
			// Example: a=1, b=[2,3], x=[1,1,5] gives 1 + 2 + 3 = 6, and the third input has no
			// weight.
			while (xit.hasNext() && bit.hasNext()) {
				v += bit.next() * xit.next();
			}
			return a + v;
		}
	}

	// f(x) = Σ_i α_i * log(x_i)
	private static class Log extends TemplateFunction<List<Double>, Double> {
		private List<Double> alpha = Arrays.asList(1d);
		private Log(final List<Double> alpha) {this.alpha = alpha;}
		@Override
		public Object getParameter(final String name) {
			return name.equals("xdim") ? alpha.size() : null;
		}
		@Override
		public Double value(final List<Double> x) {
			Iterator<Double> xit = x.iterator();
			Iterator<Double> ait = alpha.iterator();

			double v = 0;
			while (xit.hasNext() && ait.hasNext()) {
				// Math.log gives negative infinity for a zero entry and NaN for a negative one,
				// and the weight scales that result.
				v += ait.next() * Math.log(xit.next());
			}
			return v;
		}
	}

	private static class Max extends TemplateFunction<List<Double>, Double> {
		private int dim = -1;
		@Override
		public Object getParameter(final String name) {
			return name.equals("xdim") ? dim : null;
		}
		@Override
		public Double value(final List<Double> x) {
			// Records the size of the current input, so xdim is -1 until the first call.
			dim = x.size();
			// An empty list returns negative infinity, and a NaN entry makes the result NaN
			// because Math.max propagates it.
			double v = Double.NEGATIVE_INFINITY;
			for (final Double xi : x) v = Math.max(v,xi);
			return v;
		}
	}
	private static class Min extends TemplateFunction<List<Double>, Double> {
		private int dim = -1;
		@Override
		public Object getParameter(final String name) {
			return name.equals("xdim") ? dim : null;
		}
		@Override
		public Double value(final List<Double> x) {
			dim = x.size();
			// An empty list returns positive infinity.
			double v = Double.POSITIVE_INFINITY;
			for (final Double xi : x) v = Math.min(v,xi);
			return v;
		}
	}

	private static class NormL1 extends TemplateFunction<List<Double>, Double> {
		private List<Double> a;
		private int dim = -1;
		private NormL1(final List<Double> a) {
			this.a = a;
		}
		@Override
		public Double value(final List<Double> x) {
			final int n = x.size();
			dim = n;
			// With no weights, each entry gets 1/n and the result is the mean absolute value, so
			// x=[-2,4] gives 3. With weights, a needs at least n entries, or next() throws.
			final Iterator<Double> _a = a == null ? null : a.iterator();

			double v = 0.0;
			for (final Double xi : x) {
				final Double ai = (_a == null ? 1. / n : _a.next());
				v += ai * Math.abs(xi);
			}
			return v;
		}
		@Override
		public Object getParameter(final String name) {
			// With a null weight list, "xdim" reflects the most recent input, or -1 before the first call.
			return name.equals("xdim") ? (a != null ? a.size() : dim) : null;
		}
	}

	private static class NormL2 extends TemplateFunction<List<Double>, Double> {
		private List<Double> a;
		private int dim = -1;
		private NormL2(final List<Double> a) {
			this.a = a;
		}
		@Override
		public Double value(final List<Double> x) {
			final int n = x.size();
			dim = n;
			final Iterator<Double> _a = a == null ? null : a.iterator();

			double v = 0.0;
			for (final Double xi : x) {
				// With no weights, the result is the root mean square, so x=[3,4] gives sqrt(12.5)
				// ≈ 3.536. With weights, a must be at least as long as x.
				final Double ai = (_a == null ? 1. / n : _a.next());
				v += ai * xi * xi;
			}
			return Math.sqrt(v);
		}
		@Override
		public Object getParameter(final String name) {
			// With a null weight list, "xdim" reflects the most recent input, or -1 before the first call.
			return name.equals("xdim") ? (a != null ? a.size() : dim) : null;
		}
	}

	// f(x) = c + Σ_k b_k0 * Π_i x_i^b_ki
	//   where the first entry of each b_k is the term's coefficient.
	private static class Poly extends TemplateFunction<List<Double>, Double> {
		private Double c;
		private List<List<Double>> b;
		private Poly(final List<List<Double>> b, final Double c) {
			this.b = b;
			this.c = c;
		}
		@Override
		public Object getParameter(final String name) {
			// The input size comes from the first term less its coefficient slot, and an empty
			// term list throws here.
			return name.equals("xdim") ? b.get(0).size()-1 : null;
		}
		@Override
		public Double value(final List<Double> x) {
			// A null c makes the first addition throw on unboxing.
			Double v = c;
			for (final List<Double> bi : b) {
				final Iterator<Double> _x = x.iterator();
				Double vi = 0d;
				int j = 0;
				for (final Double bij : bi) {
					// The first entry of a term is its coefficient, and later entries are
					// exponents applied to x in order. Example: c=1, b=[[2,1,3]], x=[2,1] gives 1
					// + 2·2¹·1³ = 5.
					if (j == 0) {vi = bij;}
					else {
						// An input is consumed even when its exponent is zero, which keeps later
						// exponents aligned with their inputs; an x shorter than the term's
						// exponents throws.
						Double xj = _x.next();
						// A zero exponent skips Math.pow, so that factor is 1 even for a zero or
						// NaN input.
						if (bij != 0) {
							final Double vij = Math.pow(xj, bij);
							vi = vi * vij;
						}
					}
					j++;
				}
				v += vi;
			}
			return v;
		}
	}

	// f(x) = c + Σ_i α_i * x_i^β_i, using |x_i| when isAbs is set
	private static class Pow extends TemplateFunction<List<Double>, Double> {
		private Double c;
		private List<Double> alpha, beta;
		private boolean isAbs = false;
		private Pow(final Double c, final List<Double> alpha, final List<Double> beta, final boolean isAbs) {
			this.c = c;
			this.alpha = alpha;
			this.beta = beta;
			this.isAbs = isAbs;
		}
		@Override
		public Object getParameter(final String name) {
			return name.equals("xdim") ? alpha.size() : null;
		}
		@Override
		public Double value(final List<Double> x) {
			Iterator<Double> xit = x.iterator();
			Iterator<Double> ait = alpha.iterator();
			Iterator<Double> bit = beta.iterator();

			double v = c;
			while (xit.hasNext() && ait.hasNext() && bit.hasNext()) {
				// Taking the absolute value keeps fractional exponents of negative inputs from
				// producing NaN.
				final Double xi = (isAbs) ? Math.abs(xit.next()) : xit.next();
				final Double ai = ait.next();
				final Double bi = bit.next();
				// A zero exponent adds alpha_i whatever x_i is, so 0⁰ counts as 1. A zero input
				// with any other exponent adds 0, so alpha=[2], beta=[-1], x=[0] returns c rather
				// than infinity.
				v += ai * (bi == 0 ? 1 : xi == 0 ? 0 : Math.pow(xi,bi));
			}
			return v;
		}
	}

	// f(x) = x0^x1
	private static class Pow2 extends TemplateFunction<List<Double>, Double> {
		@Override
		public Double value(final List<Double> x) {
			// Needs at least two entries; any entries after the second are ignored.
			return Math.pow(x.get(0), x.get(1));
		}
	}

	private static class Rng extends TemplateFunction<List<Double>, Double> {
		/**
		 * Each instance has its own unseeded generator, so draws cannot be repeated, and value
		 * ignores its input and returns a standard normal sample.
		 */
		private Random rnd = new Random();
		@Override
		public Double value(final List<Double> x) {
			return rnd.nextGaussian();
		}
	}

	// f(x) = a * Sqrt(Σ_i b_i * x_i)
	private static class Sqrt extends TemplateFunction<List<Double>, Double> {
		private double a = 1d;
		private List<Double> b = Arrays.asList(1d);
		private Sqrt(final double a, final List<Double> b) {this.a = a; this.b = b;}
		@Override
		public Object getParameter(final String name) {
			return name.equals("xdim") ? b.size() : null;
		}
		@Override
		public Double value(final List<Double> x) {
			Iterator<Double> xit = x.iterator();
			Iterator<Double> ait = b.iterator();

			double v = 0;
			while (xit.hasNext() && ait.hasNext()) {
				v += ait.next() * xit.next();
			}
			// A negative weighted sum makes Math.sqrt return NaN before the scaling by a.
			return a * Math.sqrt(v);
		}
	}

	// F : X -> V => F : Xn -> V
	private static class WrapperFRn<X,V> implements IFunctionX<List<X>, V> {
		private IFunctionX<X,V> F;
		private WrapperFRn(final IFunctionX<X,V> F) {this.F = F;}
		@Override
		public V value(final List<X> x) {
			// Generic erasure means the cast itself never fails, so the whole list reaches F. If F
			// throws for any reason, including a ClassCastException in its own code, the call is
			// retried with the first entry alone. An empty list then throws from get(0) without
			// being caught.
			try {
				return F.value((X)x);
			} catch (final Exception e) {
				return F.value(x.get(0));
			}
		}
		@Override
		public void setParameter(final String name, final Object value) throws ClassCastException {
			F.setParameter(name, value);
		}
		@Override
		public Object getParameter(final String name) {
			return F.getParameter(name);
		}
	}

	// F : Double^n -> V => F : Object^n -> V, non-numeric entries become NaN
	private static class WrapperFX<V> implements IFunctionX<List<Object>, V> {
		private IFunctionX<List<Double>,V> F;
		private WrapperFX(final IFunctionX<List<Double>,V> F) {this.F = F;}
		@Override
		public V value(final List<Object> x) {
			final List<Double> _x = new ArrayList<>();
			for (final Object xi : x) {
				// Builds a new list on every call: an Integer 3 becomes 3.0, while a String or a
				// null becomes NaN, since instanceof is false for null.
				_x.add((xi instanceof java.lang.Number) ? ((java.lang.Number)xi).doubleValue() : Double.NaN);
			}
			return F.value(_x);
		}
		@Override
		public void setParameter(final String name, final Object value) throws ClassCastException {
			F.setParameter(name, value);
		}
		@Override
		public Object getParameter(final String name) {
			return F.getParameter(name);
		}
	}

	public static <X> Map<String, IFunctionX<X, Double>> getFxMap() {
		// A new map with new instances is built on every call, so callers may change it freely.
		// The casts are unchecked: each entry still reads its input as a list of doubles, whatever
		// X is.
		final Map<String, IFunctionX<X,Double>> fxList = new HashMap<>();
		fxList.put("const", (IFunctionX<X,Double>) new Const(0.,1));
		fxList.put("rng", (IFunctionX<X,Double>) new Rng());
		fxList.put("min", (IFunctionX<X,Double>) new Min());
		fxList.put("max", (IFunctionX<X,Double>) new Max());
		fxList.put("log", (IFunctionX<X,Double>) new Log(Arrays.asList(1d)));
		fxList.put("exp", (IFunctionX<X,Double>) new Exp(Arrays.asList(1d)));
		fxList.put("sqrt", (IFunctionX<X,Double>) new Sqrt(1d, Arrays.asList(1d)));
		// The "pow" entry is the two-argument x0^x1, not the weighted power sum that getPow
		// builds.
		fxList.put("pow", (IFunctionX<X,Double>) new Pow2());
		return fxList;
	}

	public static IFunctionX<List<Double>,Double> getConst(final Double c, final int xdim) {return new Const(c, xdim);}
	public static IFunctionX<List<Double>,Double> getLog(final List<Double> b) {return new Log(b);}
	public static IFunctionX<List<Double>,Double> getExp(final List<Double> b) {return new Exp(b);}
	public static IFunctionX<List<Double>,Double> getSqrt(final Double a, final List<Double> b) {return new Sqrt(a,b);}
	/**
	 * Returns the random normal draw.
	 */
	public static IFunctionX<List<Double>,Double> getE() {return new Rng();}
	public static IFunctionX<List<Double>,Double> getMin() {return new Min();}
	public static IFunctionX<List<Double>,Double> getMax() {return new Max();}
	public static IFunctionX<List<Double>,Double> getPow(final Double c, final List<Double> alpha, final List<Double> beta) {return new Pow(c, alpha, beta, false);}
	/**
	 * Same as getPow except that inputs are replaced by their absolute values before the exponent
	 * is applied.
	 */
	public static IFunctionX<List<Double>,Double> getPowAbs(final Double c, final List<Double> alpha, final List<Double> beta) {return new Pow(c, alpha, beta, true);}
	public static IFunctionX<List<Double>,Double> getLinear(final Double a, final List<Double> b){return new Linear(a,b);}
	public static IFunctionX<List<Double>,Double> getPoly(final List<List<Double>> b, final Double c){return new Poly(b,c);}
	public static IFunctionX<List<Double>,Double> getNormL1(final List<Double> a) {return new NormL1(a);}
	public static IFunctionX<List<Double>,Double> getNormL2(final List<Double> a) {return new NormL2(a);}
	/**
	 * Fb runs first and Fa receives its output, the reverse of the argument order.
	 */
	public static <X,Y,V> IFunctionX<X,V> getComposite(final IFunctionX<Y,V> Fa, final IFunctionX<X,Y> Fb) {return new Composite<>(Fa, Fb);}
	public static <X> IFunctionX<List<X>,X> getCoord(final int index) {return new Coord<>(index);}
	public static <X,V> IFunctionX<List<X>,V> getWrapFRn(final IFunctionX<X,V> F) {return new WrapperFRn<>(F);}
	public static <V> IFunctionX<List<Object>,V> getWrapFX(final IFunctionX<List<Double>,V> F) {return new WrapperFX<>(F);}

	// Fa(Fb(x))
	private static class Composite<X,Y,V> extends TemplateFunction<X, V> {
		private IFunctionX<Y,V> Fa;
		private IFunctionX<X,Y> Fb;
		private Composite(final IFunctionX<Y,V> Fa, final IFunctionX<X,Y> Fb) {
			this.Fa = Fa;
			this.Fb = Fb;
		}
		@Override
		public V value(final X x) {
			final Y y = Fb.value(x);
			final V v = Fa.value(y);
			return v;
		}
		@Override
		public Object getParameter(final String name) {
			// The size is taken from the inner function, since that is the one that receives x.
			return name.equals("xdim") ? Fb.getParameter("xdim") : null;
		}

	}
}
