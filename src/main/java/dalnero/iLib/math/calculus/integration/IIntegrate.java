package dalnero.iLib.math.calculus.integration;

public interface IIntegrate {

	
	/**********************************************
	 * sets the boundaries on the constant weight that is evaluated and returned instead of 0
	 * 
	 * @param floor
	 */
	public void setWeightMin(double floor);
	
	
	public double getWeightMin();
	
	
}
