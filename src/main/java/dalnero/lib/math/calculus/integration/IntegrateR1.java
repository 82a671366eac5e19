/*
 * Integrates a one-dimensional function over [a, b] by splitting it into binCount equal bins and
 * applying the chosen rectangular, trapezoidal or Simpson rule. The unweighted integrate passes a
 * null weight, so each private rule uses weight 1 over the whole range. The weighted integrate
 * first samples px at each bin midpoint and gives each bin a sub-interval count proportional to
 * its share of the summed weight. It then runs the same rule on each kept bin with px applied
 * inside it. The rule and the bin count are mutable state read at each call.
 */
package dalnero.lib.math.calculus.integration;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.integration.IIntegrateR1;
import dalnero.iLib.math.calculus.integration.IntegrateR1Rule;

public class IntegrateR1 extends Integrate implements IIntegrateR1 {
	private IntegrateR1Rule integrateRule;
	private int binCount;
	
	public IntegrateR1() {
		super();
		integrateRule = IntegrateR1Rule.RULE_RECTANGULAR;
		binCount = 100;
	}
	
	@Override
	public void setIntegrateRule(IntegrateR1Rule integrateRule) {
		this.integrateRule = integrateRule;
	}
	
	@Override
	public void setBinCount(int binCount) {
		this.binCount = binCount;
	}
	
	@Override
	public double integrate(IFunctionX<Double, Double> fx, double a, double b) {
		// Any rule other than trapezoidal or Simpson, including rectangular, falls to the default
		// branch.
		switch (integrateRule) {
			default:
				return integrateRectangular(fx, null, a, b, binCount);
			case RULE_TRAPEZOIDAL:
				return integrateTrapezoidal(fx, null, a, b, binCount);
			case RULE_SIMPSON:
				return integrateSimpson(fx, null, a, b, binCount);
		}
	}
	
	@Override
	public double integrate(IFunctionX<Double, Double> fx, IFunctionX<Double, Double> px, double a, double b) {
		double v = 0.0;
		double _b;
        int qi;
		
		// Bins are keyed by their left edge, and LinkedHashMap keeps them in walk order, so the
		// later loops visit bins from a upward.
		double dx = (b - a) / binCount;
        double pi, _pi;
        Map<Double, Double> piMap = new LinkedHashMap<Double, Double>();
        Map<Double, Integer> qiMap = new LinkedHashMap<Double, Integer>();
        
        double P = 0.0;
        double ai = a;
        for (int i = 1; i <= binCount; ++i) {
        	double bi = ai + dx;
        	
        	pi = px.value((ai + bi) / 2.0);
        	// P sums the midpoint weights over all bins and is the divisor that turns each weight
        	// into a share.
        	P += pi;
        	piMap.put(ai, pi);
        	
        	ai = bi;
        }
        // each bin gets a number of sub-intervals proportional to its weight
        for (Double _ai: piMap.keySet()) {
            pi = piMap.get(_ai);
            _pi = pi / P;
            // With binCount 100, a bin holding 1.5% of P gets round(1.5) = 2 sub-intervals. One
            // holding 0.4% rounds to 0 and is raised to 1 because 0.004 is at least weightMin.
            qi = (int)Math.round(binCount * _pi);
            if (_pi >= weightMin && qi == 0) {
                qi = 1;
            }
            // Bins still at 0 are left out of qiMap and so add nothing to v.
            if (qi > 0) {
                qiMap.put(_ai, qi);
            }
        }
        
        for (Double _ai: qiMap.keySet()) {
        	qi = qiMap.get(_ai);
        	// The bin's right edge is rebuilt from its left edge and dx rather than stored.
        	_b = _ai + dx;
        	
        	switch (integrateRule) {
				case RULE_RECTANGULAR:
					v += integrateRectangular(fx, px, _ai, _b, qi);
					break;
				case RULE_TRAPEZOIDAL:
					v += integrateTrapezoidal(fx, px, _ai, _b, qi);
					break;
				case RULE_SIMPSON:
					v += integrateSimpson(fx, px, _ai, _b, qi);
					break;
				default:
					v += integrateRectangular(fx, px, _ai, _b, qi);
			}
        }
        return v;
	}
	
	@Override
	public IntegrateR1Rule getIntegrateRule() {
		return integrateRule;
	}

	@Override
	public int getBinCount() {
		return binCount;
	}
	
	/**
	 * Midpoint rule over ni equal sub-intervals: each adds f(m) * p(m) * width, with p taken as 1
	 * when px is null.
	 */
	private double integrateRectangular(IFunctionX<Double, Double> fx, IFunctionX<Double, Double> px, double ai, double bi, int ni) {
		double v = 0.0;
		double aij, bij;
		double dxi;
		double fij, pij;
		
		aij = ai;
		dxi = (bi - ai) / ni;
		for (int i = 1; i <= ni; ++i) {
			bij = aij + dxi;
			
			fij = fx.value((aij + bij) / 2.0).doubleValue();
			pij = (px == null) ? 1.0 : px.value((aij + bij) / 2.0);
			
			v += fij * pij * (bij - aij);
			aij = bij;
		}
		return v;
	}
	
	private double integrateTrapezoidal(IFunctionX<Double, Double> fx, IFunctionX<Double, Double> px, double ai, double bi, int ni) {
		double v = 0.0;
		double aij, bij;
		double dxi;
		double fij, pij;
		
		aij = ai;
		dxi = (bi - ai) / ni;
		for (int j = 1; j <= ni; ++j) {
			bij = aij + dxi;
			
			fij = fx.value(aij);
			pij = (px == null) ? 1.0 : px.value((aij + bij) / 2.0);
			
			// Inner nodes are the right end of one sub-interval and the left end of the next. The
			// weight 2 on each left end after the first counts both halves, using this
			// sub-interval's midpoint weight pij for both.
			v += ((j == 1) ? 1.0 : 2.0) * fij * pij * (bij - aij) / 2.0;
			
			// Only the last right end is added once, closing the composite trapezoid sum.
			if (j == ni) {
				fij = fx.value(bij);
				v += fij * pij * (bij - aij) / 2.0;
			}
			aij = bij;
		}
		return v;
	}
	
	private double integrateSimpson(IFunctionX<Double, Double> fx, IFunctionX<Double, Double> px, double ai, double bi, int ni) {
		double v = 0.0;
		double aij, bij;
		double dxi;
		double fij, fim, pij;
		
		aij = ai;
		dxi = (bi - ai) / ni;
		for (int j = 1; j <= ni; ++j) {
			bij = aij + dxi;
			
			fij = fx.value(aij);
			fim = fx.value((aij + bij) / 2.0);
			pij = (px == null) ? 1.0 : px.value((aij + bij) / 2.0);
			
			// Each sub-interval contributes (f(left) + 4 f(mid) + f(right)) * h / 6. Shared inner
			// nodes get weight 2 through the (j == 1) factor, and the final right end bi is added
			// after the last step.
			v += (((j == 1) ? 1.0 : 2.0) * fij + 4.0 * fim) * pij * (bij - aij) / 6.0;
			
			if (j == ni) {
				fij = fx.value(bi);
				v += fij * pij * (bij - aij) / 6.0;
			}
			aij = bij;
		}
		return v;
	}
}
