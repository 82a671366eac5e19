/*
 * Describes an action listener set up with a function of a List<Double> argument, a base point x0
 * and one or two sampled dimensions, read back as string column names and a string matrix.
 */
package jkr.datalink.iAction.component.function.Rn.viewer;

import java.awt.event.ActionListener;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IViewFunctionData extends ActionListener {
	
	void setFunction(IFunctionX<List<Double>, Double> function);

	void setOneDim(boolean isOneDim);
	void setNumDigits(int numDigits);
	void setOneDimParams(List<Double> x0, int dimIndex, int numPoints, double minX, double maxX);
	/**
	 * The argument order differs from setOneDimParams: each axis gives its point count before its
	 * dimension index.
	 */
	void setTwoDimParams(List<Double> x0, int numPoints1, int dimIndex1, double minX1, double maxX1, int numPoints2, int dimIndex2, double minX2, double maxX2);
	
	String[] getColumnNames();
	String[][] getFunctionValues();
	
}
