/*
 * Complex matrix held as a list of rows of ICz values. It can be built empty, from an existing row
 * list, or from two double matrices X and Y whose matching entries are paired. The double-based
 * constructors get each entry from C.newInstance and fill it through setX and setY. toString
 * reports the symbol followed by the two counts.
 */
package dalnero.lib.math.algebra.matrix.Z;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.Z.IZMatrix;
import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;

public class ZMatrix<E extends ICz> implements IZMatrix<E> {

	/**
	 * Supplies every entry in the double-based constructors through newInstance, with one call per
	 * element.
	 */
	private IC<ICz> C;
	
	private String symbol = "MZ";
	private List<List<ICz>> matrixComplex;
	
	public ZMatrix(IC<ICz> C) {
		this.C = C;
		matrixComplex = new ArrayList<List<ICz>>();
	}

	public ZMatrix(List<List<ICz>> Z, IC<ICz> C) {
		
		this.C = C;
		this.matrixComplex = Z;
		
	}

	/**
	 * Pairs X and Y position by position: each X row takes the next Y row, and each X value takes
	 * the next Y value. Y needs at least as many rows as X, and each Y row at least as many values
	 * as its X row, or next() throws NoSuchElementException. Extra Y rows or values are ignored.
	 */
	public ZMatrix(List<List<Double>> X, List<List<Double>> Y, IC<ICz> C) {
		
		this(C);
		
		Iterator<List<Double>> itY = Y.iterator();
		for (List<Double> Xi: X) {
			List<ICz> Zi = new ArrayList<ICz>();
			
			List<Double> Yi = itY.next();
			Iterator<Double> itYi = Yi.iterator();
			
			for (Double Xij: Xi) {
				Double Yij = itYi.next();
				
				ICz zi = C.newInstance();
				zi.setX(Xij);
				zi.setY(Yij);
				Zi.add(zi);
			}

			matrixComplex.add(Zi);
		}
		
	}

	public ZMatrix(IMatrixDbl X, IMatrixDbl Y, IC<ICz> C) {
		this(X.getMatrixDbl(), Y.getMatrixDbl(), C);
	}

	@Override
	public void setC(IC<ICz> c) {
		this.C = c;
	}

	@Override
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	@Override
	public void setMatrixComplex(List<List<ICz>> matrixComplex) {
		this.matrixComplex = matrixComplex;
	}

	@Override
	public IC<ICz> getC() {
		return C;
	}

	@Override
	public String getSymbol() {
		return symbol;
	}

	@Override
	public int getColCount() {
		return matrixComplex.size();
	}
	
	@Override
	public int getRowCount() {
		return matrixComplex.size()==0 ? 0 : matrixComplex.get(0).size();
	}

	@Override
	public List<List<ICz>> getMatrixComplex() {
		return matrixComplex;
	}

	@Override
	public String toString() {
		return symbol + "(" + getColCount() + "," + getRowCount() + ")";	
	}

}
