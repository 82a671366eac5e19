package torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory.model;

import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.process.IDiffusionVasicek;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;

/**
 * Drift alpha*(beta-x), or the constant theta when alpha is 0, with constant volatility sigma.
 */
public class DiffusionVasicek
	extends DiffusionModel
	implements IDiffusionVasicek
{
	/** interest-rate function parameters */
	// alpha mean-reversion rate
	private double alpha;
	// beta long-run mean
	private double beta;
	
	/** vol function parameter */
	// sigma constant volatility sigma(t,x) = sigma
	private double sigma;
	
	/** trend function parameter */
	private double theta;
	
	public DiffusionVasicek()
	{
		name = "Vasicek";
		
		muFunction = new IFunctionX<List<Double>, Double>()
		{
			@Override
			public Double value(List<Double> args)
			{
				// x index depends is uncontrolled diffusion
				// with x={t,x}, b(t,x)=a*(b-x)
				// if a=0 then b(t,x)=theta(t,x), i.e. independent of x
				double x = args.get(isControlled ? 2 : 1);
				// The alpha==0 branch allows a pure drift theta that does not depend on x.
				return alpha == 0 ? theta : alpha*(beta-x);
			}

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
		// The base class handles shared parameters first; any label not matched here is ignored by
		// this class.
		super.setParameter(name, value);
		
		// interest-rate function parameters
		
		if (name.equalsIgnoreCase(DiffusionParameter.alpha.getLabel()))
		{ this.alpha = ((Number) value).doubleValue(); }
		else if (name.equalsIgnoreCase(DiffusionParameter.beta.getLabel()))
		{ this.beta = ((Number) value).doubleValue(); }
		// vol function parameters
		else if (name.equalsIgnoreCase(DiffusionParameter.sigma.getLabel()))
		{ this.sigma = ((Number) value).doubleValue(); }
		// trend function parameter
		else if (name.equalsIgnoreCase(DiffusionParameter.theta.getLabel()))
		{ this.theta = ((Number) value).doubleValue(); }
	}	
	
}
