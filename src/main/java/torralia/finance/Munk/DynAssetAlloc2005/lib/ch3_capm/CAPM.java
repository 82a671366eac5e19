/*
 * Holds the inputs and results of a CAPM run and derives per-asset performance measures from them.
 * Callers set Sigma, the market portfolio, gamma, the minimum return and historical returns;
 * CalculatorCAPM writes the market variance and return, betas, CAPM returns and investors back
 * through the setters. Alpha is historical minus CAPM return, and the Treynor, Sharpe and Jensen
 * measures combine historical returns, minReturn, Sigma's diagonal, beta and alpha, so they can
 * only be read after those are set.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.ch3_capm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.IInvestor;

/**
 * The <code>CAPM</code> is a library class of
 * the elements of the Capital Asset Pricing Model (CAPM).
 */

public class CAPM implements ICAPM {
	
    private List<List<Double>> priceSample;
    private List<List<Double>> returnSample;
	private List<String> ticks;
	private List<List<Double>> Sigma;
    private List<Double> returnHist;  
    private List<Double> returnCAPM;
    private List<Double> beta;
    private List<Double> mktPortfolio;
    /**
     * Copied onto each investor that CalculatorCAPM creates.
     */
    private double gamma;
    private double minReturn;
    private double mktReturn;    
    /**
     * Written by CalculatorCAPM as w^T Sigma w, a variance.
     */
    private double mktSigma;    
    private List<IInvestor> investors;
    
	/**
	 * Both constructors start with an empty investor list, so addInvestor never meets null; this
	 * one leaves priceSample and ticks null.
	 */
	public CAPM() {
		this.investors = new ArrayList<IInvestor>();
	}

    public CAPM(List<List<Double>> priceSample, List<String> ticks) {
		this.priceSample = priceSample;
		this.ticks = ticks;
		this.investors = new ArrayList<IInvestor>();
	}

	@Override
	public void setPriceSample(List<List<Double>> priceSample) {
		this.priceSample = priceSample;
	}

	@Override
	public void setReturnSample(List<List<Double>> returnSample) {
		this.returnSample = returnSample;
	}
	
	@Override
	public void setSigma(List<List<Double>> Sigma) {
		this.Sigma = Sigma;
	}
	
	@Override
	public void setMktPortfolio(List<Double> mktPortfolio) {
		this.mktPortfolio = mktPortfolio;
	}
     
    @Override
    public void setReturnHist(List<Double> returnHist) {
    	this.returnHist = returnHist;
    }

    @Override
    public void setReturnCAPM(List<Double> returnCAPM) {
    	this.returnCAPM = returnCAPM;
    }

    @Override
    public void setMinReturn(double minReturn) {
    	this.minReturn = minReturn;
    }
    
    @Override
    public void setMktReturn(double mktReturn) {
    	this.mktReturn = mktReturn;
    }
    
    @Override
    public void setMktSigma(double mktSigma) {
    	this.mktSigma = mktSigma;
    }
    
    @Override
    public void setBeta(List<Double> beta) {
    	this.beta = beta;
    }
    
    @Override
    public void setTicks(List<String> ticks) {
        this.ticks = ticks;
    }

    @Override
    public void setGamma(double gamma) {
    	this.gamma = gamma;
    }
    
	@Override
	public void addInvestor(IInvestor investor) {
		this.investors.add(investor);		
	}

	@Override
	public List<List<Double>> getSigma() {
		return this.Sigma;
	}
	
	@Override
	public List<Double> getSigmaDiag() {
		List<Double> v = new ArrayList<Double>();
		
		// Reads Sigma[i][i] for each row, so Sigma must be set and square; the result holds
		// variances.
		for (int i = 0; i < this.Sigma.size(); i++) {
			double vi = this.Sigma.get(i).get(i);
			v.add(vi);
		}
		
		return v;
	}
	
    @Override
    public List<Double> getMktPortfolio() {
    	return this.mktPortfolio;
    }
    
    @Override
    public List<Double> getReturnHist() {
    	return this.returnHist;
    }
    
    @Override
    public List<Double> getReturnCAPM() {
    	return this.returnCAPM;
    }

    @Override
    public double getMinReturn() {
    	return this.minReturn;
    }
    
    @Override
    public double getMktReturn() {
    	return this.mktReturn;
    }
    
    @Override
    public double getMktSigma() {
    	return this.mktSigma;
    }
    
    @Override
    public List<Double> getBeta() {
    	return this.beta;
    }
    
    @Override
    public List<Double> getAlpha() {
    	List<Double> alpha = new ArrayList<Double>();
    	
    	Iterator<Double> rHistIter = this.returnHist.iterator();
    	Iterator<Double> rCAPMIter = this.returnCAPM.iterator();
    	// Stops at the shorter list. Example: historical 0.08 and CAPM 0.06 give alpha 0.02.
    	while (rHistIter.hasNext() && rCAPMIter.hasNext()) {
    		Double a = rHistIter.next() - rCAPMIter.next();
    		alpha.add(a);
    	}
    	
    	return alpha;
    }
    
    @Override
    public List<Double> getEfficiencyMeasure(String measure) {
    	// Matching ignores case; any other name returns null, and a null name throws
    	// NullPointerException.
    	if (measure.equalsIgnoreCase("Treynor")) {
    		return this.getTreynorMeasure();
    	}
    	else if (measure.equalsIgnoreCase("Sharpe")) {
    		return this.getSharpeMeasure();
    	}
    	else if (measure.equalsIgnoreCase("Jensen")) {
    		return this.getJensenMeasure();
    	}
    	else {
    		return null;
    	}
    }
    
    @Override
    public double getGamma() {
    	return this.gamma;
    }
    
    @Override
    public List<List<Double>> getPriceSample() {
        return this.priceSample;
    }

    @Override
    public List<List<Double>> getReturnSample() {
        return this.returnSample;
    }

    @Override
    public List<String> getTicks() {
        return this.ticks;
    }
    
    @Override
	public List<IInvestor> getInvestors() {
		// Returns the internal list itself, so changes made through it alter this model.
		return this.investors;
	}
	
    /***************************************************************/
    /** Protected methods
     ***************************************************************/

	protected List<Double> getTreynorMeasure() {
		List<Double> treynor = new ArrayList<Double>();
		Iterator<Double> betaIter = this.beta.iterator();
		// beta must have at least as many entries as returnHist, else next() throws. Example: r
		// 0.09, minReturn 0.01 and beta 0.8 give (0.09 − 0.01)/0.8 = 0.1.
		for (Double r : this.returnHist) {
			Double b = betaIter.next();
			Double T = (r - this.minReturn)/b;
			treynor.add(T);
		}
		return treynor;
	}

	protected List<Double> getSharpeMeasure() {
		List<Double> sharpe = new ArrayList<Double>();
		List<Double> sigma = this.getSigmaDiag();
		Iterator<Double> sigmaIter = sigma.iterator();
		for (Double r : this.returnHist) {
			Double s = sigmaIter.next();
			// Divides by the square root of the variance. Example: r 0.09, minReturn 0.01 and
			// variance 0.04 give 0.08/0.2 = 0.4.
			Double Shrp = (r - this.minReturn)/Math.sqrt(s);
			sharpe.add(Shrp);
		}
		return sharpe;
	}
	
	protected  List<Double> getJensenMeasure() {
		List<Double> jensen = new ArrayList<Double>();
		List<Double> alpha = this.getAlpha();
		Iterator<Double> betaIter = this.beta.iterator();
		for (Double a : alpha) {
			Double b = betaIter.next();
			// Alpha has the length of the shorter of returnHist and returnCAPM, and beta must be
			// at least that long. Example: alpha 0.02 and beta 0.5 give 0.04.
			Double J = a/b;
			jensen.add(J);
		}
		return jensen;
	}

}
