/*
 * Extends the single-curve fit to many curves, each with its own yields and tenors. runN sets up
 * per-curve lists, then fits each curve with the chosen method by swapping the parent's tenors and
 * yields fields in turn. Afterwards it builds each curve's loading rows from its alpha and the
 * covariance of the residuals across curves. For Nelson-Siegel each curve gets the alpha with its
 * best grid R2. The parent's fields end up holding only the last curve's working state, while
 * per-curve results go to the N lists.
 */
package torralia.finance.FSTP.lib.model.yts.calculator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CopyUtils;

public class CalculatorNelsonSiegelN extends CalculatorNelsonSiegel {
	
	
	/**
	 * This n hides the parent's n. Here it counts curves, while the parent's n, set by setOls,
	 * counts the observations of the curve being fitted.
	 */
	protected int n ;
	
	protected List<List<Double>> tenorsN ;
	protected List<List<Double>> yieldsN ;

	protected List<List<Double>> coeffsN ;
	protected List<Map<Double, Double>> R2N ;
	protected List<List<Double>> yieldsFittedN ;
	protected List<List<Double>> resN ;
	
	protected List<Double> alphaN ;

	protected List<Double> levelN ;
	protected List<Double> slopeN ;
	protected List<Double> curvatureN ;

	protected List<List<Double>> LVL ;
	protected List<List<Double>> SLP ;
	protected List<List<Double>> CRV ;

	protected List<List<Double>> CovH ;
	protected List<List<Double>> CovQ ;
	
	
	/**
	 * init must run first; setLoadingFactors reads alphaN, which each method branch fills, and
	 * setResCovH reads the loading rows built there.
	 */
	public void runN(List<List<Double>> tenorsN, List<List<Double>> yieldsN, String method) {
		
		this.init(tenorsN, yieldsN) ;

		if (method.equalsIgnoreCase(CalculatorNelsonSiegel.METHOD_DIEBOLD_LI))
			this.runDieboldLi() ;
		else if (method.equalsIgnoreCase(CalculatorNelsonSiegel.METHOD_FABOZZI))
			this.runFabozzi() ;
		else if (method.equalsIgnoreCase(CalculatorNelsonSiegel.METHOD_NELSON_SIEGEL))
			this.runNelsonSiegel() ;
		else 
			this.runRidgeOLS() ;
		
		this.setLoadingFactors() ;
		this.setResCovH() ;
	}
	
	public List<List<Double>> getCoeffsF() {
		return coeffsN ;
	}
	
	public List<List<Double>> getYieldsFittedN() {
		return yieldsFittedN ;
	}

	public List<Map<Double, Double>> getR2N() {
		return R2N ;
	}
	
	public List<Double> getLevelN() {
		return levelN ;
	}

	public List<Double> getSlopeN() {
		return slopeN ;
	}

	public List<Double> getCurvatureN() {
		return curvatureN ;
	}

	public List<List<Double>> getCovH() {
		return CovH ;
	}

	public List<List<Double>> getCovQ() {
		return CovQ ;
	}

	@Override
	protected void runDieboldLi() {

		// alphaN is filled here because runOls with these flags records coefficients and R2 but
		// not alpha.
		this.setAlphaConstant(CalculatorNelsonSiegel.ALPHA_DIEBOLD_LI) ;
		this.runOls(CalculatorNelsonSiegel.ALPHA_DIEBOLD_LI, true, true) ;
	}

	@Override
	protected void runFabozzi() {

		this.setAlphaConstant(CalculatorNelsonSiegel.ALPHA_FABOZZI) ;
		this.runOls(CalculatorNelsonSiegel.ALPHA_FABOZZI, true, true) ;
	}
	
	@Override
	protected void runNelsonSiegel() {

		// Grid pass that records R2 only, leaving R2N with one map per curve keyed by alpha.
		for (double alpha = alphaMin ; alpha <= alphaMax ; alpha += alphaDelta)
			this.runOls(alpha, false, true) ;
		
		Iterator<List<Double>> _tenorsN = tenorsN.iterator() ;
		Iterator<List<Double>> _yieldsN = this.yieldsN.iterator() ;
		
		// R2 is reused from here on: it is keyed by curve number from 1.0 and holds each curve's
		// best R2.
		R2.clear() ;
		int index = 1 ;
		
		alphaN.clear() ;
		levelN.clear() ;
		slopeN.clear() ;
		curvatureN.clear() ;

		for (Map<Double, Double> _R2N : R2N) {

			Double alpha = alphaMin ;
			Double R2Max = 0.0d ;

			for (Double _alpha : _R2N.keySet()) {
				Double _R2 = _R2N.get(_alpha) ;
				if (_R2>=R2Max) {
					alpha = _alpha ;
					R2Max = _R2 ;
				}
			}
			alphaN.add(alpha) ;
			
			tenors = _tenorsN.next() ;
			yields = _yieldsN.next() ;
			
			// The parent's runOls appends to coeffs, so it is emptied first to keep each row as
			// alpha, level, slope, curvature.
			coeffs.clear() ;
			// Four arguments select the parent's runOls, fitting just this curve at its chosen
			// alpha.
			this.runOls(alpha, true, true, false) ;
			R2.put(index+0.0d, R2Max);
			
			coeffsN.add((List<Double>) CopyUtils.copyCollection(coeffs)) ;
			this.yieldsFittedN.add((List<Double>) CopyUtils.copyCollection(this.yieldsFitted)) ;
			
			this.levelN.add(level) ;
			this.slopeN.add(slope) ;
			this.curvatureN.add(curvature) ;
			
			index++ ;
		}
	}
	
	@Override
	protected void runRidgeOLS() {
	}
	
	/**
	 * Fits each curve at one alpha. For R2, the first call adds one map per curve, and later
	 * calls, once R2N has n maps, add this alpha to each; e.g. with n=2 and alphas 0.1 then 0.15,
	 * both maps end with keys 0.1 and 0.15.
	 */
	protected void runOls(Double alpha, boolean setCoeffs, boolean setR2) {
		
		// Tenors are drawn from the tenorsN iterator, in step with the yields.
		Iterator<List<Double>> _tenorsN = this.tenorsN.iterator() ;
		Iterator<List<Double>> _yieldsN = this.yieldsN.iterator() ;

		for (int i=0 ; i < n ; i++) {
			
			tenors = _tenorsN.next() ;
			yields = _yieldsN.next() ;
			
			// Clears the parent's results so R2 holds only this curve's value, which is what is
			// copied or read back below.
			super.clear() ;
			// Factors are rebuilt for every curve, so that each fit takes up its own yields.
			super.runOls(alpha, true, setCoeffs, setR2) ;

			if (setCoeffs) {
				this.coeffsN.add((List<Double>) CopyUtils.copyCollection(coeffs)) ;
				this.yieldsFittedN.add((List<Double>) CopyUtils.copyCollection(this.yieldsFitted)) ;
				
				this.levelN.add(level) ;
				this.slopeN.add(slope) ;
				this.curvatureN.add(curvature) ;
			}
			
			if (setR2) {
				if (this.R2N.size() == n) {
					Double _R2 = this.R2.get(alpha) ;
					this.R2N.get(i).put(alpha, _R2) ;
				} else
					this.R2N.add(CopyUtils.copyMap(this.R2)) ;
			}
		}
	}

	/**
	 * Takes the curve count n from yieldsN; if tenorsN differs in size, its first list is reused
	 * for each curve, so an empty tenorsN with positive n throws IndexOutOfBoundsException.
	 */
	protected void init(List<List<Double>> tenorsN, List<List<Double>> yieldsN) {
		
		super.clear() ;
		
		n = yieldsN.size() ;

		this.alphaN = new ArrayList<Double>() ;
		
		this.levelN = new ArrayList<Double>() ;
		this.slopeN = new ArrayList<Double>() ;
		this.curvatureN = new ArrayList<Double>() ;
		
		this.coeffsN = new ArrayList<List<Double>>() ; 
		this.R2N = new ArrayList<Map<Double, Double>>() ; 
		
		this.yieldsFittedN = new ArrayList<List<Double>>() ;
		this.yieldsN = yieldsN ;

		if (tenorsN.size()!=n) {

			this.tenorsN = new ArrayList<List<Double>>() ;

			for (int i = 0; i < n; i++)
				this.tenorsN.add(tenorsN.get(0)) ;
		} else 
			this.tenorsN = tenorsN ;
	}
	
	/**
	 * n copies of the fixed alpha, one per curve.
	 */
	protected void setAlphaConstant(double alpha) {
		
		this.alphaN.clear() ;
		
		for (int i = 0; i < n; i++)
			this.alphaN.add(alpha) ;
	}

	protected void setLoadingFactors() {
		
		this.LVL = new ArrayList<List<Double>>() ;
		this.SLP = new ArrayList<List<Double>>() ;
		this.CRV = new ArrayList<List<Double>>() ;

		Double _alpha = Double.NaN ;
		List<Double> _tenors = null ;
		
		Iterator<List<Double>> _tenorsN = this.tenorsN.iterator() ;
		
		for (int i=0 ; i<n ; i++) {
			
			Double alpha = this.alphaN.get(i) ;
			
			// setLoad* read the tenors field, which is why it is switched before the rebuild.
			tenors = _tenorsN.next() ;
			
			// The first curve always rebuilds because _tenors starts null; when this test fails,
			// the previous curve's lists are added again, so adjacent rows can share one list
			// object.
			if (alpha != _alpha || !this.equalLists(tenors, _tenors)) {
				this.setLoadLevel(alpha) ;
				this.setLoadSlope(alpha) ;
				this.setLoadCurvature(alpha) ;
			}
			
			this.LVL.add(this.loadLevel) ;
			this.SLP.add(this.loadSlope) ;
			this.CRV.add(this.loadCurvature) ;
			
			_tenors = tenors ;
		}
	}

	/**
	 * Rebuilds each curve's yields from its loading rows and factor values, subtracts them from
	 * yieldsN, transposes, and takes covariance_X of the result as CovH; each curve needs as many
	 * yields as tenors for the shapes to match.
	 */
	protected void setResCovH() {
		
		List<List<Double>> M1 = this.matrixCalculator.dotProduct_cAx(true, 1.0d, LVL, levelN) ;
		List<List<Double>> M2 = this.matrixCalculator.dotProduct_cAx(true, 1.0d, SLP, slopeN) ;
		List<List<Double>> M3 = this.matrixCalculator.dotProduct_cAx(true, 1.0d, CRV, curvatureN) ;
		
		List<List<Double>> M = this.matrixCalculator.linsum_AB(1.0d, M3,
				1.0d, this.matrixCalculator.linsum_AB(1.0d, M1, 1.0d, M2)) ;

		this.resN = this.matrixCalculator.linsum_AB(1.0d, this.yieldsN, -1.0d, M) ;
		this.resN = this.matrixCalculator.transpose_A(this.resN) ;
		
		this.CovH = this.matrixStatsCalculator.covariance_X(this.resN) ;
	}

	/**
	 * Both null counts as equal and one null as unequal; otherwise the lists match when sizes
	 * agree and each pair of elements is equal.
	 */
	protected boolean equalLists(List<Double> tenors, List<Double> _tenors) {

		if (tenors==null && _tenors==null)
			return true ;
		else if (tenors==null || _tenors==null)
			return false ;

		if (tenors.equals(_tenors))
			return true ;
		else if (tenors.size()!=_tenors.size())
			return false ;

		Iterator<Double> _itTenors = _tenors.iterator() ;

		for (Double t : tenors) {
			Double _t = _itTenors.next() ;
			if (!t.equals(_t))
				return false ;
		}
		return true ;
	}
}
