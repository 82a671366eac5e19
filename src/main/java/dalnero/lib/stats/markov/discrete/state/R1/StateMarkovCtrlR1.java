package dalnero.lib.stats.markov.discrete.state.R1;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.lib.stats.markov.discrete.state.StateMarkovCtrl;
import dalnero.lib.stats.markov.utils.discrete.tree.UtilsMarkovTreeR1;

/**
 * The Class StateMarkovCtrlR1.
 * 
 * @param <Y> the generic type
 */
public class StateMarkovCtrlR1<Y>
	extends StateMarkovCtrl<Double, Y>
	implements IStateMarkovCtrlR1<Y> {

	/** The utils markov tree. */
	protected UtilsMarkovTreeR1<IStateMarkovCtrlR1<Y>> utilsMarkovTreeR1 = new UtilsMarkovTreeR1<IStateMarkovCtrlR1<Y>>();

	/**
	 * Instantiates a new state markov ctrl R 1.
	 */
	public StateMarkovCtrlR1() {
		// Runs field initialisers, including the density helper.
		super();
	}

	/**
	 * Instantiates a new state markov ctrl R 1.
	 *
	 * @param x the x
	 */
	public StateMarkovCtrlR1(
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
