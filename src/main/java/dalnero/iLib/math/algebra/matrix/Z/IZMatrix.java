package dalnero.iLib.math.algebra.matrix.Z;

import java.util.List;

import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * The Interface IZMatrix
 *
 * @param <E> the element type
 */
public interface IZMatrix<E extends ICz> extends IFieldElement
{
	
	/**
	 * Sets the c.
	 *
	 * @param c the new c
	 */
	void setC(IC<ICz> c);

	/**
	 * Sets the symbol.
	 *
	 * @param symbol the new symbol
	 */
	void setSymbol(String symbol);

	/**
	 * Sets the matrix complex.
	 *
	 * @param matrix the new matrix complex
	 */
	void setMatrixComplex(List<List<ICz>> matrix);
	
	/**
	 * Gets the c.
	 *
	 * @return the c
	 */
	IC<ICz> getC(); 

	/**
	 * Gets the symbol.
	 *
	 * @return the symbol
	 */
	String getSymbol();

	/**
	 * Gets the col count.
	 *
	 * @return the col count
	 */
	int getColCount();

	/**
	 * Gets the row count.
	 *
	 * @return the row count
	 */
	int getRowCount();

	/**
	 * Gets the matrix complex.
	 *
	 * @return the matrix complex
	 */
	List<List<ICz>> getMatrixComplex();
}
