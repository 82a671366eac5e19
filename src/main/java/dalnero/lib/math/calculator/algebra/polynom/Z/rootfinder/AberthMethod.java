/*
 * Approximates every root of a polynomial at once. Starting guesses are drawn at random inside the
 * bound from getRootsBounds, one guess per degree. Each pass then corrects all guesses together,
 * using the polynomial, its derivative and the other guesses. After a fixed number of passes the
 * list is sorted and returned.
 */
package dalnero.lib.math.calculator.algebra.polynom.Z.rootfinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.algebra.polynom.IZPolynom;
import dalnero.iLib.math.calculator.algebra.polynom.Z.IRootFinder;
import dalnero.iLib.math.calculator.algebra.polynom.Z.IZPolynomCalculator;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculator.algebra.polynom.Z.ZPolynomCalculator;

public class AberthMethod implements IRootFinder {

	private IZPolynomCalculator calculator;
	
	/**
	 * The loop tests numIter<=MAX_NUM_ITER, so 10 gives 11 correction passes.
	 */
	private int MAX_NUM_ITER = 10;
	private int numIter = 0;
	
	public AberthMethod() {
		calculator = new ZPolynomCalculator();
	}

	@Override
	public List<ICz> getRoots(IZPolynom<ICz> p) {
		
		IC<ICz> C = (IC<ICz>) calculator.getRing();

		try{
			double R = getRootsBounds(p);
			List<ICz> roots = generateRndValues(p, R, C);
			IZPolynom<ICz> dThis = calculator.derivative(p);
			
			ICz zero = C.getZero();
			ICz one = C.getOne();
			// The counter is an instance field, so it is reset before every call's passes.
			numIter = 0;
			while (numIter<=MAX_NUM_ITER) {
				// Every correction is computed from the current list before any guess moves, so
				// one pass sees one consistent set of approximations.
				List<ICz> w = new ArrayList<ICz>();
				for (int k=0; k<roots.size(); k++) {
					ICz c1 = zero;
					ICz roots_k = roots.get(k);
					
					for (int j=0; j<roots.size(); j++) {
						ICz roots_j = roots.get(j);
						if (j!=k)
							c1 = C.add(c1, C.reverse(C.subtract(roots_k, roots_j)));
					}
					
					// c2 is p(z_k)/p'(z_k). The correction c2/(c2*c1-1) is added to z_k, which
					// moves it by -c2/(1-c2*c1).
					ICz c2 = C.divide(calculator.getValue(p, roots_k), calculator.getValue(dThis, roots_k));
					w.add(C.divide(c2,C.subtract(C.multiply(c2, c1), one)));
				}
				
				Iterator<ICz> coeffIter_roots = roots.iterator();
				Iterator<ICz> coeffIter_w = w.iterator();
				
				List<ICz> roots_new = new ArrayList<ICz>();
				// Both lists have one entry per guess, so each guess is paired with its own
				// correction.
				while (coeffIter_roots.hasNext() && coeffIter_w.hasNext())
					roots_new.add(C.add(coeffIter_roots.next(), coeffIter_w.next()));
				
				roots = roots_new;
				
				numIter++;
			}
			
			Collections.sort(roots);
			
			return roots;
			
		} catch (ClassCastException e) {
			return null;
		}
		
	}
	
	
/** Private methods */

	private double getRootsBounds(IZPolynom<ICz> p) {
		double maxc = 0.0;
		Map<Integer, ICz> coeff = p.getCoefficients();
		ICz cn = coeff.get(p.getDegree());
		for (ICz ci:coeff.values()) {
			maxc = Math.max(maxc, ci.getR());
		}
		// The bound is one plus the largest coefficient getR() divided by the leading
		// coefficient's getR(). For example, values 1, 4 and 2 with a leading value of 2 give
		// 1+4/2 = 3.
		return 1.0+maxc/cn.getR();
	}
	
	private List<ICz> generateRndValues(IZPolynom<ICz> p, double R, IC<ICz> C) {
		int degree = p.getDegree();
		List<ICz> rndValues = new ArrayList<ICz>();
		for (int i=0; i<degree; i++)
			rndValues.add(C.getRndValue(R));
		return rndValues;
	}

	
}
