/*
 * Declares a vector of ICz entries paired with a symbol string and an IC<ICz> value, each with a
 * getter and setter.
 */
package dalnero.iLib.math.algebra.matrix.Z;

import java.util.List;

import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;

public interface IZVector<E extends ICz> {

	void setC(IC<ICz> c);
	String getSymbol();
	void setVectorComplex(List<ICz> vector);
	
	IC<ICz> getC();

	void setSymbol(String symbol);

	List<ICz> getVectorComplex();

}
