/*
 * Finds the complex roots of a real polynomial. Its coefficients are copied into a dense double
 * array, passed to DDogleg's eigenvalue-based root finder, and each root is converted to Cz before
 * the list is sorted. Null is returned when the finder reports failure.
 */
package dalnero.lib.math.calculator.algebra.polynom.R.rootfinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.algebra.polynom.IRPolynom;
import dalnero.iLib.math.calculator.algebra.polynom.R.IRootFinder;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.space.real.IRx;
import dalnero.lib.math.calculus.space.complex.Cz;

import org.ddogleg.solver.Polynomial;
import org.ddogleg.solver.PolynomialOps;
import org.ddogleg.solver.PolynomialRoots;
import org.ddogleg.solver.RootFinderType;
import org.ejml.data.Complex64F;

/**
 * The Class DdoglegSolver describes a root finder of polynomials based
 * on the DDogleg solver.
 * 
 */
public class DdoglegSolver implements IRootFinder {

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculator.algebra.polynom.R.IRootFinder#getRoots(dalnero.iLib.math.algebra.polynom.IRPolynom)
	 */
	@Override
	public List<ICz> getRoots(IRPolynom<IRx> p) {
		
		int n = p.getDegree();
		Map<Integer,IRx> coeff = p.getCoefficients();
		double _coeff[] = new double[n+1];
		// The array is indexed by power from the constant term up to the degree, and any power
		// absent from the sparse map becomes 0.
		for(int i=0; i<=n; i++){
			double ci;
			ci = coeff.containsKey(i)? coeff.get(i).getX():0;
			_coeff[i] = ci;
		}

		Polynomial poly = new Polynomial(n+1);
		poly.setTo(_coeff,n+1);
		PolynomialRoots finder = PolynomialOps.createRootFinder(6, RootFinderType.EVD);
		// A false result from process means no roots were computed, and this is reported to the
		// caller as null, not as an empty list.
		if(!finder.process(poly)){
			return null;
		}
		List<Complex64F> _roots = finder.getRoots();
		List<ICz> roots = new ArrayList<ICz>();
		for(Complex64F ci : _roots){
        	ICz zi = new Cz(ci.real,ci.imaginary);
        	roots.add(zi);
		}
        // The sort order comes from the compareTo of the Cz root objects.
        Collections.sort(roots);
		return roots;
	}

}
