package dalnero.lib.jmc.objects.stats.regression.linear;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.regression.var.IVARX;

/**
 * The Class OutputVARX.
 */
public class OutputVARX extends
		OutputVAR
{
	
	/**
	 * Instantiates a new output.
	 * @param ndigits the ndigits
	 */
	public OutputVARX(int ndigits) {
		super(ndigits);
	}
	
	/** The Constant KEY_STEADY_STATE_CONSTANT. */
	public static final String KEY_STEADY_STATE_CONSTANT = "steady-state-constant";
	
	/** The Constant KEY_STEADY_STATE_TRANSFORM. */
	public static final String KEY_STEADY_STATE_TRANSFORM = "steady-state-transform";
	
	/**
	 * Sets the regression.
	 *
	 * @param regressionLinear the new regression
	 */
	@Override
	public void setRegressionLinear(
		IRegressionLinear regressionLinear)
	{
		// This cast fails for anything that is not an IVARX. The superclass then casts the same
		// object to IVAR, so each class keeps its own typed field.
		this.regressionLinear = (IVARX) regressionLinear;
		super.setRegressionLinear(regressionLinear);
	}
	protected IVARX regressionLinear;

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
				
		// Only the two steady-state keys are handled here. All other keys, including intercept and
		// slope, go to OutputVAR.
		if (key.equals(KEY_STEADY_STATE_CONSTANT))
		{			
			return regressionLinear.getSteadyStateConstant();
		}
		else if (key.equals(KEY_STEADY_STATE_TRANSFORM))
		{			
			return regressionLinear.getSteadyStateTransform();
		}
		else
		{
			Object out = super.getOutputObject(
				level,
				key,
				obj);
			return out;
		}
	}
}
