/*
 * Declares a symbol-named Double vector with indexed get and a toString taking a digit count.
 */
package dalnero.iLib.math.algebra.matrix.dbl;

import java.util.List;

public interface IVectorDbl {

	
	void setVectorDbl(List<Double> vector);
	void setSymbol(String symbol);

	List<Double> getVectorDbl();
	String getSymbol();

	double get(int index);

	String toString(int digits);

	
}
