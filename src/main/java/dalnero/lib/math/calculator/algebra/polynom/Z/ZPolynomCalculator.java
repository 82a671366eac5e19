package dalnero.lib.math.calculator.algebra.polynom.Z;

import java.util.Map;

import dalnero.iLib.math.algebra.polynom.IZPolynom;
import dalnero.iLib.math.calculator.algebra.polynom.Z.IZPolynomCalculator;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.polynom.ZPolynom;
import dalnero.lib.math.calculator.algebra.polynom.FPolynomCalculator;
import dalnero.lib.math.calculus.space.complex.C;

/**
 * The Class ZPolynomCalculator describes a polynomial calculator over the
 * complex numbers.
 * 
 */
public class ZPolynomCalculator
	extends FPolynomCalculator<ICz, IZPolynom<ICz>>
	implements IZPolynomCalculator {

	/**
	 * Default constructor: no parameter.
	 */
	public ZPolynomCalculator(){
		super();
		// The no-argument super constructor sets no ring, so the complex field and its constants
		// are set here.
		iR = new C();
		zero = iR.getZero();
		one = iR.getOne();
	}
	
	/**
	 * Creates a new polynomial.
	 * 
	 * @param coeff a coefficient list
	 * @return the polynomial
	 */
	@Override
	protected IZPolynom<ICz> setNewPolynom(Map<Integer,ICz> coeff) {
		// The ring is cast to IC, so iR must stay a complex space.
		IZPolynom<ICz> res = new ZPolynom<ICz>(coeff, (IC)iR);
		return res;
	}

}
