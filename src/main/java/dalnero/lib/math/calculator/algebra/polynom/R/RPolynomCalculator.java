package dalnero.lib.math.calculator.algebra.polynom.R;

import java.util.Map;

import dalnero.iLib.math.algebra.polynom.IRPolynom;
import dalnero.iLib.math.calculator.algebra.polynom.R.IRPolynomCalculator;
import dalnero.iLib.math.calculus.space.real.IR;
import dalnero.iLib.math.calculus.space.real.IRx;
import dalnero.lib.math.algebra.polynom.RPolynom;
import dalnero.lib.math.calculator.algebra.polynom.FPolynomCalculator;
import dalnero.lib.math.calculus.space.real.R;

/**
 * The Class RPolynomCalculator describes a polynomial calculator over R.
 * 
 */
public class RPolynomCalculator
	extends FPolynomCalculator<IRx, IRPolynom<IRx>>
	implements IRPolynomCalculator {

    /**
     * Instantiates a new r polynom calculator.
     */
	public RPolynomCalculator(){
		super();
		// The no-argument super constructor sets no ring, so the real field and its constants are
		// set here.
		iR = new R();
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
	protected IRPolynom<IRx> setNewPolynom(Map<Integer,IRx> coeff) {
		// The ring is cast to IR, so iR must stay an instance of R's interface type.
		IRPolynom<IRx> poly = new RPolynom<IRx>(coeff, (IR)iR);
		return poly;
	}

}
