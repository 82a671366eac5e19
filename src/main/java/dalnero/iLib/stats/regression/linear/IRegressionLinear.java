package dalnero.iLib.stats.regression.linear;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionT;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.stats.regression.IRegression;

/**
 * Linear regression contract; X is set as R rows by N observations, while getX reports (R+1) rows
 * with the constant row.
 */
public interface IRegressionLinear extends IRegression {

	//Parameter keys
	public static final String KEY_INCL_CONST = "include-const";
	/**
	 * Keys accepted by setParameter and setParameters.
	 */
	public static final String KEY_IS_HCCME = "is-HCCME";

	
	
	//set parameters defaults
	public void setParameters(Map<String, Object> mapPars);
	/**
	 * The value type must suit the key; these keys are read as boolean flags.
	 */
	public void setParameter(String key, Object value);

	
	//set HCCME
	public void setHCCME(boolean isHCCME);
	
	//set X
	public void setX(List<List<Double>> X);			//RxN
	//set y vector
	public <E> void setY(List<E> Y);				//Nx1

	//set distributionT
	public void setDistributionStudent(IDistributionT distribution);

	//set matrix calculator
	public void setMatrixCalculator(IMatrixCalculator mCalc);		//MATRIX CALCULATOR

	
	
	//get Y
	public <E> List<E> getY();		//y (input)
	
	//get X
	public List<List<Double>> getX();	//(R+1) x Nx1

	//get slope Beta
	public <E> List<E> getSlope();		//b

	//get tStats
	public <E> List<E> getTstats();	//tStat

	//get p-values
	public <E> List<E> getPvalue();	//pvalue

	//get std dev
	public <E> List<E> getStDev();	//sqrt(Var) usually NxN, LDVD->Nx1

	//get Var
	public List<List<Double>> getVar();	//NxN usually, LDVD->Nx1

	//get leftCI
	public <E> List<E> getLeftCI();	//left CI

	//get rightCI
	public <E> List<E> getRightCI();	//right CI

	//get highest r(i)
	public <E> E getMaxAbsoluteResidual();	//SUPn ||r(i)||_1,2

	
	//get SST
	public <E> E getSST();			//SUMSQ(Y) - 1/N SUMSQ_2(Y)

	//get SSR
	public <E> E getSSR();			//SUMSQ(yhat)

	//get SSE
	public <E> E getSSE();			//SSE = e'e:: = same as var(residual)*(N-R-1)

	
	//get MSE s2**2 to DOUBLE
	public <E> E getMSE();
	
	//get R2 to DOUBLE
	public <E> E getR2();
		
	//get s2
	public double getS2();

	//get s
	public double getS();
	
	//get (R+1)
	public int getR();
	
	//get (N)
	public int getN();
	
	//get XX'
	public List<List<Double>> getXX();
	
	//get (XX')^(-1)
	public List<List<Double>> getXXinv();

	//get X'
	public List<List<Double>> getXT();

	//get estimated yhat
	public <E> List<E> getYhat();	//xb

	//get residuals
	public <E> List<E> getResiduals();	//(y-xb)
	
}
