package dalnero.iLib.math.calculator.algebra.matrix.Z;

import java.util.List;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Contract for inverting complex matrices stored as lists of rows.
 */
public interface IMatrixInverter
{
	/**
	 * Gets the inverse matrix A^-1.
	 * 
	 * @param matrix
	 * @return
	 */
	List<List<ICz>> getInverse(List<List<ICz>> matrix);
}
