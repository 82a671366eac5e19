package torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory.model;

import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.process.IDiffusionCIR;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;

/**
 * Mean-reverting drift alpha*(beta-x) and volatility sigma*sqrt(|x|); when alpha is 0 the drift
 * becomes the constant theta.
 */
public class DiffusionCIR
	extends DiffusionModel
	implements IDiffusionCIR
{
	/** interest-rate function parameters */
	// alpha mean-reversion rate
	private double alpha;
	// beta long-run mean
	private double beta;
	
	/** vol function parameter */
	// sigma volatility scale sigma(t,x) = sigma*sqrt(|x|)
	private double sigma;
	
	/** trend function parameter */
	private double theta;
	
	public DiffusionCIR()
	{
		name = "CIR";
		
		muFunction = new IFunctionX<List<Double>, Double>()
		{
			@Override
			public Double value(List<Double> args)
			{
				// x index depends is uncontrolled diffusion
				// with x={t,x}, b(t,x)=a*(b-x)
				// if a=0 then b(t,x)=theta(t,x), i.e. independent of x
				double x = args.get(isControlled ? 2 : 1);
				// The exact 0 comparison means any nonzero alpha, however small, uses the
				// mean-reverting form and ignores theta.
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
			public Double value(List<Double> args)
			{
				// x index depends is uncontrolled diffusion
				double x = args.get(isControlled ? 2 : 1);
				// abs keeps the square root real if the tree reaches negative rates; for sigma=0.1
				// and x=0.04 it gives 0.02.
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
		// Base parameters are handled first; names are matched without regard to case, and an
		// unmatched name leaves these fields as they are.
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
