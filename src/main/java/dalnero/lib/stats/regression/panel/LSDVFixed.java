/*
 * Fits a fixed-effects panel model by the within transformation. estimate passes the unit-centered
 * merged X and y, prepared by the setters of RegressionPanel, to the linear estimator with a
 * constant, and takes its slopes as beta. It then recovers one intercept per unit, followed by
 * fitted values and residuals. buildFixedEffect must run before doResiduals, which reads
 * yFixedEffect. Statistics and standard deviations come from the linear estimator.
 */
package dalnero.lib.stats.regression.panel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.regression.panel.ILSDVFixed;

/**
 * 
 * A fixed effects panel implementation (Within transformation).
 * 
 */
public class LSDVFixed extends RegressionPanel implements ILSDVFixed {

	/**
	 * Unit key to that unit's intercept, in X.keySet order; rebuilt on each estimate.
	 */
	private Map<String, Double> yFixedEffect;	

	/****/
	/**INTERFACE **/
	/****/
	
	@Override
	public void estimate() {		
		linearEstimation.clear();
		linearEstimation.setX(XMergedCentered);
		linearEstimation.setY(yMergedCentered);		
		linearEstimation.setParameter("include-const", true);
		linearEstimation.set();
		linearEstimation.estimate();
		// beta[0] is the constant and beta[1..n] are the slopes, as the subList(1, n+1) calls
		// below read it.
		beta = linearEstimation.getSlope();
		buildFixedEffect();
		doResiduals();
	}
	
	@Override
	public Map<String, Double> getFixedEffect() {
		return yFixedEffect;
	}	
	
	@Override
	public List<Double> getStdev() {
		return this.linearEstimation.getStDev();
	}
	
	@Override
	public void doStatistics(boolean goodnessOfFit, boolean tStats) {
		linearEstimation.doStatistics(goodnessOfFit, tStats);		
	}
	
	
	/****/
	/**INTERNAL METHODS **/
	/****/	

	protected void doResiduals() {
		yhat = new LinkedHashMap<String, List<Double>>();
		res = new LinkedHashMap<String, List<Double>>();
		yMergedHat = new ArrayList<Double>();
		resMerged = new ArrayList<Double>();
		for (String m : X.keySet()) {
			List<Double> ym = y.get(m);
			List<List<Double>> Xm = X.get(m);
			Double gamma = yFixedEffect.get(m);
			// Each unit's fitted values are its slope fit shifted by the shared constant plus the
			// unit's own effect gamma.
			List<Double> ymhat = 
					matrixCalc.linsum_x(1, 
										matrixCalc.times_xAc(beta.subList(1, n+1), 
															 Xm, 
															 1.0), 
										gamma+beta.get(0));
			List<Double> resm = 
					matrixCalc.linsum_xy(1, ym, -1, ymhat);
			yhat.put(m, ymhat);
			res.put(m, resm);
			// The merged lists follow X.keySet order, unit after unit.
			yMergedHat.addAll(ymhat);
			resMerged.addAll(resm);
		}		
	}

	/**
	 * Per unit, the effect is (sum of y minus T times beta[0] minus the sum of the slope fit)
	 * divided by T. For example, T=4, sums 20 and 10, and beta[0]=2 give 0.5.
	 */
	private void buildFixedEffect() {
		yFixedEffect = new LinkedHashMap<String, Double>();
		for (String m : X.keySet()) {			
			List<List<Double>> Xm = X.get(m);
			List<Double> ym = y.get(m);
			yFixedEffect
					.put(m, (matrixStatsCalc.sum_x(ym)
							-T*beta.get(0)
							-matrixStatsCalc.sum_x(matrixCalc.times_xAc(beta.subList(1, n+1), 
																		Xm, 
																		1.0)))
									/T);			
		}
	}	
	
	protected void setTimeMerged() {
		// Builds n blocks of the periods 1..T; n=2 and T=3 give 1,2,3,1,2,3.
		timeMerged = new ArrayList<Double>();
		for (int i = 0; i < n; i++) 
			for (int t = 1; t <= T; t++) 
				timeMerged.add(Double.valueOf(t));		
	}
	
	
}
