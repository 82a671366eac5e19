/*
 * Complex vector stored as a list of ICz values. It can be built empty, from an existing list, or
 * by pairing two double lists. toString gives the symbol and the element count, for example VZ(3).
 */
package dalnero.lib.math.algebra.matrix.Z;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;

public class ZVector<E extends ICz> implements IZVector<E> {

	private IC<ICz> C;
	private String symbol = "VZ";
	private List<ICz> vectorComplex;
	
	public ZVector(IC<ICz> C)
	{
		this.C = C;
		vectorComplex = new ArrayList<ICz>();
	}
	
	public ZVector(List<ICz> vectorComplex, IC<ICz> C)
	{
		this.C = C;
		this.vectorComplex = vectorComplex;
	}
	
	/**
	 * Walks both lists together and stops at the shorter one: an x of length 3 and a y of length 2
	 * give 2 entries. Each entry comes from C.newInstance, with setX taking the x value and setY
	 * the y value.
	 */
	public ZVector(List<Double> x, List<Double> y, IC<ICz> C)
	{
		this.C = C;
		vectorComplex = new ArrayList<ICz>();
		
		Iterator<Double> xit = x.iterator();
		Iterator<Double> yit = y.iterator();

		while (xit.hasNext() && yit.hasNext()) {
			double xi = xit.next();
			double yi = yit.next();
			
			ICz zi = C.newInstance();
			zi.setX(xi);
			zi.setY(yi);
			
			vectorComplex.add(zi);
		}
	}
	
	public ZVector(IVectorDbl x, IVectorDbl y, IC<ICz> C)
	{
		this(x.getVectorDbl(), y.getVectorDbl(), C);
	}
	
	@Override
	public void setC(IC<ICz> c) {
		this.C = c;
	}
	
	@Override
	public String getSymbol() {
		return symbol;
	}

	@Override
	public void setVectorComplex(List<ICz> vectorComplex) {
		this.vectorComplex = vectorComplex;
	}

	@Override
	public IC<ICz> getC() {
		return C;
	}
	
	@Override
	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}
	
	@Override
	public List<ICz> getVectorComplex()
	{
		return vectorComplex;
	}
	
	@Override
	public String toString()
	{
		return symbol+"("+vectorComplex.size()+")";
	}
	
}
