/*
 * Selects a subset of the columns of X for a linear fit of y by stepwise search.
 * setStepwiseRegression must run first, and runStepwiseRegression then refits linearEstimation on
 * the working list XS. Each candidate column to add or remove is scored with the chosen criterion
 * (BIC, AIC, a variance ratio, or a p-value), and a change is kept only if it beats the current
 * threshold. XSet maps each original X column to its position in XS and is updated alongside every
 * change to XS. Each accepted step is logged to regSummary.
 */
package dalnero.lib.stats.regression.linear;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.regression.linear.IRegressionLinearStepwise;
import dalnero.iLib.stats.regression.linear.modelselection.ModelSelectCriterium;
import dalnero.iLib.stats.regression.linear.modelselection.ModelSelectMethod;

/**
 * Implementation of Stepwise Linear Regression.
 */


public class RegressionLinearStepwise implements IRegressionLinearStepwise
{
	// objects
	private IRegressionLinear linearEstimation;
	private List<String> regSummary;
	/**
	 * Each entry is that X column's position in XS, or -1 when it is not selected.
	 */
	private List<Integer> XSet; // 1 x #(intercept+exogenous var)
	//information of X matrix
	private List<List<Double>> X; // (intercept+exogenous var) x #(obs)
	//information of Y matrix
	private List<Double> y;       // 1 x #(obs)
	//labels of X
	private List<String> X_names;
	
	/**
	 * Holds only the selected columns; the criterion code treats index 0 of the p-values as the
	 * intercept, so no constant column is kept here.
	 */
	private List<List<Double>> XS; //exogenous var of an endogenous var. (intercept+exogenous var) x #(obs)
	private ModelSelectCriterium stepwise_crit;
	private ModelSelectMethod stepwise_method;
	/**
	 * Caps the backward-then-forward rounds of the combined methods.
	 */
	private int stepwise_MAX_NUM_ITER = 5;
	private double SST, s2, sigma2;
	private List<Double> Pvalue;
	private int N;
	private int r;
	/**
	 * Best criterion value so far. A step is accepted only if it lowers this by more than 1e-6,
	 * and it is not used for PVALUE.
	 */
	private double CRIT_THRESHOLD = Double.POSITIVE_INFINITY;
	/**
	 * Static, so it is shared by every instance; it is the p-value an entering column must beat.
	 */
	private static double PVALUE_THRESHOLD = 0.05;
	

	public RegressionLinearStepwise() 
	{
		regSummary = new ArrayList<String>();
	}
	
	
	@Override
	public void setStepwiseRegression(List<List<Double>> X, List<Double> y,
			List<String> X_names, ModelSelectMethod method, ModelSelectCriterium crit) 
	{
		this.stepwise_crit = crit;
		this.stepwise_method = method;
		
		this.X = X;
		this.X_names = X_names;
		this.y = y;
		N = y.size();
		linearEstimation = new OLS(N);
		
		XSet = new ArrayList<Integer>();
		
		// Both methods start with every column selected, so X column i sits at XS position i;
		// other methods start with nothing selected.
		if (stepwise_method == ModelSelectMethod.STEPWISE_REMOVE_ONLY ||
			stepwise_method == ModelSelectMethod.STEPWISE_START_ALL)
		{
			// XS starts as a copy of X, so removing columns leaves X and the caller's list intact.
			XS = new ArrayList<List<Double>>(this.X);
			r = this.X.size();
			
			for (int i = 0; i < this.X.size(); i++)
			{
				XSet.add(i);
			}		
		}
		else
		{
			XS = new ArrayList<List<Double>>();
			r = 0;
			
			for (int i = 0; i < this.X.size(); i++)
			{
				XSet.add(-1);
			}		
		}
	}

	
	@Override
	public IRegressionLinear getLinearEstimation() 
	{
		return linearEstimation;
	}

	
	@Override
	public List<String> getRegressionSummary() 
	{
		return regSummary;
	}

	
	@Override
	public List<Integer> getSelectedXIndices()
	{
		return XSet;
	}

	
	@Override
	public void runStepwiseRegression()
	{
		// linearEstimation is the OLS built by setStepwiseRegression, which must be called first. It
		// gets a copy of XS, since adding its constant row changes the list it is given.
		linearEstimation.setX(new ArrayList<List<Double>>(XS));
		linearEstimation.setY(y);
		linearEstimation.set();
		linearEstimation.estimate();
		
		if (stepwise_crit != ModelSelectCriterium.PVALUE)
		{
			linearEstimation.doStatistics(true,false);
			s2 = linearEstimation.getS2();
			SST = linearEstimation.getSST();
			// Maximum-likelihood variance, SSE/N, rebuilt from s2, which divides by N-r-1 (r regressors
			// and the intercept).
			sigma2 = s2 * (N - r - 1) / N;
			
			// The index argument is read only for PVALUE, so -1 has no effect in this branch.
			CRIT_THRESHOLD = stepwiseRegCriterium(-1);
			regSummary.add("start:        " + stepwise_crit.label() + " = " + doubleToString(CRIT_THRESHOLD));
		}
		else
		{
			linearEstimation.doStatistics(true,true);
			Pvalue = linearEstimation.getPvalue();
		}
				
		switch (stepwise_method)
		{
			case STEPWISE_REMOVE_ONLY:
				stepwiseBackward();
				break;
			case STEPWISE_ENTER_ONLY:
				stepwiseForward();
				break;
			// Alternates one removal pass and one entry pass until an entry pass adds nothing or
			// five rounds have run.
			default: // Stepwise (start all) && (start none)
				boolean more = true;
				int num_iter = 0;
				while (more && num_iter < stepwise_MAX_NUM_ITER)
				{
					stepwiseBackward();
					more = stepwiseForward();
					num_iter++;
				}
				
				break;
		}
	}

	
	/*************************************************/
	/*********************  First  *******************/
	/*********************   Add   *******************/
	/*************************************************/
	private boolean stepwiseForward()
	{
		boolean more = true;
		boolean anyAdded = false;
		int i = 0;
		while (more && i < X.size())
		{
			more = stepwiseForwardStep();
			// A later step runs only after the previous one succeeded, so success of the first
			// step means at least one column was added.
			if (i == 0 && more)
				anyAdded = true;
			
			i++;
		}
		
		return anyAdded;
	}

	
	/**
	 * Tries each unselected column in an extra last slot of XS and keeps the one with the lowest
	 * score. Example: with PVALUE and candidates at 0.03 and then 0.01, vmin goes from 0.05 to
	 * 0.03 to 0.01, and the second column is added.
	 */
	private boolean stepwiseForwardStep()
	{
		double v;
		double vmin = CRIT_THRESHOLD;
		int ind = -1;
		if (stepwise_crit == ModelSelectCriterium.PVALUE) vmin = PVALUE_THRESHOLD;
		
		// append an empty slot for the candidate column
		addColumn(new ArrayList<Double>(), XS.size());
		
		// r includes the candidate, so the penalty terms score the enlarged model.
		r = XS.size();
		
		for (int i = 0; i < X.size(); i++)
		{	
			boolean _flag = XSet.get(i) == -1;
			if (_flag)
			{
				XS.set(r - 1, X.get(i));
			
				linearEstimation.setX(new ArrayList<List<Double>>(XS));
				linearEstimation.set();
				linearEstimation.estimate();
				
				if (stepwise_crit != ModelSelectCriterium.PVALUE)
				{
					linearEstimation.doStatistics(true, false);
					s2 = linearEstimation.getS2();
					SST = linearEstimation.getSST();
					sigma2 = s2 * (N - r - 1) / N;
				}
				else
				{
					linearEstimation.doStatistics(true, true);
					Pvalue = linearEstimation.getPvalue();
				}
				
				// The candidate is at XS position r-1, so the PVALUE branch reads p-value r, which
				// skips the intercept.
				v = stepwiseRegCriterium(r-1);
				if (v < vmin - 1.e-6) //critical part
				{
					//minimize AIC or minimize p-value
					vmin = v;
					ind = i;
				} 
			}
		}
		
		if (ind == -1)
		{
			// No candidate won, so the placeholder slot is dropped.
			removeColumn(r-1);
			return false;
		}
		else
		{
			XS.set(r - 1, X.get(ind));
			// The last estimate fitted the last candidate tried, not ind, so the criterion logged
			// below is vmin, the value found for ind.
			XSet.set(ind, r-1);
			
			if (stepwise_crit != ModelSelectCriterium.PVALUE)
				CRIT_THRESHOLD = vmin;
			
			regSummary.add("added:   " + X_names.get(ind) + ";     " + stepwise_crit.label() + " = " + doubleToString(vmin));
			
			return true;
		}
	}
	
	
	/*************************************************/
	/*********************  Then  *******************/
	/*********************  Remove   *****************/
	/*************************************************/
	private boolean stepwiseBackward()
	{
		boolean more = true;
		boolean anyRemoved = false;
		int i = 0;
		
		while (more && i < XS.size())
		{
			// For PVALUE the current model is refit once per step, so every column's p-value comes
			// from one fit; the other criteria refit for each trial removal inside the step.
			if (stepwise_crit == ModelSelectCriterium.PVALUE)
			{
				linearEstimation.setX(new ArrayList<List<Double>>(XS));
				linearEstimation.set();
				linearEstimation.estimate();
				linearEstimation.doStatistics(true, true);
				
				Pvalue = linearEstimation.getPvalue();
			}

			more = stepwiseBackwardStep();
			if (i == 0 && more)
				anyRemoved = true;
			
			i++;
		}
		
		return anyRemoved;
	}
	
	
	private boolean stepwiseBackwardStep()
	{
		double v, vmin;
		int ind = -1;
		vmin = CRIT_THRESHOLD;
		// Negating p-values turns the search into a maximum. Example: p-values 0.2 and 0.6 give
		// -0.2 and -0.6, and -0.6 is below -0.05, so the column with 0.6 is removed.
		if (stepwise_crit == ModelSelectCriterium.PVALUE) vmin = -PVALUE_THRESHOLD;
		
		// r counts the regressors of the model with one column removed.
		r = XS.size() - 1;
		
		for (int i = 0; i < XS.size(); i++)
		{
			if (stepwise_crit != ModelSelectCriterium.PVALUE)
			{
				// Removes column i, scores the smaller model, and then reinserts the same X column
				// at position i so that XS is unchanged for the next trial.
				removeColumn(i);
				
				linearEstimation.setX(new ArrayList<List<Double>>(XS));
				linearEstimation.set();
				linearEstimation.estimate();
				linearEstimation.doStatistics(true, false);
				
				s2 = linearEstimation.getS2();
				SST = linearEstimation.getSST();
				sigma2 = s2 * (N - r - 1) / N; 
								
				int j = convertIndex(i);
				addColumn(X.get(j), i);
			}
			
			v = stepwiseRegCriterium(i);
			
			if (stepwise_crit == ModelSelectCriterium.PVALUE)
				v = -v;
			
			if (v < vmin - 1.e-6) // critical part
			{
				// AIC minimization or p-value maximization
				vmin = v;
				ind = i;
			} 
		}
		
		if (ind == -1) return false;
		
		// Removing position ind shifts every later XS position down by one, so XSet entries above
		// ind are decremented to keep the mapping correct.
		removeColumn(ind);
		int j = convertIndex(ind);
		XSet.set(j, -1);
		for (int i = 0; i < XSet.size(); i++)
		{
			int index = XSet.get(i);
			if (index > ind)
			{
				index--;
				XSet.set(i, index);
			}
		}
		
		if (stepwise_crit != ModelSelectCriterium.PVALUE)
			CRIT_THRESHOLD = vmin;
				
		regSummary.add("removed: " + X_names.get(j) + ";     " + stepwise_crit.label() + " = " + doubleToString(stepwise_crit == ModelSelectCriterium.PVALUE ? -vmin : vmin));			
		return true;
	}
	
	
	/*************************************************/
	/*****************  Utilities  *******************/
	/*************************************************/

	private double stepwiseRegCriterium(int i) 
	{
		switch (stepwise_crit)
		{
			case BIC:
				// Both AIC and BIC use the log of the maximum-likelihood variance plus a penalty
				// on r regressors plus the intercept; BIC's per-parameter weight is log N instead
				// of 2.
				return Math.log(sigma2) + Math.log(N) * ( (double) (r + 1) / (double) N); // r+1 because of intercept
			case AIC:
				return Math.log(sigma2) + 2 * ((double) (r + 1) / (double) N);
			case R2:
				// Divides s2 by the sample variance of y. When s2 is SSE/(N-r-1), this equals 1
				// minus adjusted R², so a lower value is better.
				double R = s2 / (SST / (N - 1));
				return R;
			case PVALUE:
				return Pvalue.get(i + 1); // +1 because of intercept
			default:
				return 0;
		}
	}

	
	private void addColumn(List<Double> x, int k) 
	{
		XS.add(k, x);
	}

	
	private void removeColumn(int k) 
	{
		XS.remove(k);
	}

	
	/**
	 * Finds, by a linear search, the X column whose XS position is k, or returns -1 if none has
	 * it.
	 */
	private int convertIndex(int k)
	{
		int i = 0;
		for (int index : XSet)
		{
			if (index == k) return i;
			i++;
		}
		
		return -1;
	}

	
	/**
	 * Values printed without an exponent are formatted in the default locale with at most three
	 * decimals. Scientific values keep only the exponent, so 2.5E-7 becomes "1.E-7".
	 */
	private String doubleToString(double x) 
	{
		String sx = "" + x; 
		
		int ind = sx.indexOf('E');
		
		if (ind == -1) 
		{
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(3);
			return nf.format(x);
		}
		
		String out = "";
		
		if (x < 0)
			out = "-1." + sx.substring(ind);
		else
			out = "1." + sx.substring(ind);
		
		return out;
	}
	
}
