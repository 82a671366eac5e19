package dalnero.iLib.stats.regression.panel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.stats.regression.IRegression;
import dalnero.iLib.stats.regression.linear.IRegressionLinear;

/**
 * Panel regression over T periods and M cross-sections, keyed by name, merged into one linear
 * estimation.
 */
public interface IRegressionPanel extends IRegression {

	//set exogenous variables
	public void setExogenousVariables(Map<String,  List<List<Double>>> exogenousVariables, Set<String> names, int T, int M, int lag);
	
	//set endogenous varible
	public void setEndogenousVariable(Map<String,  List<Double>> endogenousVariables, Set<String> names, int T, int M);
	
	//add time dummy varible
	public void addTimeDummy();
	
	//set the regression
	public void setLinearEstimation(IRegressionLinear regression);
	
	//set matrix calculator
	public void setMatrixCalculator(IMatrixCalculator matrixCalculator);
	
	
	//get T
	public int getT();

	//get M
	public int getM();
	
	//get N
	public int getN();
	
	//get regression
	public IRegressionLinear getLinearEstimation();
	
	//get slope
	public List<Double> getSlope();
	
	//get standard deviations
	public List<Double> getStdev();

	
	
	
	//get merged data
	public List<List<Double>> getXMerged();
	
	//get merged Y
	public List<Double> getYMerged();
	
	//get all predictions
	public List<Double> getYHat();
	
	//get predictions at time t
	public List<Double> getYHat(int time);
	
	//get prediction of cross-section i
	public List<Double> getYHat(String key);
	
	
	//get all residuals
	public List<Double> getResiduals();
	
	//get residuals at time t
	public List<Double> getResiduals(int time);

	//get residuals of cross-section i
	public List<Double> getResiduals(String key);
	
}
