/*
 * Declares a symbol-named matrix stored as Double row lists, with toString taking a digit count.
 */
package dalnero.iLib.math.algebra.matrix.dbl;

import java.util.List;

public interface IMatrixDbl {

	void setSymbol(String symbol);
	void setMatrixDbl(List<List<Double>> matrix);
	
	String getSymbol();
	List<List<Double>> getMatrixDbl();

	String toString(int digits);

}
