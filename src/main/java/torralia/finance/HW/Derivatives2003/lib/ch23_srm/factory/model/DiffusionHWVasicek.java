/*
 * Defines a Hull-White-Vasicek short-rate diffusion with a time-only drift interpolated from a
 * theta table and constant volatility sigma. Both functions report an input size of 3 for
 * controlled lists (t, y, x) and 2 otherwise. Values come by label through setParameter, and theta
 * must be set before the drift is evaluated because ftheta is built only there.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory.model;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.lib.data.math.factory.FactoryFunctionX1;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;

public class DiffusionHWVasicek
	extends DiffusionModel
{	
	/** vol function parameter */
	// sigma constant volatility sigma(t,x) = sigma
	private double sigma;
	
	/** trend function parameter */
	private Map<Double, Double> theta;
	/**
	 * Rebuilt whenever theta is set, so later changes to the table need another setParameter call.
	 */
	private IFunctionX<Double, Double> ftheta;
	
	public DiffusionHWVasicek()
	{
		name = "Hull-White-Vasicek";
		
		muFunction = new IFunctionX<List<Double>, Double>()
		{
			// Only the time at index 0 is used; the drift does not depend on the rate.
			@Override
			public Double value(List<Double> x)
			{ return ftheta.value(x.get(0)); }

			@Override
			public void setParameter(String name, Object value) throws ClassCastException
			{ }
			
			@Override
			public Object getParameter(String name)
			{ return name.equals("xdim") ? (isControlled ? 3 : 2) : null; }
		};
		
		sigmaFunction = new IFunctionX<List<Double>, Double>()
		{
			// Returns sigma for any input, so every node has the same volatility; for example
			// sigma=0.01 gives 0.01.
			@Override
			public Double value(List<Double> x)
			{ return sigma; }

			@Override
			public void setParameter(String name, Object value) throws ClassCastException
			{ }

			@Override
			public Object getParameter(String name)
			{ return name.equals("xdim") ? (isControlled ? 3 : 2) : null; }
		};
	}
		
	@Override
	public void setParameter(String name, Object value)
	{
		// Superclass labels are handled first; the labels here are matched without regard to case.
		super.setParameter(name, value);
		
		// vol function parameters
		if (name.equalsIgnoreCase(DiffusionParameter.sigma.getLabel()))
		{ this.sigma = ((Number) value).doubleValue(); }
		// trend function parameter
		else if (name.equalsIgnoreCase(DiffusionParameter.theta.getLabel()))
		{
			// Unchecked cast of the caller's map, which is then turned into an interpolating
			// function of time.
			this.theta = (Map<Double, Double>) value;
			ftheta = FactoryFunctionX1.getInterpolate(theta);
		}
	}	
	
}
