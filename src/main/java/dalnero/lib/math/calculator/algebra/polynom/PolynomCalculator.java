/*
 * Carries out polynomial arithmetic over a ring, with each polynomial held as a map from power to
 * coefficient. Every operation builds a new LinkedHashMap of coefficients and passes it to the
 * abstract setNewPolynom, which a subclass implements to wrap the map in its own polynomial type.
 * All coefficient arithmetic goes through the ring iR and the cached zero and one. The no-argument
 * constructor leaves these fields null, so a subclass must assign them before any operation is
 * called.
 */
package dalnero.lib.math.calculator.algebra.polynom;

import java.util.LinkedHashMap;
import java.util.Map;

import dalnero.iLib.math.algebra.polynom.IMonom;
import dalnero.iLib.math.algebra.polynom.IPolynom;
import dalnero.iLib.math.algebra.ring.IRing;
import dalnero.iLib.math.algebra.ring.IRingElement;
import dalnero.iLib.math.calculator.algebra.polynom.IPolynomCalculator;

/**
 * The abstract Class PolynomCalculator describes a general polynomial calculator.
 * 
 * @param <E> the element type
 * @param <T> the polynomial type
 * 
 */
public abstract class PolynomCalculator<E extends IRingElement, T extends IPolynom<E>> implements IPolynomCalculator<E,T> {

	/**
	 * Ring used for every coefficient operation; zero and one are cached from it so the operations
	 * can seed sums and build the constant polynomials.
	 */
	protected IRing<E> iR;
	protected E zero,one;

	/**
	 * Default constructor: no parameter.
	 */
	public PolynomCalculator() {
	}
	
	/**
	 * Constructor.
	 * 
	 * @param iR a ring
	 */
	public PolynomCalculator(IRing<E> iR) {
		this.iR = iR;
		zero = iR.getZero();
		one = iR.getOne();
	}

	@Override
	public IRing<E> getRing() {
		return iR;
	}
	
	@Override
	public E getValue(T p, E x) {
		// Each stored term is evaluated on its own as c_i times x^i, computing the power afresh,
		// and the terms are summed from zero; for p = 2 + 3x^2 at x = 2 this gives 2*1 + 3*4 = 14.
		E v = zero;
		Map<Integer,E> coeff = ((IPolynom<E>)p).getCoefficients();
		for (Integer i : coeff.keySet()){
			E ci = coeff.get(i);
			E xi = iR.power(x, i);
			E vi = iR.multiply(ci, xi);
			v = iR.add(v, vi);
		}
		return v;
	}
	
	@Override
	public T add(T p, T q) {
		Map<Integer,E> resCoeffList = new LinkedHashMap<Integer,E>();
		Map<Integer,E> coeff;
		// first operand
		coeff = ((IPolynom<E>)p).getCoefficients();
		for (Integer pow : coeff.keySet()){
			E ci = coeff.get(pow);
			resCoeffList.put(pow, ci);
		}
		// second operand
		coeff = ((IPolynom<E>)q).getCoefficients();
		for (Integer pow : coeff.keySet()){
			E di = coeff.get(pow);
			// A power missing from the first operand counts as zero, and powers found only in q
			// are appended after p's powers in the map's order.
			E ci = resCoeffList.containsKey(pow)? resCoeffList.get(pow):zero;
			E _ci = iR.add(ci, di);
			resCoeffList.put(pow, _ci);
		}
		return setNewPolynom(resCoeffList);
	}

	@Override
	public T subtract(T p, T q) {
		Map<Integer,E> resCoeffList = new LinkedHashMap<Integer,E>();
		Map<Integer,E> coeff;
		// first operand
		coeff = ((IPolynom<E>)p).getCoefficients();
		for (Integer pow : coeff.keySet()){
			E ci = coeff.get(pow);
			resCoeffList.put(pow, ci);
		}
		// second operand
		coeff = ((IPolynom<E>)q).getCoefficients();
		for (Integer pow : coeff.keySet()){
			E di = coeff.get(pow);
			E ci = resCoeffList.containsKey(pow)? resCoeffList.get(pow):zero;
			// A power found only in q becomes zero minus its coefficient, so that term is negated.
			E _ci = iR.subtract(ci, di);
			resCoeffList.put(pow, _ci);
		}
		return setNewPolynom(resCoeffList);
	}

	@Override
	public T multiply(T p, int A){
		Map<Integer,E> resCoeffList = new LinkedHashMap<Integer,E>();
		Map<Integer,E> coeff;
		// first operand
		coeff = ((IPolynom<E>)p).getCoefficients();
		for (Integer pow : coeff.keySet()){
			E ci = coeff.get(pow);
			E _ci = iR.multiply(ci, A);
			resCoeffList.put(pow, _ci);
		}
		return setNewPolynom(resCoeffList);
	}
	
	@Override
	public T multiply(T p, T q){
		Map<Integer,E> resCoeffList = new LinkedHashMap<Integer,E>();
		Map<Integer,E> pcoeff,qcoeff;
		pcoeff = ((IPolynom<E>)p).getCoefficients();
		qcoeff = ((IPolynom<E>)q).getCoefficients();
		for (Integer i : pcoeff.keySet()){
			E ci = pcoeff.get(i);
			for(Integer j : qcoeff.keySet()){
				E di = qcoeff.get(j);
				// Every pair of terms adds into power i+j; for (1+x)(1+x) the pairs (0,1) and
				// (1,0) both land on power 1, giving 2x.
				int k = i + j;
				E ei = resCoeffList.containsKey(k)? resCoeffList.get(k):zero;
				E _ei = iR.add(ei, iR.multiply(ci, di));
				resCoeffList.put(k, _ei);
			}
		}
		return setNewPolynom(resCoeffList);
	}

	@Override
	public T power(T p, int A){
		// Starts from the constant one and multiplies A times, so A of zero or below returns the
		// constant one.
		T q = getOne();
		for(int i=1;i<=A;i++){
			q = multiply(q,p);
		}
		return q;
	}
	
	@Override
	public T power(IMonom<E> p, int n){
		Map<Integer,E> coeff = new LinkedHashMap<Integer,E>();
		E c0 = p.getC0();
		E c1 = p.getC1();
		for(int i=0; i <= n ;i++){
			// The coefficient of x^i is c0^(n-i) * c1^i * C(n,i), which expands (c0 + c1 x)^n; for
			// n = 2 this gives c0^2, 2*c0*c1 and c1^2.
			coeff.put(i, iR.multiply(iR.multiply(iR.power(c0,n-i), iR.power(c1,i)), getCnk(n,i)));
		}
		return setNewPolynom(coeff);
	}

	@Override
	public T derivative(T p) {
		Map<Integer,E> coeff = new LinkedHashMap<Integer,E>();
		Map<Integer,E> _coeff = ((IPolynom<E>)p).getCoefficients();
		for(Integer i : _coeff.keySet()){
			// The constant term is dropped and every other term moves down one power, so a
			// constant polynomial yields an empty coefficient map.
			if(i > 0){
				E _ci = _coeff.get(i);
				E ci = iR.multiply(_ci, i);
				coeff.put(i-1, ci);
			}
		}
		return setNewPolynom(coeff);
	}
	
	@Override
	public T getZero() {
		Map<Integer,E> resCoeffList = new LinkedHashMap<Integer,E>();
		resCoeffList.put(0, zero);
		return setNewPolynom(resCoeffList);
	}

	@Override
	public T getOne() {
		Map<Integer,E> resCoeffList = new LinkedHashMap<Integer,E>();
		resCoeffList.put(0, one);
		return setNewPolynom(resCoeffList);
	}
	
	/**
	 * Creates a new polynomial.
	 * 
	 * @param coeff a coefficient list
	 * @return the polynomial
	 */
	protected abstract T setNewPolynom(Map<Integer,E> coeff);
	
	/**
	 * Gets the binomial coefficient value C_nk = n!/(k!.(n-k)!).
	 *  
	 * @param n the power
	 * @param k the index
	 * @return the coefficient value
	 */
	protected int getCnk(int n, int k){
		// The binomial coefficient is computed as exp(ln n! - ln k! - ln (n-k)!) and then rounded
		// to the nearest integer; for n = 4 and k = 2 this is exp(ln 24 - ln 2 - ln 2) = 6.
		double c1 = 0;
		double c2 = 0;
		double c3 = 0;
		for(int i=1; i<=n; i++){
			c1 += Math.log(i);
		}
		for(int i=1; i<=k; i++){
			c2 += Math.log(i);
		}
		for(int i=1; i<=n-k; i++){
			c3 += Math.log(i);
		}
		return (int)Math.rint(Math.exp(c1-c2-c3));
	}
	
}
