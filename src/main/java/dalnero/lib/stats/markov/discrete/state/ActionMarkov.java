package dalnero.lib.stats.markov.discrete.state;

import jkr.datalink.iLib.data.math.sets.node.IActionNode;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.lib.math.calculus.set.node.ActionNode;

/**
 * The Class ActionMarkov.
 *
 * @param <Y> generic 
 */
public class ActionMarkov<Y>
	extends ActionNode<Y>
	implements IActionMarkov<Y> {
    
    /** The mode action. */
    protected int modeAction;
    
	/**
	 * Instantiates a new action markov.
	 */
	public ActionMarkov() {
		super();
	}
	
	/**
	 * Instantiates a new action markov.
	 *
	 * @param y the y
	 */
	public ActionMarkov(
			Y y) {
		super(y);
	}
	
	/**
	 * Instantiates a new action markov.
	 *
	 * @param y the y
	 * @param modeAction the mode action
	 */
	public ActionMarkov(
			Y y,
			int modeAction) {
		super(y);
		this.modeAction = modeAction;

	}

	@Override
	public void setModeAction(int modeAction) {
		this.modeAction = modeAction;
	}

	@Override
	public int getModeAction() {
		return this.modeAction;
	}

	/**
	 * Modes are compared first, so a lower mode always sorts first, and only equal modes fall back
	 * to the node ordering; the argument must be an IActionMarkov or the cast throws.
	 */
	@Override
	public int compareTo(IActionNode<Y> node) {
		@SuppressWarnings("rawtypes")
		Integer _modeAction = ((IActionMarkov)node).getModeAction();
		if(_modeAction != modeAction)			
			return modeAction > _modeAction ? 1 : -1;
		return super.compareTo(node);
	}
	
	@Override
	public String toString() {
		// Prefixing the mode makes actions that differ only by mode print differently.
		return "" + modeAction + ":" + super.toString();
	}
	
}
