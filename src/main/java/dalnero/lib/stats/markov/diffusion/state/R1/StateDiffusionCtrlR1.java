package dalnero.lib.stats.markov.diffusion.state.R1;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.lib.stats.markov.discrete.state.R1.StateMarkovCtrlR1;

/**
 * A state for an R1 state controlled diffusion process.  The drift and volatility 
 * functions have signature m-function values.
 * 
 * @see StateDiffusionR1
 * 
 *
 */
public class StateDiffusionCtrlR1 extends StateMarkovCtrlR1<Double> implements IStateDiffusionCtrlR1 {

	/** Drift coefficient */
	protected IFunctionX<List<Object>, Double> drift;
	
	/** Volatility coefficient */
	protected IFunctionX<List<Object>, List<Double>> volatility;
	
	
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1#setDrift(jkr.datalink.iLib.data.math.function.IFunctionX)
	 */
	@Override
	public void setDrift(IFunctionX<List<Object>, Double> drift) {
		// Same contract as the uncontrolled state, fixed to Double values; null is stored as
		// given.
		this.drift = drift;
	}

	
	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1#setVolatility(jkr.datalink.iLib.data.math.function.IFunctionX)
	 */
	@Override
	public void setVolatility(IFunctionX<List<Object>, List<Double>> volatility) {
		// The volatility gives a list of Double values, one per entry the caller expects, not a
		// single scalar.
		this.volatility = volatility;
	}

	
	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1#getDrift()
	 */
	@Override
	public IFunctionX<List<Object>, Double> getDrift() {
		// Returns null until setDrift has been called; callers must check before evaluating.
		return this.drift;
	}

	
	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1#getVolatility()
	 */
	@Override
	public IFunctionX<List<Object>, List<Double>> getVolatility() {
		// Returns null until setVolatility has been called.
		return this.volatility;
	}
	
	
}
