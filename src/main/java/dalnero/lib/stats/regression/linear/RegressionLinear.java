package dalnero.lib.stats.regression.linear;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionT;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixFunctionCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.regression.linear.RegressionType;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixFunctionCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionStudent;

/**
 * Abstract super-class for implementation of linear regression.
 */

public abstract class RegressionLinear implements IRegressionLinear {

	// data
	protected List<List<Double>> X;
	protected List<Double> y;
	protected int n;  // number of observations
	protected int r;  // number of variables
	
	// parameters
	protected boolean isHCCME = false;
	
	// sample means
	protected List<Double> xBar;
	protected double yBar;  // sample mean of y
	protected double yHatBar;
	protected RegressionType type;
	
	protected boolean addConstant;
	
	// matrices to store results
	protected List<List<Double>> XT;
	protected List<List<Double>> XX;
	protected List<List<Double>> XXinv;
	protected List<List<Double>> omega;
	protected List<List<Double>> var;
	
	// vectors to store results
	protected List<Double> b;
	protected List<Double> yhat;
	protected List<Double> res;
	protected List<Double> stdev;
	protected List<Double> leftCI;
	protected List<Double> rightCI;
	protected List<Double> tstats;
	protected List<Double> pvalue;
	
	// diagnostics
	protected Double sst; // sum of squares for total variation
	protected Double ssr; // sum of squares for regression
	protected Double sse; // sum of squares for error
	protected Double r2;
	protected Double s2;
	protected Double maxAbsRes = 0.0;
	
	// matrix calculator
	protected IMatrixCalculator matrixCalculator;
	protected IMatrixStatsCalculator matrixStatsCalculator;
	protected IMatrixFunctionCalculator matrixFunctionCalculator;
	protected IMatrixStructureCalculator matrixStructureCalculator;
	
	// parameters
	protected IDistributionT studentDistribution;
	

	/**
	 * n is fixed here; setConstant builds the constant column with n entries, so X supplied later
	 * must have n observations per row.
	 */
	public RegressionLinear(int n)
	{	this.n = n;
		
		matrixCalculator = new MatrixCalculator();
		matrixStatsCalculator = new MatrixStatsCalculator();
		matrixFunctionCalculator = new MatrixFunctionCalculator();
		matrixStructureCalculator = new MatrixStructureCalculator();
		
		studentDistribution = new DistributionStudent();
		
		addConstant = true;
	}
	

	@Override
	public void setParameters(Map<String, Object> params) {
		
		for (String key : params.keySet()) {
    		Object value = params.get(key);
    		setParameter(key, value);
    	}
	}


	@Override
	public void setParameter(String key, Object value) {
		
		if (key.equals("include-const"))
		{
			// Accepts either a number (any value above zero means true) or a Boolean; any other
			// type throws ClassCastException.
			addConstant = value instanceof Number ? ((Number) value).intValue() > 0 : (boolean) value;
			// Takes effect at once: adds or removes the constant row in the current X, creating X
			// if it is still null.
			setConstant();
		}
		else if (key.equals("is-HCCME"))
		{
			isHCCME = value instanceof Number ? ((Number) value).intValue() > 0 : (boolean) value;
		}
	}

	
	@Override
	public void setHCCME(boolean isHCCME) {
		this.isHCCME = isHCCME;
	
	}

	
	@Override
	public void setX(List<List<Double>> X) 
	{
		this.X = X;
		// r counts the rows of X as passed, before setConstant may add or remove the constant row,
		// so r can differ from X.size() afterwards.
		r = this.X.size();
		setConstant();
	}
	
	
	@Override
	public <E> void setY(List<E> y) 
	{	this.y = (List<Double>) y;
	}


	@Override
	public void setDistributionStudent(IDistributionT studentDistr) {
		
		this.studentDistribution = studentDistr;
	}
	

	@Override
	public void setMatrixCalculator(IMatrixCalculator matrixCalculator) {
		
		this.matrixCalculator = matrixCalculator;
	}


	@Override
	public void set()
	{
		// set number of Student's degrees of freedom
		this.studentDistribution.setParameter(PdfParamName.DF1, (double) (n-r-(addConstant ? 1 : 0)));
		
		// set matrices:
		this.setMatrices();
	}
	

	@Override
	public void clear() 
	{
		// clear lists:
		clearList(this.X);
		clearList(this.y);
		clearList(this.XT);
		clearList(this.XX);
		clearList(this.XXinv);
		clearList(this.omega);
		clearList(this.var);
		clearList(this.b);
		clearList(this.yhat);
		clearList(this.res);   
		clearList(this.stdev);  
		clearList(this.leftCI);
		clearList(this.rightCI);
		clearList(this.tstats);
		clearList(this.pvalue);
	}


	@Override
	public <E> List<E> getY() {
		
		return (List<E>) this.y;
	}


	@Override
	public List<List<Double>> getX() {
		
		return this.X;
	}
	
	
	@Override
	public <E> List<E> getSlope() {
		
		return (List<E>) this.b;
	}
	

	@Override
	public <E> List<E> getYhat() {
		
		return (List<E>) this.yhat;
	}
	

	@Override
	public <E> List<E> getResiduals() {
		
		return (List<E>) this.res;
	}
	

	@Override
	public <E> List<E> getTstats() {
		
		return (List<E>) this.tstats;
	}

	
	@Override
	public <E> List<E> getPvalue() {
		
		return (List<E>) this.pvalue;
	}

	
	@Override
	public <E> List<E> getStDev() {
		
		return (List<E>) this.stdev;
	}
	

	@Override
	public List<List<Double>> getVar() {
	
		return this.var;
	}
	

	@Override
	public <E> List<E> getLeftCI() {
		
		return (List<E>) this.leftCI;
	}
	

	@Override
	public <E> List<E> getRightCI() {
		
		return (List<E>) this.rightCI;
	}


	@Override
	public <E> E getMaxAbsoluteResidual() {
		
		return (E) this.maxAbsRes;
	}


	@Override
	public <E> E getSST() {

		return (E) this.sst;
	}


	@Override
	public <E> E getSSR() {

		return (E) this.ssr;
	}


	@Override
	public <E> E getSSE() {

		return (E) this.sse;
	}


	@Override
	public <E> E getMSE() {
		
		// Divides by the same degrees of freedom as s2: n minus the regressors and the constant.
		Double mse = this.sse/(n-r-(addConstant ? 1 : 0));
		return (E) mse;
	}


	@Override
	public <E> E getR2() {
		
		return (E) this.r2;
	}
	
	
	@Override
	public double getS2() {
		
		return this.s2;
	}
	

	@Override
	public double getS() {
		
		return Math.sqrt(this.s2);
	}


	@Override
	public int getR() {
		
		return this.r;
	}

	
	@Override
	public int getN() {
		
		return this.n;
	}


	@Override
	abstract public void estimate();
	

	@Override
	public List<List<Double>> getXX() {
		
		return this.XX;
	}

	
	@Override
	public List<List<Double>> getXXinv() {
		
		return this.XXinv;
	}


	@Override
	public List<List<Double>> getXT() {
		
		return this.XT;
	}


	public List<Double> getXBar() 
	{
		return xBar;
	}


	public double getYHatBar() 
	{
		return yHatBar;
	}
	

	@Override
	public void doStatistics(boolean goodnessOfFit, boolean tStats)
	{
		// residuals
		doResiduals();
		
		// sample mean of explanatory and dependent variable:
		doSampleMeans();
		
		// sum of squares for total variation, regression, and error
		// and R^2
		if (goodnessOfFit) doSSstatistics();
		
		// variance, standard deviation and perform t-statistical test
		if (tStats) {
			doVariance();
			doTstatistics();
		}
	}


	/*
	 * Utilities
	 */
	protected abstract void setMatrices();
	
	
	protected void setConstant() 
	{
		if (addConstant)
		{
			// A constant can be requested before any data is set; X then starts as a list holding
			// only the ones row.
			if (X == null) X = new ArrayList<>();
			
			// Adds a ones row only when no near-constant row exists, so calling this repeatedly
			// never stacks intercepts.
			if (hasConstant() < 0)
			{	
				List<Double> ones = matrixStructureCalculator.ones(n);
				X.add(0,ones);
			}
				
		}
		else if (X != null)
		{	int i = hasConstant();
			// Removes only the first near-constant row found; hasConstant stops at the first
			// match.
			if (i >= 0) X.remove(i);
		}

		// Only reports a ragged X on the console; processing carries on with it.
		if (!matrixStructureCalculator.isRectangularMatrix(X))
			System.out.println("RegressionLinear: matrix X is not rectangular. Dimension of X equals: " + getDimension(X));		
			
	}
	
			
	protected void doResiduals()
	{
		// yhat = XT * Beta:
		yhat = matrixCalculator.times_cAx(1.0,XT,b); 
		
		// estimate error term
		res = matrixCalculator.linsum_xy(1.0, y, -1.0, yhat);
		
		// max residual:
		maxAbsRes = matrixCalculator.normL1_x(res);
		
		//sum of squared residuals
		sse = matrixCalculator.times_cxy(1.0,res,res);

		// estimate residual variance
		s2 = sse / (n-r-(addConstant ? 1 : 0));
	}
	
	
	protected void doSampleMeans()
	{
		// Row means divide by n, not by the list sizes, so X and y must hold exactly n
		// observations.
		List<Double> ones = matrixStructureCalculator.ones(n);
		
		// xBar = 1/n*X*ones(n,1):
		xBar = matrixCalculator.times_cAx(1.0/n, X, ones);
		
		// yBar:
		yBar = matrixCalculator.times_cxy(1.0/n, ones, y);
		
		// yHatBar:
		yHatBar = matrixCalculator.times_cxy(1.0/n, ones, yhat);
	}
	
	
	protected void doSSstatistics()
	{
		// dy = y - yBar, so this needs doSampleMeans to have run first; doStatistics keeps that
		// order.
		List<Double> dy = matrixCalculator.linsum_x(1.0, y, -yBar);
		
		// total sum of squares:
		sst = matrixCalculator.times_cxy(1.0,dy,dy);
		
		// regression sum of squares:
		ssr = sst - sse;
		
		// R^2 (coefficient of determination):
		r2 = ssr / sst;
	}
	

	protected void doVariance()
	{
		// conditional variance of disturbance term (error):
		if (isHCCME)
		{	// Hetero-skedasticity Consistent Covariance Matrix Estimation:
		
			// squared residuals:
			List<Double> omega = new ArrayList<Double>();
			// Omega holds squared residuals, so doResiduals must run before this.
			for (Double ei : res)
				omega.add(ei*ei);
			
			// sandwich estimator XXinv * X * diag(omega) * XT * XXinv / n^2:
			var = matrixCalculator.times_cA((double) 1/(n*n),
					   matrixCalculator.times_ABc(
							XXinv,
							matrixCalculator.times_ABc(
								X,
								matrixCalculator.times_DB(
									omega,
									matrixCalculator.times_ABc(XT,XXinv,1)),
								1),
							1));
		}
		else
		{
			// conditional variance of disturbance term (error):
			var = matrixCalculator.times_cA(s2/n,XXinv);
		}
		
		// standard deviation of estimated coeffients beta:
		// note: only entries on diagonal are important.
		stdev = new ArrayList<Double>();
		for (int i=0; i< var.size(); i++) 
		{
			// Only the diagonal is used; a negative diagonal entry gives NaN.
			stdev.add(Math.sqrt(var.get(i).get(i)));
		}
	}
	
	
	protected void doTstatistics()
	{
		// t-statistics for estimated beta:
		tstats = new ArrayList<Double>();
		for (int i=0; i< b.size(); i++) 
		{
			// Needs stdev from doVariance; a zero stdev gives an infinite or NaN t.
			tstats.add((double) b.get(i)/stdev.get(i));
		}
		
		//p-value for estimated beta:
		pvalue = new ArrayList<Double>();
 		for (Double ti : tstats) 
		{
			// Two-sided p-value uses the degrees of freedom set in set(); example: |t| = 2
			// with cdf 0.97 gives 0.06.
			pvalue.add(2*(1-studentDistribution.cdf(Math.abs(ti)))); //studentDistribution is the object of DistributionT
		}
		
		// 95% confidence interval for estimated beta:
		leftCI = new ArrayList<Double>();
		rightCI = new ArrayList<Double>();
		for (int i=0; i< b.size(); i++) 
		{	
			Double bi = b.get(i);
			Double si = stdev.get(i);
			
			// 1.96 is the normal 95% quantile, not the Student quantile for n-r degrees of
			// freedom.
			leftCI.add(bi-1.96*si);
			rightCI.add(bi+1.96*si);
		}
	}
	
	
	protected int hasConstant()
	{	
		int i = 0;
		for (List<Double> Xi : X)
		{
			double vi = matrixStatsCalculator.stdev_x(Xi);
			double mi = matrixStatsCalculator.max_x(matrixStatsCalculator.abs_x(Xi)); 
			
			// Treats a row as constant when all its values are zero or its stdev is under 1e-8 of
			// its largest absolute value. Example: values of 5 with a stdev of 1e-9 count as
			// constant.
			if (mi == 0.0 || vi/mi < 1.e-8) 
				return i;
			
			i++;
		}
		return -1;
	}
	
	
	protected void clearList(List<? extends Object> list)
	{	
		if (list != null) list.clear();
	}
	
	
	protected boolean testDimensions()
	{
		// Checks every X row against y's length; returns true when X is empty.
		int _n = y.size();
		
		for (List<Double> Xi : X) {
			if  (Xi.size() != _n) return false;
		}
		return true;
	}
	
	
	protected List<Integer> getDimension(List<List<Double>> X)
	{
		List<Integer> dim = new ArrayList<>();
		for (List<Double> Xi : X)
			dim.add(Xi.size());
		
		return dim;
	}
		
}
