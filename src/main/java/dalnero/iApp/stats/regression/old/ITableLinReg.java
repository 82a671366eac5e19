package dalnero.iApp.stats.regression.old;

import java.util.List;

import javax.swing.JPanel;

/**
 * Component of a table for writing regression data, such as combinations of
 * variable names, parameter estimates and their statistics.
 *
 */
public interface ITableLinReg {

	/** Obtains component panel. */
	JPanel getComponentPanel();
	
	/** Setter method for the title of the linear regression. */
	void setTitle(String name);
	
	/**
	 * Sets the output of the standard linear regression on the table.
	 * 
	 * @param paramNames		parameter names.
	 * @param varName			brief name of dependent variable.
	 * @param list1				list of parameter estimates.
	 * @param list2				list of std errors.
	 * @param list3				list of t-statistics.
	 * @param list4				list of p-values.
	 * @param rSquared			r-squared.
	 */
	void setStandardOutput(List<String> paramNames,
			String varName,
			List<Double> list1, 
			List<Double> list2,
			List<Double> list3,
			List<Double> list4,
			Double rSquared);

	/**
	 * Sets the minimal output for obtaining the point estimates.
	 * 
	 * @param paramNames		parameter names.
	 * @param varName			brief name of dependent variable.
	 * @param list1				list of parameter estimates.
	 * @param list2				list of std errors.
	 */
	void setSimpleOutput(List<String> paramNames,
			String varName,
			List<Double> list1, 
			List<Double> list2);
	
}
