package dalnero.lib.stats.markov.discrete.state.R1;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.lib.stats.markov.discrete.state.StateMarkov;
import dalnero.lib.stats.markov.utils.discrete.tree.UtilsMarkovTreeR1;

/**
 * The Class StateMarkovR1.
 */
public class StateMarkovR1
	extends StateMarkov<Double>
	implements IStateMarkovR1 {

	/** The utils markov tree. */
	protected UtilsMarkovTreeR1<IStateMarkovR1> utilsMarkovTreeR1 = new UtilsMarkovTreeR1<IStateMarkovR1>();

	/**
	 * Instantiates a new state markov R 1.
	 */
	public StateMarkovR1() {
		// Runs field initialisers, including the density helper.
		super();
	}

	/**
	 * Instantiates a new state markov R 1.
	 *
	 * @param x the x
	 */
	public StateMarkovR1(
			Double x) {
		// Delegating to this() first ensures fields are initialised before the state is set.
		this();
		this.setState(x);
	}
	
	@Override
	public double getStateDensity() {
		return utilsMarkovTreeR1.getStateDensity(this);
	}

	@Override
	public void setState(
			Double x) {
		// A null state is stored as NaN, so x is never null.
		this.x = (x == null) ? Double.NaN : x;
	}

}
