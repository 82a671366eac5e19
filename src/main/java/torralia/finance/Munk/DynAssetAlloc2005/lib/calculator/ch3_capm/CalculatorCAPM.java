/*
 * Runs a mean-variance CAPM calculation on the model given to setModel and writes every result
 * back into that model. runCAPM builds SigmaInv and a ones vector, derives the market return,
 * betas and CAPM returns from the market portfolio, then creates two investors: one fed the CAPM
 * returns, one the historical returns. Each investor receives the model's gamma, the scalars A, B,
 * C, D, the minimum and market funds and its demand. constructMatrices must run before
 * constructFunds, because ones and SigmaInv stay null until then.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.calculator.ch3_capm;

import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm.ICalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.IInvestor;
import torralia.finance.Munk.DynAssetAlloc2005.lib.calculator.CalculatorMunk;
import torralia.finance.Munk.DynAssetAlloc2005.lib.ch3_capm.Investor;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;

/**
 * The <code>CalculatorCAPM</code> is a library class for
 * financial models.
 */

public class CalculatorCAPM extends CalculatorMunk implements ICalculatorCAPM {

    /**
     * Same object the base class gets in setModel; a non-ICAPM argument makes the cast throw
     * ClassCastException after the base class has already stored it.
     */
    private ICAPM model;

    private List<Double> ones;

    /**
     * A replacement set through setMatrixCalculator before runCAPM is used for the inverse and
     * every product.
     */
    private IMatrixCalculator matrixcalculator = new MatrixCalculator();
    private IMatrixStructureCalculator matrixStructureCalculator = new MatrixStructureCalculator();	
    
    private List<List<Double>> Sigma;
    private List<List<Double>> SigmaInv;

	@Override
	public void setModel(Object model) {
		super.setModel(model);
		this.model = (ICAPM) model;
	}

	@Override
	public void setParameter(String key, Object value) {
	    super.setParameter(key, value);	
	}
	
	@Override
	public void setMatrixCalculator(IMatrixCalculator matrixcalculator) {
		this.matrixcalculator = matrixcalculator;
	}
	
	@Override
	public void runCAPM() {
		this.constructMatrices();
		this.constructReturnsCAPM();
		
		// The CAPM-return investor is added before the historical one, so getInvestors lists them
		// in that order; getReturnCAPM is only filled by constructReturnsCAPM just above.
		this.addInvestorToCAPM(this.model.getReturnCAPM());
		this.addInvestorToCAPM(this.model.getReturnHist());
	}
	
	/**
	 * Callable from outside, but only after runCAPM or constructMatrices, since constructFunds
	 * needs ones and SigmaInv.
	 */
	@Override
	public void addInvestorToCAPM(List<Double> returns) {
		IInvestor investor = new Investor();
		investor.setGamma(this.model.getGamma());
		investor.setReturns(returns);
		this.constructFunds(investor);
		this.model.addInvestor(investor);
	}

	@Override
	public Object getModel() {
		return this.model;
	}
	
	@Override
	public List<List<Double>> getSigmaInv() {
		return this.SigmaInv;
	}

    /***************************************************************/
   	/** Protected methods
   	 */
   
	protected void constructMatrices() {
		this.Sigma = this.model.getSigma();
		int m = this.Sigma.size();

		this.ones = matrixStructureCalculator.ones(m);
		// Sigma must be square and invertible; the ones vector length m matches its row count.
		this.SigmaInv = matrixcalculator.inverse_A(this.Sigma);
	}
    
	protected void constructReturnsCAPM() {
        // let W = w^T Sigma w 
        // m = E rMkt = rmin + gamma . W 

        // rMkt:
		List<Double> w = this.model.getMktPortfolio();
        double gamma = this.model.getGamma();
        double rmin  = this.model.getMinReturn();
        double sigmaM = this.matrixcalculator.times_xAy(w, this.Sigma, w);
        // Example: rmin 0.01, gamma 2 and sigmaM 0.04 give rMkt = 0.01 + 2·0.04 = 0.09. sigmaM is
        // a variance, not a standard deviation, and is stored as such by setMktSigma.
        double rMkt  = rmin + gamma * sigmaM;
        
        // rCAPM using beta:
        List<Double> beta = this.matrixcalculator.times_xAc(w, this.Sigma, 1.0/sigmaM);
        // A zero sigmaM makes the scale 1.0/sigmaM infinite, so beta and these returns become
        // non-finite.
        List<Double> rCAPM = this.matrixcalculator.linsum_x(rMkt-rmin, beta, rmin);
        
        this.model.setMktSigma(sigmaM);
        this.model.setMktReturn(rMkt);
        this.model.setBeta(beta);
        this.model.setReturnCAPM(rCAPM);
	}
	
	protected void constructFunds(IInvestor investor) {
        // returns
		List<Double> returns = investor.getReturns();
 
        // A, B, C, D
        // A = 1^T Sigma^{-1} 1
        // B = 1^T Sigma^{-1} r
        // C = r^T Sigma^{-1} r
        // D = AC - B^2
        double A = this.matrixcalculator.times_xAy(this.ones, this.SigmaInv, this.ones);
        double B = this.matrixcalculator.times_xAy(this.ones, this.SigmaInv, returns);
        double C = this.matrixcalculator.times_xAy(returns, this.SigmaInv, returns);
        // Example: A 2, B 1 and C 3 give D = 2·3 − 1 = 5.
        double D = A*C - B*B;

        // gamma (= risk aversion parameter)
        double gamma = investor.getGamma();
        
        // minimum return portfolio:
        // f_min = Sigma^{-1} 1 / A
        List<Double> piMin = this.matrixcalculator.times_xAc(this.ones, this.SigmaInv, 1.0/A);

        // market portfolio:
        // f_M   = Sigma^{-1} r / B
        List<Double> piMkt = this.matrixcalculator.times_xAc(returns, this.SigmaInv, 1.0/B);

        // Portfolio:
        // pi   = (1 - B/gamma) f_min + (B/gamma) f_M
        List<Double> pi = this.matrixcalculator.linsum_xy(1.0 - B/gamma, piMin, B/gamma, piMkt);
        
        // With B 1 and gamma 2 the demand above puts weight 0.5 on each fund; a zero A, B or gamma
        // makes the matching scale factor infinite.
        investor.setA(A);
        investor.setB(B);
        investor.setC(C);
        investor.setD(D);
        
        investor.setFundMin(piMin);
        investor.setFundMarket(piMkt);
        
        investor.setDemand(pi);
	}

    
}
