package dalnero.lib.math.calculator.algebra.polynom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.algebra.field.IField;
import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.algebra.polynom.IFPolynom;
import dalnero.iLib.math.calculator.algebra.polynom.IFPolynomCalculator;

/**
 * The abstract Class FPolynomCalculator describes a polynomial calculator
 * over a field.
 * 
 * @param <E> the element type
 * @param <T> the polynomial type
 * 
 */
public abstract class FPolynomCalculator<E extends IFieldElement, T extends IFPolynom<E>>
	extends PolynomCalculator<E,T> implements IFPolynomCalculator<E,T> {

	/**
	 * Default constructor: no parameter.
	 */
	public FPolynomCalculator(){
		super();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param iF a field
	 */
	public FPolynomCalculator(IField<E> iF){
		super(iF);
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculator.algebra.polynom.IFPolynomCalculator#divide(
	 * dalnero.iLib.math.algebra.polynom.IFPolynom, 
	 * dalnero.iLib.math.algebra.polynom.IFPolynom)
	 */
	@Override
	public List<T> divide(T p, T q){
		// initial quotient and current remainder polynomials
		T pdiv = createZeroPolynom(Math.max(p.getDegree(), q.getDegree()) - q.getDegree());
		// The remainder starts as a polynomial built from p's coefficient map, and only its map is
		// replaced below.
		T pres = setNewPolynom(p.getCoefficients());
		E cQ_n = q.getCoefficients().get(q.getDegree());
		if(pdiv == null || pres == null)
			return null;
		// division
		while (pres.getDegree() >= q.getDegree()) {
			// Power of x for this quotient term; e.g. dividing degree 5 by degree 2 gives di = 3
			// first.
			int di = pres.getDegree() - q.getDegree();
			E cres_n = pres.getCoefficients().get(pres.getDegree());
			// current division
			E ci = ((IField<E>) iR).divide(cres_n, cQ_n);
			// Removing before putting moves key di to the end of the LinkedHashMap's order.
			pdiv.getCoefficients().remove(di);
			pdiv.getCoefficients().put(di, ci);
			// new remainder polynomial
			Map<Integer,E> presCoeffList = new LinkedHashMap<Integer,E>();
			// The top index is left out because it cancels exactly, so the remainder degree drops
			// by at least one each pass.
			for(int i=0; i <= pres.getDegree() - 1; i++){
				if(i < di)
					presCoeffList.put(i, pres.getCoefficients().get(i));
				else{
					// Indices from di upward line up with q's coefficients shifted by di: q index
					// i - di.
					E _ci = iR.subtract(pres.getCoefficients().get(i),
							iR.multiply(q.getCoefficients().get(i-di), ci));
					presCoeffList.put(i, _ci);
				}
			}
			pres.setCoefficients(presCoeffList);
		}
		List<T> pout = new ArrayList<T>();
		pout.add(pdiv); pout.add(pres);
		return pout;
	}
	
	/* (non-Javadoc)
	 * @see dalnero.lib.math.calculator.algebra.polynom.PolynomCalculator#setNewPolynom(java.util.Map)
	 */
	@Override
	protected abstract T setNewPolynom(Map<Integer,E> coeff);
	
	/**
	 * Creates a zero polynomial
	 * 
	 * @param n the power
	 * @return the polynomial
	 */
	protected T createZeroPolynom(int n){
		// Keys 0..n in ascending order, all holding the ring zero; n = 0 gives the constant zero.
		Map<Integer,E> ci = new LinkedHashMap<Integer,E>();
		for(int i=0;i<=n;i++){
			ci.put(i, zero);
		}
		// The result depends on the subclass, and divide returns null when this returns null.
		T p = setNewPolynom(ci);
		return p;
	}

}
