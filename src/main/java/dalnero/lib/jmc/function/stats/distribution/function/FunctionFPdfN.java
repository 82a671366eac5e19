/*
 * Returns a density function rather than density values. A numeric first argument yields a
 * one-dimensional normal pdf. A vector or list mean with a covariance argument yields a
 * multivariate normal pdf, passed through the function factory's wrapper. Each call builds a fresh
 * distribution, and the returned function captures it. getParameter("xdim") on the returned
 * function reports its input dimension, and the fields N1, Nn and n are overwritten on every call.
 */
package dalnero.lib.jmc.function.stats.distribution.function;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.datalink.iLib.data.stats.distribution.Rn.standard.IDistributionNormalRn;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.iLib.math.calculus.function.factory.IFactoryFunctionX;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;
import dalnero.lib.math.calculus.function.factory.FactoryFunctionX;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionNormalR1;
import dalnero.lib.stats.distribution.Rn.standard.DistributionNormalRn;

public class FunctionFPdfN extends Function 
{
	private IDistributionNormalR1 N1;	// 1-d normal distribution
	private IDistributionNormalRn Nn;	// multivariate normal distribution
	/**
	 * Used only in the multivariate case, where a vector or flat list of numbers given as sigma is
	 * passed through diag_X to obtain the matrix form.
	 */
	private IMatrixStructureCalculator M;
	/**
	 * Dimension set by the latest evaluate(); each returned multivariate function keeps its
	 * own copy for its "xdim" lookup.
	 */
	private int n;	// dimensionality of the multivariate function
	private IFactoryFunctionX factoryFunctionX;

	public FunctionFPdfN()
	{
		N1 = new DistributionNormalR1();
		Nn = new DistributionNormalRn();
		M = new MatrixStructureCalculator();
		factoryFunctionX = new FactoryFunctionX(); 
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Object evaluate() throws EvalException 
	{
		IFunctionX<?, Double> F;
		// In the one-dimensional branch the second argument must also be a Number, or a
		// ClassCastException is thrown.
		if( args.get(0) instanceof Number )
		{
			double mu = ((Number) args.get(0)).doubleValue();
			double sigma = ((Number) args.get(1)).doubleValue();
			N1 = new DistributionNormalR1();
			N1.setParameter(PdfParamName.MEAN, mu);
			N1.setParameter(PdfParamName.STDEV, sigma);
			final IDistributionNormalR1 dist1 = N1;
				
			n = 1;
			// The returned function keeps its own distribution, so a later call with new mu or sigma
			// does not change functions already handed out.
			F = new IFunctionX<Double, Double>()
			{
				@Override
				public Double value(Double x) 
				{
					double p = dist1.pdf(x);
					return p;
				}

				@Override
				public void setParameter(String name, Object value)
						throws ClassCastException {
				}

				@Override
				public Object getParameter(String name) {
					// Any name other than "xdim" yields null, and setParameter ignores all input,
					// so the returned function cannot be reconfigured.
					if( name.equals("xdim") )
						return 1;
					return null;
				}
			};
			// The one-dimensional function is returned directly, unlike the multivariate one,
			// which goes through getFunctionRnWrapper.
			return F;
		}
		// Any first argument that is neither a Number nor an IVectorDbl must be a List, or the
		// cast fails.
		List<Double> mu = (args.get(0) instanceof IVectorDbl)? 
						((IVectorDbl) args.get(0)).getVectorDbl():
						(List<Double>) args.get(0);
		// The checks run in order: matrix, vector, then a list whose first element is a Number,
		// then a nested list. For example, [0.5, 2.0] goes through diag_X, while [[1, 0.3], [0.3,
		// 1]] is used as given. An empty list fails at get(0).
		List<List<Double>> sigma = null;
		// Multivariate normal distribution (via a variance-covariance matrix)
		if( args.get(1) instanceof IMatrixDbl )
			sigma = ((IMatrixDbl) args.get(1)).getMatrixDbl();
		else if( args.get(1) instanceof IVectorDbl )
			sigma = M.diag_X(((IVectorDbl) args.get(1)).getVectorDbl());
		else if( ((List) args.get(1)).get(0) instanceof Number)
			sigma = M.diag_X((List<Double>) args.get(1));
		else
			sigma = (List<List<Double>>) args.get(1);
		
		Nn = new DistributionNormalRn();
		Nn.setParameter(PdfParamName.MEAN, mu);
		Nn.setParameter(PdfParamName.VARIANCE, sigma);
		// The dimension comes from the mean alone; this code does not check sigma against it.
		n = mu.size();
		final IDistributionNormalRn distn = Nn;
		final int dim = n;
		F = new IFunctionX<List<Double>, Double>()
		{
			@Override
			public Double value(List<Double> x) 
			{
				return distn.pdf(x);
			}

			@Override
			public void setParameter(String name, Object value)
					throws ClassCastException {
			}

			@Override
			public Object getParameter(String name) {
				if( name.equals("xdim") )
					return dim;
				return null;
			}
		};
		return factoryFunctionX.getFunctionRnWrapper(F);
	}

	@Override
	public String getUsage() 
	{
		return "IFunctionX<Double, Double> / IFunctionX<IVectorDbl, Double> FPDFN(double / IVectorDbl mu, double / IMatrixDouble sigma)";
	}

	@Override
	public String getDescription() 
	{
		return "Return the function that represents the pdf of the normal one or multivariable distribution.";
	}
}
