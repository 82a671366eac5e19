package dalnero.lib.jmc.objects.stats.regression.linear;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.regression.var.IVAR;

/**
 * The Class OutputVAR.
 */
public class OutputVAR extends
		OutputSUR
{
	

	/**
	 * Instantiates a new output.
	 * @param ndigits the ndigits
	 */
	public OutputVAR(int ndigits) {
		super(ndigits);
	}
	
	/** The Constant KEY_STEADY_STATE. */
	public static final String KEY_STEADY_STATE = "steady-state";
	
	/** The Constant KEY_EIGEN_VALUES. */
	public static final String KEY_EIGEN_VALUES = "eigen-values";
	
	/** The Constant KEY_PROJ_VALUES. */
	public static final String KEY_PROJ_VALUES = "proj-values";
	
	/** The Constant KEY_PROJ_CUM_VALUES. */
	public static final String KEY_PROJ_CUM_VALUES = "proj-cum-values";
	
	/** The Constant KEY_PROJ_ERROR_VAR. */
	public static final String KEY_PROJ_ERROR_VAR = "proj-error-var";
	
	/** The Constant KEY_PROJ_CUM_ERROR_VAR. */
	public static final String KEY_PROJ_CUM_ERROR_VAR = "proj-cum-error-var";
	
	/** The Constant KEY_BACKTEST_VALUES. */
	public static final String KEY_BACKTEST_VALUES = "backtest-values";
	
	/** The Constant KEY_BACKTEST_CUM_VALUES. */
	public static final String KEY_BACKTEST_CUM_VALUES = "backtest-cum-values";
	
	/** The Constant KEY_BACKTEST_ERROR_NRMSE. */
	public static final String KEY_BACKTEST_ERROR_NRMSE = "backtest-error-nrmse";
	
	/** The Constant KEY_BACKTEST_CUM_ERROR_NRMSE. */
	public static final String KEY_BACKTEST_CUM_ERROR_NRMSE = "backtest-cum-error-nrmse";
	
	/**
	 * Sets the regression.
	 *
	 * @param regressionLinear the new regression
	 */
	@Override
	public void setRegressionLinear(
		IRegressionLinear regressionLinear)
	{
		// The cast throws ClassCastException for a regression that is not an IVAR, and it runs
		// before the superclass stores the regression. This typed field hides any inherited field
		// of the same name.
		this.regressionLinear = (IVAR) regressionLinear;
		super.setRegressionLinear(regressionLinear);
	}
	protected IVAR regressionLinear;

	/**
	 * Gets the output object.
	 *
	 * @param level the level
	 * @param key the key
	 * @param obj the obj
	 * @return the output object
	 */
	@Override
	protected Object getOutputObject(
		int level,
		String key,
		Object obj)
	{
				
		// This runs before any key is checked, so setRegressionLinear must have been called first,
		// even for keys passed on to the superclass.
		List<List<Double>> coeffs = regressionLinear.getSlope();
		
		if (key.equals("intercept"))
		{
			List<Double> c = new ArrayList<>();
			for (List<Double> coeff : coeffs)
			{
				// Position 0 of each row of getSlope is the intercept. For example, the row [0.5,
				// 0.2, -0.1] gives intercept 0.5 and slope [0.2, -0.1]. An empty row throws
				// IndexOutOfBoundsException.
				Double ci = coeff.get(0);
				
				c.add(ci);
			}
			return c;
		}
		else if (key.equals("slope"))
		{
			List<List<Double>> B = new ArrayList<>();
			for (List<Double> coeff : coeffs)
			{
				// subList is a view backed by the coefficient row, so a change to either one shows
				// in the other.
				B.add( coeff.subList(1, coeff.size()) );
			}
			return B;
		}
		else if (key.equals(KEY_STEADY_STATE))
		{			
			return regressionLinear.getSteadyState();
		}
		else if (key.equals(KEY_EIGEN_VALUES))
		{
			List<Object> out = new ArrayList<>();
			// Each eigenvalue entry is copied into a plain list of objects.
			for (List<Double> eigs : regressionLinear.getEigenvalues())
			{
				out.add(eigs);
			}
			return out;
		}
		else if (key.equals(KEY_PROJ_VALUES))
		{
			return regressionLinear.getProjY();
		}
		else if (key.equals(KEY_PROJ_CUM_VALUES))
		{
			return regressionLinear.getProjCumY();
		}
		else if (key.equals(KEY_PROJ_ERROR_VAR))
		{
			return regressionLinear.getProjS2Diag();
		}
		else if (key.equals(KEY_PROJ_CUM_ERROR_VAR))
		{
			return regressionLinear.getProjCumS2Diag();
		}
		else if (key.equals(KEY_BACKTEST_VALUES))
		{
			return regressionLinear.getBacktestY();
		}
		else if (key.equals(KEY_BACKTEST_CUM_VALUES))
		{
			return regressionLinear.getBacktestCumY();
		}
		else if (key.equals(KEY_BACKTEST_ERROR_NRMSE))
		{
			return regressionLinear.getBacktestNRMSE();
		}
		else if (key.equals(KEY_BACKTEST_CUM_ERROR_NRMSE))
		{
			return regressionLinear.getBacktestCumNRMSE();
		}
		else
		{
			// Keys not matched here fall through to OutputSUR.
			Object out = super.getOutputObject(
				level,
				key,
				obj);
			return out;
		}
	}

}
