/*
 * Parses a one-dimensional diffusion written as text into a drift and a volatility function.
 * setStrDiffusionProcess stores the text and runs compile, which strips whitespace, renames the
 * labels t and x to x0 and x1, takes the drift from between '=' and 'dt' and the volatility from
 * between 'dt+' and 'dW', and builds each as a new instance of the class given through
 * setSymbolicFunction, loaded with the library functions. setSymbolicFunction and
 * addFunctionToLibrary must therefore be called first; toString maps x0 and x1 back to the labels.
 */
package dalnero.lib.stats.symbolic.diffusion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;
import dalnero.iLib.stats.symbolic.diffusion.ISymbolicDiffusionR1;

public class SymbolicDiffusionR1 
									implements 
									ISymbolicDiffusionR1 
{

	
	private String
							strDiffusionProcess;
	private String
							strDiffusionProcessAdj;
	
	private String
							strMuFunction;
	private String
							strSigmaFunction;
	
	private ISymbolicFunctionRn
							symbolicFunction;
	
	private IFunctionX<List<Double>, Double>
							muFunction;
	private IFunctionX<List<Double>, Double>
							sigmaFunction;
	
	
	protected double
							mu;
	protected double
							sigma;
	protected double
							k;
	private double
							dt;
	/**
	 * alpha starts at 1.95, while mu, sigma, k and dt start at 0 until setParameter changes them.
	 */
	private double
							alpha				= 1.95;	
	/**
	 * Position gives the generated name: t becomes x0 and x becomes x1; compile and toString both
	 * depend on this order.
	 */
	private String[]
							argLabels			= new String[] 
													 {"t", "x"};
	
	
	/**
	 * Keyed by function name; adding an existing name replaces the earlier function.
	 */
	private Map<String, IFunctionX<List<Double>, Double>>
							functionLibrary			= new HashMap<String, IFunctionX<List<Double>, Double>>();
	

	@Override
	public void setStrDiffusionProcess(String strDiffusionProcess) 
	{
		// The derived strings are saved too, because compile assigns them before the step that can
		// fail.
		String oldProcess = this.strDiffusionProcess, oldProcessAdj = strDiffusionProcessAdj,
				oldMu = strMuFunction, oldSigma = strSigmaFunction;
		IFunctionX<List<Double>, Double> oldMuFunction = muFunction, oldSigmaFunction = sigmaFunction;
		
		this.strDiffusionProcess = strDiffusionProcess;
		
		// On a parse error the earlier process and its mu and sigma functions are put back and
		// the error is passed on to the caller.
		try 
		{
			compile();
			
			setProcessType();
			
		} catch (Exception e) 
		{
			
			e.printStackTrace();
			
			this.strDiffusionProcess = oldProcess;
			strDiffusionProcessAdj = oldProcessAdj;
			strMuFunction = oldMu;
			strSigmaFunction = oldSigma;
			muFunction = oldMuFunction;
			sigmaFunction = oldSigmaFunction;
			throw new IllegalArgumentException(e);
			
		}
		
	}
	
	public void setMuFunction(IFunctionX<List<Double>, Double> muFunction) 
	{
		this.muFunction = muFunction;
	}
	
	public void setSigmaFunction(IFunctionX<List<Double>, Double> sigmaFunction) 
	{
		this.sigmaFunction = sigmaFunction;
	}
	
	@Override
	public void setSymbolicFunction(ISymbolicFunctionRn symbolicFunction) 
	{
		this.symbolicFunction = symbolicFunction;
		
	}
	
	@Override
	public void addFunctionToLibrary(
							String name,
							IFunctionX<List<Double>, Double> function) 
	{
		functionLibrary.put(name, function);
		
	}
	
	public void setParameter(
							String name,
							double value) 
	{
		// Unknown names are ignored here without error, and getParameter returns NaN for them.
		if (name.equals(DiffusionParameter.dt.getLabel())) 
		{
			
			dt = value;
			
		} else if (name.equals(DiffusionParameter.mu.getLabel())) 
		{
			
			mu = value;
			
		} else if (name.equals(DiffusionParameter.sigma.getLabel())) 
		{
			
			sigma = value;
			
		} else if (name.equals(DiffusionParameter.k.getLabel())) 
		{
			
			k = value;
			
		} else if (name.equals(DiffusionParameter.alpha.getLabel())) 
		{
			
			alpha = value;
			
		}
		
	}
	
	public double getParameter(String name) 
	{
		if (name.equals(DiffusionParameter.dt.getLabel())) 
		{
			
			return dt;
			
		} else if (name.equals(DiffusionParameter.mu.getLabel())) 
		{
			
			return mu;
			
		} else if (name.equals(DiffusionParameter.sigma.getLabel())) 
		{
			
			return sigma;
			
		} else if (name.equals(DiffusionParameter.k.getLabel())) 
		{
			
			return k;
			
		} else if (name.equals(DiffusionParameter.alpha.getLabel())) 
		{
			
			return alpha;
			
		}
		
		return Double.NaN;
		
	}
	
	
	
	public IFunctionX<List<Double>, Double> getMuFunction() 
	{
		return muFunction;
	}
	
	public IFunctionX<List<Double>, Double> getSigmaFunction() 
	{
		return sigmaFunction;
	}
	
	
	@Override
	public String toString() 
	{
		
		// Needs a parsed process: before one is set, strMuFunction is null and this call throws
		// NullPointerException.
		String strMuFunctionAdj = replaceArgtoXi(strMuFunction, "x0", argLabels[0]);
		strMuFunctionAdj = replaceArgtoXi(strMuFunctionAdj, "x1", argLabels[1]);
		String strSigmaFunctionAdj = replaceArgtoXi(strSigmaFunction, "x0", argLabels[0]);
		strSigmaFunctionAdj = replaceArgtoXi(strSigmaFunctionAdj, "x1", argLabels[1]);
		
		return "d" + argLabels[1] + " = " + strMuFunctionAdj + "*dt + " + strSigmaFunctionAdj + "*dW"; 
				
	}
	
	
	private void compile() throws Exception 
	{
		
		
		// Example: "dx = mu*x*dt + s*x*dW" becomes "dx=mu*x1*dt+s*x1*dW"; the x in "dx" stays
		// because it follows a letter.
		strDiffusionProcessAdj = replaceArgtoXi(strDiffusionProcess.replaceAll("\\s++", ""));
		
		int i0 = strDiffusionProcessAdj.indexOf("=");
		int i1 = strDiffusionProcessAdj.indexOf("dt");
		// In the example '=' is at 2 and "dt" at 9, so the drift is substring(3, 8), "mu*x1",
		// dropping the '*' before dt; in "dx=dt+dW", 3 <= 4, so the drift defaults to "1".
		strMuFunction = 
				i1 <= i0+2 ?
				"1"
				:
				strDiffusionProcessAdj.substring(i0+1, i1 - 1);
		
		i0 = strDiffusionProcessAdj.indexOf("dt+");
		i1 = strDiffusionProcessAdj.indexOf("dW");
		// In the example "dt+" is at 9 and "dW" at 17, giving substring(12, 16), "s*x1";
		// "dx=dt+dW" gives 6 <= 7, so "1".
		strSigmaFunction = 
				i1 <= i0+4 ?
				"1"
				:
				strDiffusionProcessAdj.substring(i0+3, i1 - 1);
		
		
		// Only the class of symbolicFunction is used, through its no-argument constructor; if
		// setSymbolicFunction was never called this throws, and setStrDiffusionProcess restores
		// the old state.
		muFunction = 
				(IFunctionX<List<Double>, Double>) symbolicFunction.getClass().newInstance();
		sigmaFunction = 
				(IFunctionX<List<Double>, Double>) symbolicFunction.getClass().newInstance();
		
		// Library entries are copied into each function's dictionary now, so functions added to
		// the library later reach these functions only after the process is set again.
		for (String name : functionLibrary.keySet()) 
		{
			((ISymbolicFunctionRn)muFunction).addFunctionToDictionary(name, functionLibrary.get(name));
			((ISymbolicFunctionRn)sigmaFunction).addFunctionToDictionary(name, functionLibrary.get(name));
		}
		 
		((ISymbolicFunctionRn)muFunction).setStrFunctionRn(strMuFunction, 1);
		((ISymbolicFunctionRn)sigmaFunction).setStrFunctionRn(strSigmaFunction, 1);
		
	}
	
	private void setProcessType() 
	{
		
		
	}
	
	
	/**
	 * Applies the token replacement once per label, label i becoming "x"+i; t goes first, and the
	 * later pass for x skips the new x0 tokens because a digit follows them.
	 */
	private String replaceArgtoXi(String str) 
	{
		int i = 0;
		String strAdj = str;
		for (String arg : argLabels) 
		{
			strAdj = replaceArgtoXi(strAdj, arg, "x" + i);
			i++;
		}
		
		return strAdj;
		
	}
	
	// Replaces whole-token occurrences of arg (bounded by operators, brackets or '=') with xi
	private String replaceArgtoXi(
							String str, 
							String arg,
							String xi) 
	{
		String strAdj = "";
		int iarg;
		int istr = -1;
		
		iarg = str.indexOf(arg);
		
		while(iarg >= 0) 
		{
			
			
			// The string's start and end count as '(' and ')', so a token at either end can still
			// be replaced.
			char cprev = 
					iarg > 0 ?
							str.charAt(iarg - 1)
							:
							'(';
			
			int inext = iarg + arg.length();
			char cnext = 
					inext < str.length() ?
							str.charAt(inext)
							:
							')';
			
			if (cprev == '+' 
					|| cprev == '-' 
					|| cprev == '*'
					|| cprev == '/'
					|| cprev == '('
					|| cprev == ')'
					|| cprev == '=') 
			{
				if (cnext == '+' 
						|| cnext == '-' 
						|| cnext == '*'
						|| cnext == '/'
						|| cnext == '('
						|| cnext == ')'
						|| cnext == '=') 
				{
					
					// istr marks the last character already written, starting at -1. Example:
					// "t*x" with arg x copies "t*", adds "x1" and sets istr to 2; the tail copy
					// after the loop adds nothing, giving "t*x1".
					strAdj += str.substring(
											istr + 1, 
											iarg)
							+ xi;
					
					istr = iarg + arg.length() - 1;
					
				}
				
			} 
					
			// The search resumes one past the match start, so an occurrence inside a longer name
			// is skipped without ending the loop.
			iarg = str.indexOf(arg, iarg+1);
			
		}
		
		strAdj += str.substring(istr + 1);
		
		return strAdj;
		
	}
	
}
