package dalnero.iLib.stats.regression.nonlinear;

import java.util.List;

import dalnero.iLib.stats.basic.calc.WindowSize;
import dalnero.iLib.stats.basic.calc.WindowType;
import dalnero.iLib.stats.regression.IRegression;

/**
 * One-dimensional nonlinear regression of Y on X using a window.
 */
public interface IRegressionNonLinear1D extends IRegression {

	
	/**
	 * X and Y must be the same length.
	 */
	public void setX(List<Double> X, List<Double> Y); 		//R1 X x 1, 	R1 Y = R1 X	
	public void setY(List<Double> Y); 		//R1 X x 1, 	R1 Y = R1 X	
	
	public void setWindowType(WindowType wType);
	
	public WindowType getWindowType();
	
	/**
	 * Window size type decides how the value set by setWindowSizeValue is read.
	 */
	public void setWindowSizeType(WindowSize wType);
	
	public void setWindowSizeValue(double wValue);
	
	public List<Double> getX(); 		//R1 X x 1
	
	public List<Double> getY(); 		//R1 X x 1	

	/**
	 * Fitted values, one per X entry.
	 */
	public List<Double> getYhat(); 		//R1 X x 1

	public WindowSize getWindowSizeType();
	
	public double getWindowSizeValue();
	
}
