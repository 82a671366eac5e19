/*
 * Holds a diffusion node's drift and volatility as functions of a List<Object> argument, on top of
 * the state kept by StateMarkov. Drift yields one X, while volatility yields a List<X>. Each
 * setter stores the reference as passed, and each getter hands back that same reference.
 */
package dalnero.lib.stats.markov.diffusion.state;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.diffusion.state.IStateDiffusion;
import dalnero.lib.stats.markov.discrete.state.StateMarkov;

/**
 * General class for continuous state, diffusion nodes.  
 * 
 *
 */
public class StateDiffusion<X> extends StateMarkov<X> implements IStateDiffusion<X> {

	/** Drift coefficient */
	protected IFunctionX<List<Object>, X> drift;
	
	/** Volatility coefficient */
	protected IFunctionX<List<Object>, List<X>> volatility;
	
	
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.diffusion.state.IStateDiffusion#setDrift(jkr.datalink.iLib.data.math.function.IFunctionX)
	 */
	@Override
	public void setDrift(IFunctionX<List<Object>, X> drift) {
		// The reference is kept as passed, without a null check.
		this.drift = drift;
	}

	
	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.diffusion.state.IStateDiffusion#setVolatility(jkr.datalink.iLib.data.math.function.IFunctionX)
	 */
	@Override
	public void setVolatility(IFunctionX<List<Object>, List<X>> volatility) {
		// One call of this function yields a list of X values, not a single value.
		this.volatility = volatility;
	}

	
	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.diffusion.state.IStateDiffusion#getDrift()
	 */
	@Override
	public IFunctionX<List<Object>, X> getDrift() {
		// This is null until setDrift runs, since the field has no initializer.
		return this.drift;
	}

	
	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.diffusion.state.IStateDiffusion#getVolatility()
	 */
	@Override
	public IFunctionX<List<Object>, List<X>> getVolatility() {
		// This is null until setVolatility runs, since the field has no initializer.
		return this.volatility;
	}
	
	
}
