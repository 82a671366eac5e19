/*
 * Fits a three-factor Nelson-Siegel curve to one set of tenor-yield pairs by constrained least
 * squares. run clears earlier results and dispatches on the method name: Diebold-Li and Fabozzi
 * fit once at a fixed decay alpha, while Nelson-Siegel fits each alpha on a grid and refits at the
 * best R2. Each fit rebuilds the loadings for its alpha, builds a new solver with constraint rows,
 * estimates the betas and derives fitted yields, residuals and R2, which stay in fields for the
 * getters.
 */
package torralia.finance.FSTP.lib.model.yts.calculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.regression.linear.IOLSConstrainedGeq;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;
import dalnero.lib.stats.regression.linear.OLSConstrainedGeq;

public class CalculatorNelsonSiegel  {
	
	//Fixed decay parameters of the Diebold-Li and Fabozzi methods
	public static final double ALPHA_DIEBOLD_LI = 0.7299270072992701d ;
	public static final double ALPHA_FABOZZI = 1.0d/3.0d ;
	
	/**
	 * Names accepted by run, compared ignoring case.
	 */
	public static final String METHOD_NELSON_SIEGEL = "Nelson-Siegel" ;
	public static final String METHOD_DIEBOLD_LI = "Diebold-Li" ;
	public static final String METHOD_FABOZZI = "Fabozzi" ;
	public static final String METHOD_RIDGE_OLS = "Ridge-OLS" ;
	
	protected Double level ;
	protected Double slope ;
	protected Double curvature ;

	protected List<Double> loadLevel ;
	protected List<Double> loadSlope ;
	protected List<Double> loadCurvature ;

	protected List<Double> coeffs ;
	/**
	 * R2 per fitted alpha, in fit order; the Nelson-Siegel grid adds one entry per grid point.
	 */
	protected Map<Double, Double> R2 ;
	protected List<Double> beta ;
	protected List<Double> tenors ;
	protected List<Double> yields ;
	protected List<Double> yieldsFitted ;
	protected List<Double> residuals ;

	/**
	 * alpha also drives setOls; each fit sets it to the alpha being fitted before the constraint
	 * rows are built.
	 */
	protected Double alpha = 0.1d ;

	protected Double alphaMin = 0.1d ;

	protected Double alphaMax = 1.0d ;

	protected Double alphaDelta = 0.05d ;

	/**
	 * Right-hand sides of the three constraint rows built in setOls; all default to zero.
	 */
	protected Double yieldShortTerm = 0.0d ;

	protected Double yieldMediumTerm = 0.0d ;

	protected Double yieldLongTerm = 0.0d ;

	protected int n ;

	protected IMatrixCalculator matrixCalculator ;
	protected IMatrixStatsCalculator matrixStatsCalculator ;

	protected IOLSConstrainedGeq olsCalculator ;

	/**
	 * L holds one row per factor (level, slope, curvature) across the tenors; LT is its transpose,
	 * so LT times beta gives one fitted yield per tenor.
	 */
	protected List<List<Double>> L ;
	protected List<List<Double>> LT ;

	protected List<List<Double>> LL ;
	protected List<List<Double>> LLinv ;
	
	public CalculatorNelsonSiegel() {

		coeffs = new ArrayList<Double>() ;
		beta = new ArrayList<Double>() ;
		R2 = new LinkedHashMap<Double, Double>() ;
		yieldsFitted = new ArrayList<Double>() ;
		residuals = new ArrayList<Double>() ;
		matrixCalculator = new MatrixCalculator() ;
		matrixStatsCalculator = new MatrixStatsCalculator() ;
	}

	/**
	 * Grid for the Nelson-Siegel search; alphaDelta must be positive for the search loop to end.
	 */
	public void setAlphaRange(Double alphaMin, Double alphaMax, Double alphaDelta) {
		this.alphaMin = alphaMin ;
		this.alphaMax = alphaMax ;
		this.alphaDelta = alphaDelta ;
	}

	public void setYieldsConstraint(Double yieldShortTerm, Double yieldMediumTerm, Double yieldLongTerm) {
		this.yieldShortTerm = yieldShortTerm ;
		this.yieldMediumTerm = yieldMediumTerm ;
		this.yieldLongTerm = yieldLongTerm ;
	}
	
	/**
	 * Stores the given lists themselves, not copies, so later changes by the caller show through
	 * getTenors and getYields.
	 */
	public void run(List<Double> tenors, List<Double> yields, String method) {
		
		this.clear() ;

		this.tenors = tenors ;
		this.yields = yields ;

		if (method.equalsIgnoreCase(METHOD_DIEBOLD_LI))
			this.runDieboldLi() ;
		else if (method.equalsIgnoreCase(METHOD_FABOZZI))
			this.runFabozzi() ;
		else if (method.equalsIgnoreCase(METHOD_NELSON_SIEGEL))
			this.runNelsonSiegel() ;
		else 
			this.runRidgeOLS() ;
	}

	public List<Double> getCoefficients() {
		return coeffs ;
	}

	public List<Double> getYieldsFitted() {
		return yieldsFitted ;
	}

	public List<Double> getResiduals() {
		return residuals ;
	}

	public List<Double> getTenors() {
		return tenors ;
	}

	public List<Double> getYields() {
		return yields ;
	}

	public Map<Double, Double> getR2() {
		return R2 ;
	}

	public Double getAlpha() {
		return alpha ;
	}
	
	public Double getLevel() {
		return level ;
	}

	public Double getSlope() {
		return slope ;
	}

	public Double getCurvature() {
		return curvature ;
	}

	protected void clear() {

		beta.clear() ;
		coeffs.clear() ; 
		yieldsFitted.clear() ;
		residuals.clear() ;
		R2.clear() ;
	}

	protected void runDieboldLi() {

		alpha = ALPHA_DIEBOLD_LI ;
		this.runOls(alpha, true, true, true) ;
	}

	protected void runFabozzi() {

		alpha = ALPHA_FABOZZI ;
		this.runOls(alpha, true, true, true) ;
	}
	
	protected void runNelsonSiegel() {

		alpha = alphaMin ;

		// With the defaults this visits 0.1, 0.15, and so on toward 1.0; alpha grows by repeated
		// addition, so rounding decides whether the last point is included.
		while (alpha <= alphaMax) {
			this.runOls(alpha, true, false, true) ;
			alpha += alphaDelta ;
		}

		alpha = alphaMin ;
		Double R2Max = 0.0d ;

		// R2 keeps insertion order and >= lets ties take the later, larger alpha; if every R2 is
		// NaN, as with zero-variance yields, alpha stays alphaMin.
		for (Double _alpha : R2.keySet()) {
			Double _R2 = R2.get(_alpha) ;
			if (_R2>=R2Max) {
				alpha = _alpha ;
				R2Max = _R2 ;
			}
		}

		// Refit at the chosen alpha to store its coefficients, without adding a second R2 entry
		// for it.
		this.runOls(alpha, true, true, false) ;
	}

	protected void runRidgeOLS() {
	}
	
	protected void runOls(Double alpha, boolean resetFactors, boolean setCoeffs, boolean setR2) {

		if (resetFactors)
			this.resetFactors(alpha) ;

		double _R2 = this.ols() ;

		// coeffs is appended to, so it relies on clear() having emptied it; afterwards it reads
		// alpha, level, slope, curvature.
		if (setCoeffs) {
			coeffs.add(alpha) ;
			for (Double _beta : beta)
				coeffs.add(_beta) ;
			level = beta.get(0) ;
			slope = beta.get(1) ;
			curvature = beta.get(2) ;
		}

		if (setR2)
			R2.put(alpha, _R2) ;
	}

	protected Double ols() {

		olsCalculator.estimate() ;

		beta = olsCalculator.getSlope() ; 

		yieldsFitted = matrixCalculator.times_cAx(1.0d, LT, beta) ; 
		residuals = matrixCalculator.linsum_xy(1.0d, yields, -1.0d, yieldsFitted) ;

		Double var = matrixStatsCalculator.variance_x(yields) ;
		Double varFitted = matrixStatsCalculator.variance_x(yieldsFitted) ;
		// Variance of fitted yields over variance of observed yields, e.g. 0.0004/0.0005 = 0.8.
		Double _R2 = varFitted/var ;

		return _R2 ;
	}

	/**
	 * Creates a new solver for each fit, sized to the current yield count; the constraint rows use
	 * the slope and curvature loadings at tenor 5 for the current alpha.
	 */
	protected void setOls() {

		n = yields.size() ;
		olsCalculator = new OLSConstrainedGeq(n) ;
		
		Double S5 = (1.0d - Math.exp(-alpha*5.0d))/(alpha*5.0d) ;
		Double C5 = (1.0d - Math.exp(-alpha*5.0d))/(alpha*5.0d) - Math.exp(-alpha*5.0d) ;

		List<Double> A1 = Arrays.asList(new Double[]{1.0d, 1.0d, 1.0d}) ;
		List<Double> A2 = Arrays.asList(new Double[]{1.0d, S5, 0.0d}) ;
		List<Double> A3 = Arrays.asList(new Double[]{0.0d, C5, 0.0d}) ;

		List<List<Double>> A = new ArrayList<List<Double>>() ;
		A.add(A1) ;
		A.add(A2) ;
		A.add(A3) ;
		
		List<Double> c = Arrays.asList(new Double[]{yieldShortTerm, yieldMediumTerm, yieldLongTerm}) ;
		olsCalculator.setConstraint(A, c) ;
	}
	
	protected void resetFactors(Double alpha) {

		L = new ArrayList<List<Double>>() ;

		this.alpha = alpha ;
		this.setOls() ;
		this.setLoadLevel(alpha) ;
		this.setLoadSlope(alpha) ;
		this.setLoadCurvature(alpha) ;

		L.add(loadLevel) ;
		L.add(loadSlope) ;
		L.add(loadCurvature) ;

		LT = this.matrixCalculator.transpose_A(L) ;

		// setOls above has already created the solver, so setX, setY and set() act on the new
		// instance.
		olsCalculator.setX(L) ;
		olsCalculator.setY(this.yields) ;
		olsCalculator.set() ;
	}

	protected void setLoadLevel(Double alpha) {

		loadLevel = new ArrayList<Double>() ;

		for (int i = 0 ; i < tenors.size()  ; i++)
			loadLevel.add(1.0d) ;
	}

	protected void setLoadSlope(Double alpha) {

		loadSlope = new ArrayList<Double>() ;

		// A tenor of 0 gives 0/0, which is NaN; with alpha=1/3 and t=3 the slope loading is
		// (1-e^-1)/1 ≈ 0.632.
		for (Double t : tenors) {
			Double exp = Math.exp(-alpha*t) ;
			Double v = (1.0d - exp)/(alpha*t) ;
			loadSlope.add(v) ;
		}
	}

	protected void setLoadCurvature(Double alpha) {

		loadCurvature = new ArrayList<Double>() ;

		for (Double t : tenors) {
			Double exp = Math.exp(-alpha*t) ;
			// The same example gives curvature ≈ 0.632-0.368 = 0.264; the value tends to zero at
			// both very short and very long tenors.
			Double v = (1.0d - exp)/(alpha*t) - exp ;
			loadCurvature.add(v) ;
		}
	}
	
}
