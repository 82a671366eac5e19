/*
 * A Markov state that also holds a drift function returning X and a volatility function returning
 * a list of X, both taking a list of objects.
 */
package dalnero.iLib.stats.markov.diffusion.state;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;

public interface IStateDiffusion<X> extends IStateMarkov<X> {

	void setDrift(IFunctionX<List<Object>,X> drift);
	void setVolatility(IFunctionX<List<Object>,List<X>> volatility);
	
	IFunctionX<List<Object>,X> getDrift();
	IFunctionX<List<Object>,List<X>> getVolatility();
	
}
