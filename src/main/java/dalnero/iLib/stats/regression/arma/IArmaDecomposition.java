package dalnero.iLib.stats.regression.arma;

import java.util.List;

public interface IArmaDecomposition {

	//initialize
	public void setY(List<Double> y);	//Nx1
	
	//run the Gram-Schmidt Method
	public void gramSchmidt();
	/**
	 * Alternative to gramSchmidt; its results come from getDLcoef and getNu2DL.
	 */
	public void durbinLevinson();

	
	//Retrieve results
	//get Gm
	public List<List<Double>> getGScoef();	//col => model order, row model coefficient value
	/**
	 * Same layout as getGScoef: one column per model order.
	 */
	public List<List<Double>> getDLcoef();	//col => model order, row model coefficient value

	//get ACF
	public List<Double> getACF();
	public List<Double> getACF0();

	//get PACF
	public List<Double> getPACF();
	
	//get nu's
	public List<Double> getNu2GS();
	/**
	 * The nu2 series from Durbin-Levinson, paired with getNu2GS from Gram-Schmidt.
	 */
	public List<Double> getNu2DL();

	
}
