/*
 * Holds the shared state of panel regressions keyed by unit. setExogenousVariables and
 * setEndogenousVariable turn per-unit X and y into stacked merged data and unit-demeaned copies. A
 * subclass passes these to the IRegressionLinear estimator and then fills beta, yhat, res,
 * yMergedHat and resMerged. Stacking follows the order of the keySet arguments, so both setters
 * need the same order for the rows of X and y to line up. addTimeDummy extends the centered X and
 * must come after setExogenousVariables.
 */
package dalnero.lib.stats.regression.panel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.regression.panel.IRegressionPanel;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;

/**
 *
 * Abstract panel regression.
 * 
 */
public abstract class RegressionPanel implements IRegressionPanel {

	protected Map<String, List<Double>> y;
	protected Map<String, List<List<Double>>> X;
	
	/**
	 * Filled by a subclass's estimate; null until then.
	 */
	protected List<Double> beta;
	protected List<Double> stdev;
	
	protected Map<String, List<Double>> yhat; // m-->y
	protected Map<String, List<Double>> res; 

	protected IMatrixCalculator matrixCalc= new MatrixCalculator();
	protected IMatrixStatsCalculator matrixStatsCalc = new MatrixStatsCalculator();
	
	/**
	 * Used only here; unlike matrixCalc, no setter replaces it.
	 */
	private IMatrixStructureCalculator matrixStructureCalc = new MatrixStructureCalculator();
	
	protected IRegressionLinear linearEstimation;
	
	/**
	 * Periods per unit. m sizes the unit indicator, and n is stored as given: the subclass reads
	 * it as the slope count, while the per-period getters use it as the number of T-long blocks.
	 */
	protected int T;
	protected int m;
	protected int n;
	
	protected List<List<Double>> XMerged;
	protected List<List<Double>> XMergedCentered;
	protected List<Double> yMerged;
	protected List<Double> yMergedCentered;
	protected List<Double> yMergedHat;
	protected List<Double> resMerged;		
	protected List<Double> timeMerged;

	
	/** CREATOR **/
	public RegressionPanel() {
		
	}
	
	/***/
	/**INTERFACE**/
	/***/
		
	@Override
	public void setLinearEstimation(IRegressionLinear linearEstimation) {
		this.linearEstimation = linearEstimation;		
	}
	
	@Override
	public void setMatrixCalculator(IMatrixCalculator matrixCalculator) {
		this.matrixCalc = matrixCalculator;
	}	
	
	@Override
	public void setExogenousVariables(Map<String, List<List<Double>>> X, Set<String> keySet, int T, int m, int n) {
		this.X = X;
		this.T = T;
		this.m = m;
		this.n = n;
		XMergedCentered = new ArrayList<List<Double>>();
		int im = 0;
		// ones repeats a per-unit mean over the T periods; ones_m becomes the indicator of the
		// current unit.
		List<Double> ones = matrixStructureCalc.ones(T);
		List<Double> ones_m = matrixStructureCalc.zeros(m);
		for (String m_ : keySet) {
			List<List<Double>> Xm = X.get(m_);
			// Clears the previous position and sets the current one. With m=3, im=0,1,2 give
			// [1,0,0], [0,1,0], [0,0,1].
			ones_m.set(im==0?0:im-1, 0.0);
			ones_m.set(im, 1.0);
			// Per-unit time mean: the sum of Xm along dimension 1, scaled by 1/T.
			List<Double> XMean = 
					matrixCalc.times_cx(1.0/T, 
										matrixStatsCalc.sum_A(Xm, 1));
			// The Kronecker product with ones(T) repeats the mean for each period so it can be
			// subtracted from Xm below.
			List<List<Double>> XmMean = matrixCalc.timesKronecker_xyZ(XMean, ones);
			// The Kronecker product with the indicator places Xm in unit im's block and zeros in
			// the others, so summing over units stacks the blocks.
			List<List<Double>> Xmm = 
					matrixCalc.timesKronecker_xA(ones_m, Xm);
			List<List<Double>> XmmCentered = 
					matrixCalc.timesKronecker_xA(ones_m, 
												 matrixCalc.linsum_AB(1, Xm, -1, XmMean));
			// The first unit starts the sum; each later unit is added to it.
			XMerged = (im==0)?Xmm:matrixCalc.linsum_AB(1, XMerged, 1, Xmm);
			XMergedCentered = (im==0)?XmmCentered:matrixCalc.linsum_AB(1, XMergedCentered, 1, XmmCentered);			
			im++;		
		}		
	}
	
	@Override
	public void setEndogenousVariable(Map<String, List<Double>> y, Set<String> keySet, int T, int m) {
		this.y = y;
		this.T = T;
		this.m = m;
		yMerged = new ArrayList<Double>();
		yMergedCentered = new ArrayList<Double>();
		for (String m_ : keySet) {
			List<Double> ym = y.get(m_);
			// The mean divides by T, not by the list length. For example, ym=[2,4,6] with T=3 has
			// mean 4 and centers to [-2,0,2].
			double ymMean = matrixStatsCalc.sum_x(ym) / T;
			yMerged.addAll(ym);
			yMergedCentered.addAll(matrixCalc.linsum_x(1, ym, -ymMean));
		}	
	}

	@Override
	public void addTimeDummy() {		
		List<Double> ones = matrixStructureCalc.ones(n);
		List<Double> ones_t = matrixStructureCalc.zeros(T);
		// Only T-1 dummies are added, because a full set would sum to a column of ones and
		// duplicate the constant. With T=3, t=0 gives [1,0,0] and t=1 gives [0,1,0].
		for (int t = 0; t < T-1; t++) {
			ones_t.set(t==0?0:t-1, 0.0);
			ones_t.set(t, 1.0);
			// A new list is created only if none exists or it is empty; otherwise dummies are
			// appended after the centered regressors.
			if (XMergedCentered==null || XMergedCentered.size()==0) 
				XMergedCentered = new ArrayList<List<Double>>();			
			XMergedCentered
					.add(matrixCalc.timesKronecker_xyz(ones, ones_t));
		}		
	}
	
	@Override	
	public void set() {	
		
	}
	
	@Override
	public void clear() {
		this.clearMap(X);
		this.clearMap(y);	
		this.clearList(XMergedCentered);
		this.clearList(yMergedCentered);
		this.clearList(XMerged);
		this.clearList(yMerged);		
		this.clearList(yMergedHat);
		this.clearList(resMerged);
		this.clearList(timeMerged);
		this.clearList(beta);
		this.clearList(stdev);
		this.clearMap(yhat);
		this.clearMap(res);
	}	

	@Override
	public int getT() {
		return T;
	}
	
	@Override
	public int getM() {
		return m;
	}
	
	@Override
	public int getN() {
		return n;
	}
	
	@Override
	public List<Double> getSlope() {
		return beta;
	}	
	
	@Override
	public List<Double> getStdev() {
		return this.stdev;
	}
	
	@Override
	public List<List<Double>> getXMerged() {
		return XMerged;
	}

	@Override
	public List<Double> getYMerged() {
		return yMerged;
	}
	
	@Override		
	public List<Double> getYHat() {
		return yMergedHat;
	}	

	@Override
	public List<Double> getYHat(String m) {
		return yhat.get(m);
	}

	@Override
	public List<Double> getYHat(int t) {
		List<Double> yt = new ArrayList<Double>();
		// Takes element t of each T-long block. For example, T=3, n=2 and t=1 read indices 1 and
		// 4. t is 0-based and must be below T.
		for (int i=0; i<n*T; i+=T)
			yt.add(yMergedHat.get(i+t));
		return yt;					
	}
	
	@Override
	public List<Double> getResiduals() {
		return resMerged;		
	}
	
	@Override
	public List<Double> getResiduals(String m) {
		return res.get(m);		
	}
	
	@Override
	public List<Double> getResiduals(int t) {
		List<Double> res_t = new ArrayList<Double>();
		for (int i=0; i<n*T; i+=T)
			res_t.add(resMerged.get(i+t));
		return res_t;					
	}
	
	@Override	
	public IRegressionLinear getLinearEstimation() {	
		return linearEstimation;	
	}
	
	/*****/
	/**INTERNAL SUPPORT METHODS**/
	/*****/
	
	private void clearList(List<? extends Object> list) {
		// Null checks are needed because these lists stay null until the setters or estimate fill
		// them. X and y are the caller's maps, so clearing empties them for the caller too.
		if (list!=null)
			list.clear();
	}
	
	private void clearMap(Map<String, ? extends Object> map) {
		if (map!=null)
			map.clear();
	}	
	
}
