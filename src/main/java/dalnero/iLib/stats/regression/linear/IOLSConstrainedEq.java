package dalnero.iLib.stats.regression.linear;

import java.util.List;

//s.t. Q b = c, where Q (r x R) and c (r x 1)
public interface IOLSConstrainedEq extends IOLS {

	//retrieve the previously calculated 1/w alpha_i
	public List<Double> getAlpha();		//Q'alpha


	//set constraints
	public void setConstraint(List<List<Double>> q, List<Double> c);
	
	//get constraints
	public List<List<Double>> getConstraintMatrix();	//Q
	/**
	 * Q and c must agree in row count r, and Q must have R columns.
	 */
	public List<Double> getConstraintVector();			//c

}
