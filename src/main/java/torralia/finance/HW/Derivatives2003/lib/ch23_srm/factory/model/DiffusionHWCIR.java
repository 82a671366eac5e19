/*
 * Defines a Hull-White-CIR short-rate diffusion in which the drift depends only on time, through a
 * function interpolated from a theta table, and the volatility is sigma*sqrt(|x|). Parameters are
 * set by label through setParameter. Theta must be set before the drift is evaluated, because
 * ftheta is built only there. The rate x is at index 2 of a controlled argument list (t, y, x) and
 * at index 1 otherwise.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory.model;

import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.process.IDiffusionHWCIR;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.lib.data.math.factory.FactoryFunctionX1;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;

public class DiffusionHWCIR
	extends DiffusionModel
	implements IDiffusionHWCIR
{	
	/** vol function parameter */
	// sigma volatility scale sigma(t,x) = sigma*sqrt(|x|)
	private double sigma;
	
	/** trend function parameter */
	private Map<Double, Double> theta;
	/**
	 * Rebuilt from theta each time theta is set, so it always matches the latest table.
	 */
	private IFunctionX<Double, Double> ftheta;
	
	public DiffusionHWCIR()
	{
		name = "Hull-White-CIR";
		
		muFunction = new IFunctionX<List<Double>, Double>()
		{
			// Reads only the time at index 0, so the drift ignores the current rate; its values
			// between table points come from the interpolation getInterpolate provides.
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
			@Override
			public Double value(List<Double> args)
			{
				// x index depends is uncontrolled diffusion
				double x = args.get(isControlled ? 2 : 1);
				// The absolute value keeps the root real if x becomes negative; for example
				// sigma=0.1 and x=0.04 give 0.02.
				return sigma*Math.sqrt(Math.abs(x));
			}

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
		// The superclass handles its own labels first; the labels here are matched without regard
		// to case.
		super.setParameter(name, value);
		
		// vol function parameters
		if (name.equalsIgnoreCase(DiffusionParameter.sigma.getLabel()))
		{ this.sigma = ((Number) value).doubleValue(); }
		// trend function parameter
		else if (name.equalsIgnoreCase(DiffusionParameter.theta.getLabel()))
		{
			// Unchecked cast; the map is kept by reference, not copied here.
			this.theta = (Map<Double, Double>) value;
			ftheta = FactoryFunctionX1.getInterpolate(theta);
		}
	}	
	
}
