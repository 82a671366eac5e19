/*
 * Integrates a function of two variables over the rectangle from corner a to corner b, each given
 * as a list of x then y. The unweighted integrate grids the rectangle into binCountX by binCountY
 * cells and applies a midpoint or four-corner trapezoid rule. The weighted integrate samples px at
 * each cell centre and turns each cell's share of the total weight into a sub-cell count. It then
 * integrates f times px over each kept cell on a square sub-grid. The rule methods pass points to
 * fx and px as one two-element list that they overwrite between calls.
 */
package dalnero.lib.math.calculus.integration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.integration.IIntegrateR2;
import dalnero.iLib.math.calculus.integration.IntegrateR2Rule;

public class IntegrateR2 extends Integrate implements IIntegrateR2 {
	private IntegrateR2Rule integrateRule;
	private int binCountX;
	private int binCountY;
	
	public IntegrateR2() {
		super();
		integrateRule = IntegrateR2Rule.RULE_RECTANGULAR;
		binCountX = 50;
		binCountY = 50;
	}

	@Override
	public void setIntegrateRule(IntegrateR2Rule integrateRule) {
		this.integrateRule = integrateRule;
	}

	@Override
	public void setBinCountX(int binCountX) {
		this.binCountX = binCountX;
	}

	@Override
	public void setBinCountY(int binCountY) {
		this.binCountY = binCountY;
	}

	@Override
	public double integrate(IFunctionX<List<Double>, Double> fx, List<Double> a, List<Double> b) {
		// There is no Simpson case in two dimensions; any rule but trapezoidal, including
		// rectangular, takes the midpoint branch.
		switch (integrateRule) {
			default:
				return integrateRectangular(fx, a, b, binCountX, binCountY);
			case RULE_TRAPEZOIDAL:
				return integrateTrapezoidal(fx, a, b, binCountX, binCountY);
		}
	}

	@Override
	public double integrate(IFunctionX<List<Double>, Double> fx, IFunctionX<List<Double>, Double> px, List<Double> a,
			List<Double> b) {
		double v = 0.0;
		List<Double> _b;
		int qi;
		
		double ax = a.get(0);
		double ay = a.get(1);
		double bx = b.get(0);
		double by = b.get(1);
		
		double dx = (bx - ax) / binCountX;
		double dy = (by - ay) / binCountY;
		double pi, _pi;
		// Cells are keyed by their lower-left corner as an ArrayList, which compares by content,
		// so abMap.get later finds the matching upper-right corner by value.
		Map<List<Double>, Double> piMap = new LinkedHashMap<List<Double>, Double>();
		Map<List<Double>, Integer> qiMap = new LinkedHashMap<List<Double>, Integer>();
		Map<List<Double>, List<Double>> abMap = new LinkedHashMap<List<Double>, List<Double>>();
		
		double P = 0.0;
		double axi = ax;
        for (int ix = 1; ix <= binCountX; ++ix) {
        	double ayi = ay;
        	for (int iy = 1; iy <= binCountY; ++iy) {
        		List<Double> ai = new ArrayList<Double>();
        		ai.add(axi);
        		ai.add(ayi);
        		
        		List<Double> bi = new ArrayList<Double>();
        		bi.add(axi + dx);
        		bi.add(ayi + dy);
        		abMap.put(ai, bi);
        		
            	List<Double> xi = new ArrayList<Double>();
            	xi.add(axi + dx / 2.0);
            	xi.add(ayi + dy / 2.0);
            	pi = px.value(xi);
            	
            	// P is the sum over all binCountX * binCountY cell centres.
            	P += pi;
            	piMap.put(ai, pi);
            	
            	ayi += dy;
        	}
        	axi += dx;
        }
        
        // each cell gets a number of sub-cells proportional to its weight
        int binCount = binCountX * binCountY;
        for (List<Double> _ai: piMap.keySet()) {
            pi = piMap.get(_ai);
            _pi = pi / P;
            // With 50 x 50 = 2500 cells, a cell holding 0.1% of P gets round(2.5) = 3 sub-cells.
            // One holding 0.01% rounds to 0 and is raised to 1, since 0.0001 is at least
            // weightMin.
            qi = (int)Math.round(binCount * _pi);
            if (_pi >= weightMin && qi == 0) {
                qi = 1;
            }
            // Cells still at 0 are not integrated at all.
            if (qi > 0) {
                qiMap.put(_ai, qi);
            }
        }
        
        for (List<Double> _ai: qiMap.keySet()) {
        	qi = qiMap.get(_ai);
        	_b = abMap.get(_ai);
        	
        	// As in the unweighted path, rules without a case take the rectangular branch.
        	switch (integrateRule) {
				case RULE_RECTANGULAR:
					v += integrateRectangular(fx, px, _ai, _b, qi);
					break;
				case RULE_TRAPEZOIDAL:
					v += integrateTrapezoidal(fx, px, _ai, _b, qi);
					break;
				default:
					v += integrateRectangular(fx, px, _ai, _b, qi);
			}
        }
        return v;
	}

	@Override
	public IntegrateR2Rule getIntegrateRule() {
		return integrateRule;
	}

	@Override
	public int getBinCountX() {
		return binCountX;
	}

	@Override
	public int getBinCountY() {
		return binCountY;
	}
	
	/**
	 * Midpoint rule on an nx by ny grid: each cell adds f(centre) * dx * dy. The single xy list is
	 * updated in place, so fx must read it during the call, as it is overwritten for the next
	 * cell.
	 */
	private double integrateRectangular(IFunctionX<List<Double>, Double> fx, List<Double> a, List<Double> b, int nx, int ny) {
		double v = 0.0;
		
		double ax = a.get(0);
		double ay = a.get(1);
		double bx = b.get(0);
		double by = b.get(1);
		
		double dx = (bx - ax) / nx;
		double dy = (by - ay) / ny;
		double fxy, x, y;
		
		double axi = ax;
		List<Double> xy = new ArrayList<Double>();
		xy.add(0.0);
		xy.add(0.0);
		for (int ix = 1; ix <= nx; ++ix) {
			double bxi = axi + dx;
			double ayi = ay;
			
			for (int iy = 1; iy <= ny; ++iy) {
				double byi = ayi + dy;
				x = (axi + bxi) / 2.0;
				y = (ayi + byi) / 2.0;
				
				xy.set(0, x);
				xy.set(1, y);
				fxy = fx.value(xy);
				v += fxy * dx * dy;
				
				ayi = byi;
			}
			axi = bxi;
		}
		return v;
	}
	
	/**
	 * Each cell adds the average of its four corner values times dx * dy.
	 */
	private double integrateTrapezoidal(IFunctionX<List<Double>, Double> fx, List<Double> a, List<Double> b, int nx, int ny) {
		double v = 0.0;
		
		double ax = a.get(0);
		double ay = a.get(1);
		double bx = b.get(0);
		double by = b.get(1);
		
		double dx = (bx - ax) / nx;
		double dy = (by - ay) / ny;
		double fab, fbb, faa, fba;
		
		double axi = ax;
		List<Double> xy = new ArrayList<Double>();
		xy.add(0.0);
		xy.add(0.0);
		for (int ix = 1; ix <= nx; ++ix) {
			double bxi = axi + dx;
			double ayi = ay;
			
			xy.set(0, axi);
			xy.set(1, ayi);
			// The bottom corners of the first cell in each column are computed before the y walk
			// starts.
			faa = fx.value(xy);
			
			xy.set(0, bxi);
			fba = fx.value(xy);
			
			for (int iy = 1; iy <= ny; ++iy) {
				double byi = ayi + dy;
				
				xy.set(0, axi);
				xy.set(1, byi);
				fab = fx.value(xy);
				
				xy.set(0, bxi);
				fbb = fx.value(xy);
				
				v += 0.25 * (faa + fab + fba + fbb) * dx * dy;
				
				// The top corners of one cell are the bottom corners of the next cell in y, so
				// they are carried over and only two new values are computed per inner step.
				faa = fab;
				fba = fbb;
				ayi = byi;
			}
			axi = bxi;
		}
		return v;
	}
	
	/**
	 * Applies the midpoint rule to f times px on a square sub-grid inside one cell, where n is the
	 * count from the weighted integrate.
	 */
	private double integrateRectangular(IFunctionX<List<Double>, Double> fx, IFunctionX<List<Double>, Double> px, List<Double> a, List<Double> b, int n) {
		double v = 0.0;
		
		double ax = a.get(0);
		double ay = a.get(1);
		double bx = b.get(0);
		double by = b.get(1);
		
		// n sub-cells are rounded to a square grid with nx per side, for example n = 5 gives 2 x 2,
		// so the sub-cells tile the cell without overrunning bx and by.
		int nx = (int) Math.round(Math.sqrt(n));
		
		// The sub-grid holds nx * nx cells, not n: n = 3 gives round(1.73) = 2 per side, so 4
		// sub-cells. Both dx and dy divide by nx, so the sub-cells are equal in count per side
		// though not square in shape.
		double dx = (bx - ax) / nx;
		double dy = (by - ay) / nx;
		
		List<Double> xy = new ArrayList<Double>();
		xy.add(0.0);
		xy.add(0.0);
		
		double axi = ax;
		double ayi = ay;
		double bxi = axi + dx;
		double byi = ayi + dy;
		
		// walks nx * nx sub-cells row by row, wrapping to the next row after nx of them
		for (int i = 1; i <= nx * nx; ++i) {
			// Midpoints are clipped to the cell's upper bounds, which only guards against rounding
			// in bxi and byi.
			xy.set(0, (axi + Math.min(bx, bxi)) / 2.0);
			xy.set(1, (ayi + Math.min(by, byi)) / 2.0);
			// f and px are both evaluated at the same sub-cell centre and multiplied.
			double fxy = fx.value(xy) * px.value(xy);

			double ab = fxy * dx * dy;
			v += ab;
			
			if (i % nx != 0) {
				axi = bxi;
				bxi += dx;
			} else {
				// On wrapping, the next row starts at ax, as each row holds nx sub-cells.
				axi = ax;
				bxi = axi + dx;
				
				ayi = byi;
				byi += dy;
			}
		}
		return v;
	}
	
	/**
	 * Trapezoid form of the method above: each sub-cell averages f times px over its four corners,
	 * and all four are recomputed per sub-cell rather than shared.
	 */
	private double integrateTrapezoidal(IFunctionX<List<Double>, Double> fx, IFunctionX<List<Double>, Double> px, List<Double> a, List<Double> b, int n) {
		double v = 0.0;
		
		double ax = a.get(0);
		double ay = a.get(1);
		double bx = b.get(0);
		double by = b.get(1);
		
		int nx = (int) Math.round(Math.sqrt(n));
		
		double dx = (bx - ax) / nx;
		double dy = (by - ay) / nx;
		
		List<Double> xy = new ArrayList<Double>();
		xy.add(0.0);
		xy.add(0.0);
		
		double axi = ax;
		double ayi = ay;
		double bxi = axi + dx;
		double byi = ayi + dy;
		
		// walks nx * nx sub-cells row by row, wrapping to the next row after nx of them
		for (int i = 1; i <= nx * nx; ++i) {
			xy.set(0, axi);
			xy.set(1, ayi);
			double faa = fx.value(xy) * px.value(xy);
			
			// Upper corners use the same clipping to bx and by as the midpoints in the rectangular
			// form.
			xy.set(0, Math.min(bx, bxi));
			double fba = fx.value(xy) * px.value(xy);
			
			xy.set(1, Math.min(by, byi));
			double fbb = fx.value(xy) * px.value(xy);
			
			// Corners are visited lower-left, lower-right, upper-right, then upper-left, so each
			// step changes only one coordinate of xy.
			xy.set(0, axi);
			double fab = fx.value(xy) * px.value(xy);

			double ab = 0.25 * (faa + fab + fba + fbb) * dx * dy;
			v += ab;
			
			if (i % nx != 0) {
				axi = bxi;
				bxi += dx;
			} else {
				axi = ax;
				bxi = axi + dx;
				
				ayi = byi;
				byi += dy;
			}
		}
		return v;
	}
}
