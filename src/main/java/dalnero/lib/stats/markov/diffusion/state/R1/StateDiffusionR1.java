package dalnero.lib.stats.markov.diffusion.state.R1;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.lib.stats.markov.diffusion.state.StateDiffusion;
import dalnero.lib.stats.markov.utils.discrete.tree.UtilsMarkovTreeR1;

/**
 * A uncontrolled R^1 state type.  The state is represented as a {@code Double}. 
 * 
 *
 */
public class StateDiffusionR1 extends StateDiffusion<Double> implements IStateDiffusionR1 {

	/** Delegator for some {@code IStateDiffusionR1} utility methods */
	protected UtilsMarkovTreeR1<IStateDiffusionR1> utilsMarkovTreeR1;
	
	
	
	/**
	 * Constructor.
	 */
	public StateDiffusionR1() {
		super();
		this.utilsMarkovTreeR1 = new UtilsMarkovTreeR1<>();
	}
	
	
	/**
	 * Constructor.
	 * 
	 * @param x Initial state value.
	 */
	public StateDiffusionR1(Double x) {
		// Chaining to the no-argument constructor creates the utility delegate before setState
		// runs, so a subclass override of setState can rely on it.
		this();
		setState(x);
	}
	
	
	/**
	 * Returns the state probability density function value.
	 * 
	 * @return The state probability density function value.
	 */
	@Override
	public double getStateDensity() {
		// The density is computed by the shared tree utility from this node, not stored on the
		// state.
		return this.utilsMarkovTreeR1.getStateDensity(this);
	}
	
	
	/**
	 * Sets the state value.
	 * 
	 * @param x The state.
	 */
	@Override
	public void setState(Double x) {
		// A null state is stored as NaN, so the primitive field never throws on unboxing and an
		// unset value stays detectable.
		this.x = (x == null) ? Double.NaN : x.doubleValue();
	}


}
