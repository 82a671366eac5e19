/*
 * Setters take a symbolic Rn function and a diffusion process string. addFunctionToLibrary
 * registers named functions from a Double list to a Double, and the mu and sigma getters return
 * functions of that same shape.
 */
package dalnero.iLib.stats.symbolic.diffusion;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

public interface ISymbolicDiffusionR1 {
	
	public void setSymbolicFunction(ISymbolicFunctionRn function);

	public void setStrDiffusionProcess(String strDiffusionProcess);
	
	public void addFunctionToLibrary(String name, IFunctionX<List<Double>, Double> function);

	public IFunctionX<List<Double>, Double> getMuFunction();

	public IFunctionX<List<Double>, Double> getSigmaFunction();
}
