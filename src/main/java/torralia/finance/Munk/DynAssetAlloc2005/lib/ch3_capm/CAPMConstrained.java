/*
 * Estimates asset means and covariances from price series and solves for a portfolio for a given
 * mu. setPrices resets state, turns each price series into simple returns, then builds the mean
 * vector r, covariance Omega, standard deviations and OmegaInv. run(mu) combines these into M1,
 * M2, H and h, iterates the multipliers lambda, and sets pi = h + H·lambda, its volatility sigma
 * and beta. setPrices must precede run, since run reads r, ones and OmegaInv; lambda carries over
 * between run calls until the next setPrices.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.ch3_capm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPMConstrained;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;

/**
 * The <code>CAPMConstrained</code> is a library class of
 * the elements of the Capital Asset Pricing Model (CAPM)
 * with non-negativity constraints on the portfolio weights.
 */

public class CAPMConstrained implements ICAPMConstrained {

    private List<List<Double>> priceData;
    private List<List<Double>> returnsData;
    private List<String> ticks;

  	/**
  	 * Omega is the sample covariance from constructMoments; the matrices after OmegaInv are
  	 * rebuilt by each run call.
  	 */
  	private List<List<Double>> Omega;
  	private List<List<Double>> OmegaInv;
  	private List<List<Double>> R;
  	private List<List<Double>> RT;
  	private List<List<Double>> M1;
  	private List<List<Double>> M2;
  	private List<List<Double>> M1T;
  	private List<List<Double>> M2inv;
  	private List<List<Double>> M1M2inv;
  	private List<List<Double>> H;

    private List<Double> r;
    private List<Double> stdev;
    private List<Double> ones;
    private List<Double> h;
    private List<Double> pi;
    private List<Double> lambdaOpt;
    private List<Double> beta;
    
    /**
     * Stays null until run, so getSigma throws NullPointerException on unboxing before then.
     */
    private Double sigma;

    /**
     * Price count of each series; series may differ in length.
     */
    private List<Integer> sizeData;
    private int m;
    private int numIter;
    /**
     * Caps the sweeps in buildLambda; with 0 or less no sweep runs and isOptimal stays false.
     */
    private int maxNumIter = 10;

  	private IMatrixCalculator matrixcalculator;
  	private IMatrixStructureCalculator matrixStructureCalculator;
  
  	private boolean isOptimal;
  	private double eps = 1E-6;

    public CAPMConstrained() {
        this.matrixcalculator = new MatrixCalculator();
        this.matrixStructureCalculator = new MatrixStructureCalculator();
    }
     
    @Override
    public void setPrices(List<List<Double>> priceData) {
        this.priceData = priceData;
        // reset must come first so returns from an earlier price set are dropped and lambda is
        // rebuilt for the new asset count.
        this.reset();
        this.constructReturns();
        this.constructMoments();
    }
    
    @Override
    public void setTicks(List<String> ticks) {
        this.ticks = ticks;
    }

    @Override
    public void setMaxNumIter(int maxNumIter) {
        this.maxNumIter = maxNumIter;
    }

    @Override
    public void setEps(double eps) {
        this.eps = eps;
    }

    @Override
    public void run(double mu) {
        // lambda and pi are set iteratively,
        // H is independent of mu, h depends on mu:
        // Steps: 
        this.RT = new ArrayList<List<Double>>();
        // RT has two rows, the mean vector and the ones vector, so R has two columns and M2 below
        // is 2×2.
        this.RT.add(this.r);
        this.RT.add(this.ones);
        this.R = this.matrixcalculator.transpose_A(this.RT);
        
        this.M1 = this.matrixcalculator.times_ABc(this.OmegaInv, this.R, 1.0);
        this.M1T = this.matrixcalculator.transpose_A(this.M1);
        
        this.M2 = this.matrixcalculator.times_ABc(this.RT, this.matrixcalculator.times_ABc(this.OmegaInv, this.R, 1.0), 1.0);
        // M2 is singular when r is a multiple of ones, as when all assets share the same mean, and
        // inverse_A then cannot invert it.
        this.M2inv = this.matrixcalculator.inverse_A(this.M2);
        
        this.M1M2inv = this.matrixcalculator.times_ABc(this.M1, this.M2inv, 1.0);
        
        this.H = this.matrixcalculator.linsum_AB(1.0, this.OmegaInv, -1.0, this.matrixcalculator.times_ABc(this.M1M2inv, this.M1T, 1.0));
        
        List<Double> vmu = new ArrayList<Double>();
        vmu.add(mu);
        vmu.add(1.0);
        // vmu is the 2-vector (mu, 1) matching R's two columns; it is reused for sigma and beta
        // below.
        this.h = this.matrixcalculator.times_cAx(1.0, this.matrixcalculator.times_ABc(this.M1, this.M2inv, 1.0), vmu);

        // buildLambda reads h and H, so both must be set before it.
        this.buildLambda();

        this.pi = this.matrixcalculator.linsum_xy(1.0, this.h, 1.0, this.matrixcalculator.times_cAx(1.0, this.H, this.lambdaOpt));
        // Under the square root is vmu^T M2inv vmu plus lambda^T H lambda; a negative sum gives
        // NaN.
        this.sigma = Math.sqrt(this.matrixcalculator.times_xAy(vmu, this.M2inv, vmu) + this.matrixcalculator.times_xAy(this.lambdaOpt, this.H, this.lambdaOpt));
        this.beta = this.matrixcalculator.times_xAc(this.matrixcalculator.linsum_xy(1.0, vmu, -1.0, this.matrixcalculator.times_xAc(this.lambdaOpt, this.M1, 1.0)), this.M2inv, 1.);        
    }

    // Iterates the multipliers lambda coordinate-wise, keeping each non-negative,
    // until the L1 change falls below eps or maxNumIter is reached.
    private void buildLambda() {
        // The count restarts on each call; lambdaOpt is only zero-filled after reset has cleared
        // it, otherwise the previous run's result is the starting point.
        this.numIter = 0;
        if (this.lambdaOpt==null) {
            this.lambdaOpt = new ArrayList<Double>();
            for (int i=0; i<this.m; i++) {
                this.lambdaOpt.add(0.0);
            }
        }
        this.isOptimal = false;
        while (!this.isOptimal && this.numIter<this.maxNumIter) {
            List<Double> lambda = new ArrayList<Double>();
            // Copy so the L1 change can be measured against the values at the start of the sweep.
            for (Double lambdai : this.lambdaOpt) {
                lambda.add(lambdai);
            }
            // Coordinates are updated in place, so row i uses values already updated earlier in
            // this sweep for j < i.
            for (int i=0; i<this.m; i++) {
                Double lambdai = this.h.get(i);
                Double Hii = 0.0;
                int j=0;
                for (Double Hij : this.H.get(i)) {
                    if (i==j) {
                        Hii = Hij;
                    }
                    else {
                        lambdai += Hij * lambda.get(j);
                    }
                    j++;
                }
                // lambda_i = −(h_i + Σ_{j≠i} H_ij lambda_j)/H_ii, clamped at zero. Example: h_i
                // −0.3, H_ii 0.5 and other terms 0 give 0.6; h_i 0.2 gives −0.4, stored as 0.
                lambdai = -lambdai/Hii;
                lambda.set(i, Math.max(0.0, lambdai));
            }
            double norm = this.matrixcalculator.normL1_x(
            		this.matrixcalculator.linsum_xy(1.0, lambda, -1.0, this.lambdaOpt));
            if (norm<eps) {
                this.isOptimal = true;
            }
            // The new lambda is kept even on the sweep that converges.
            this.lambdaOpt = lambda;
            this.numIter++;
        }
    }
    
    @Override
    public boolean isOptimal() {
        // False when buildLambda stopped at maxNumIter without the change falling below eps.
        return this.isOptimal;
    }
    
    @Override
    public int getNumIter() {
        return this.numIter;
    }
    
    @Override
    public List<Double> getPortfolio() {
        return this.pi;
    }
    
    @Override
    public List<Double> getLambda() {
        // Lambda from the last run, or null after setPrices and before any run.
        return this.lambdaOpt;
    }
    
    @Override
    public List<Double> getBeta() {
        return this.beta;
    }
    
    @Override
    public List<Double> getMu() {
        return this.r;
    }
    
    @Override
    public List<Double> getStdev() {
        return this.stdev;
    }
    
    @Override
    public double getSigma() {
        return this.sigma;
    }
    
    @Override
    public List<List<Double>> getPriceData() {
        return this.priceData;
    }
    
    @Override
    public List<List<Double>> getReturnsData() {
        return this.returnsData;
    }
    
    @Override
    public List<String> getTicks() {
        return this.ticks;
    }
    
    @Override
    public List<List<Double>> getOmega() {
        return this.Omega;
    }

    @Override
    public List<List<Double>> getOmegaInv() {
        return this.OmegaInv;
    }

    @Override
    public List<List<Double>> getH() {
        return this.H;
    }

    @Override
    public List<Double> geth() {
        return this.h;
    }

    @Override
    public List<List<Double>> getM1() {
        return this.M1;
    }
    
    @Override
    public List<List<Double>> getM2() {
        return this.M2;
    }
    
    @Override
    public List<List<Double>> getM2inv() {
        return this.M2inv;
    }
    
    @Override
    public List<List<Double>> getM1M2inv() {
        return this.M1M2inv;
    }
    
    /***************************************************************/
    /** Private methods
     ***************************************************************/

    private void reset() {
    	this.lambdaOpt = null;

        if (this.returnsData == null) {
            this.returnsData = new ArrayList<List<Double>>();
        }
        else {
            this.returnsData.clear();
        }
    }
    
    private void constructReturns() {
        this.m = this.priceData.size();
        this.sizeData = new ArrayList<Integer>();
        for (List<Double> price : this.priceData) {
            this.sizeData.add(price.size());
        }
        for (List<Double> price_i : this.priceData) {
            List<Double> returns = new ArrayList<Double>();
            // The NaN is never used: the first price only seeds pricePrev.
            double pricePrev = Double.NaN;
            int j = 0;
            for (Double price : price_i) {
                if (j>0) {
                    // Simple return: prices 100 then 110 give 0.1; a zero previous price gives an
                    // infinite or NaN return.
                    returns.add((price - pricePrev)/pricePrev);
                }
                pricePrev = price;
                j++;
            }
            this.returnsData.add(returns);
        }
    }
    
    private void constructMoments() {
    	this.r = new ArrayList<Double>();
    	this.Omega = new ArrayList<List<Double>>();
        
        for (int i=0; i<this.m; i++) {
            double mui = 0.0;
            // ni is the return count, one less than the price count.
            int ni = this.sizeData.get(i) - 1;
            List<Double> ri = this.returnsData.get(i);
            // Example: returns 0.1 and 0.3 with ni 2 give mean 0.2. A one-price series has no
            // returns, so its mean stays 0.
            for (Double r : ri) {
                mui += (r/ni);
            }
            this.r.add(mui);
        }
        
        for (int i=0; i<this.m; i++) {
        	List<Double> Si = new ArrayList<Double>();
        	List<Double> ri = this.returnsData.get(i);
        	Double mui = r.get(i);
        	
        	for (int j=0; j<this.m; j++) {
                List<Double> rj = this.returnsData.get(j);
                // Products run only over the common prefix of the two series and are divided by
                // its length, while the means above use each full series.
                int nij = Math.min(ri.size(), rj.size());
                Double muj = r.get(j);
                Double sij = 0.0;

                Iterator<Double> riIter = ri.iterator();
                Iterator<Double> rjIter = rj.iterator();
                while (riIter.hasNext() && rjIter.hasNext()) {
                    sij += riIter.next() * rjIter.next()/nij;
                }
                // Covariance is taken as E[ri rj] - mui muj.
                Si.add(sij - mui * muj);
            }
            
            this.Omega.add(Si);
        }
        
        // Example: returns 0.1 and 0.3 give E[r²] 0.05, minus 0.2² leaves variance 0.01, so the
        // stdev here is 0.1.
        this.stdev = new ArrayList<Double>();
        for (int i=0; i<this.m; i++) {
            this.stdev.add(Math.sqrt(this.Omega.get(i).get(i)));
        }
        
        this.ones = this.matrixStructureCalculator.ones(this.m);
        // ones and OmegaInv feed run and are rebuilt on every setPrices; Omega must be invertible.
        this.OmegaInv = this.matrixcalculator.inverse_A(this.Omega);
  }

}
