package dalnero.lib.stats.markov.discrete.calculator.R1.output;

import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IActionStateMarkovPair;
import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;

/**
 * Action-state pair
 * 
 * @param <Y> - action type
 * @param <X> - state type
 */
public class ActionStateMarkovPair<Y, X> implements IActionStateMarkovPair<Y, X>{

	/**
	 * Markov action
	 */
	private IActionMarkov<Y> action;

	/**
	 * Markov state
	 */
	private IStateMarkov<X> state;

	// -------------------------------------------------------------------------------------------------
	
	/**
	 * Constructor
	 * @param action - Markov action
	 * @param state - Markov state
	 */
	public ActionStateMarkovPair(
			IActionMarkov<Y> action,
			IStateMarkov<X> state)
	{
		// Both fields are stored as given, with no null check; compareTo later dereferences both,
		// so a pair built with a null action or state fails when it is compared.
		this.action = action;
		this.state = state;
	}

	// ---------------------------------------------------------------------------------

	@Override
	public IActionMarkov<Y> getAction()
	{
		// Returns the stored action itself, so changes to it are visible to every holder of this
		// pair.
		return action;
	}
	/**
	 * The ordering in compareTo sorts by action first, so every pair with the same action stays
	 * together, ordered by state within that action.
	 */
	@Override
	public IStateMarkov<X> getState()
	{
		return state;
	}

	/*
	 * Compare this action-state pair to another one in order to maintain ascending order 
	 */
	@Override
	public int compareTo(IActionStateMarkovPair<Y, X> pair)
	{
		// Compare actions
		int c = action.compareTo(pair.getAction());
		// If actions are the same (c==0) compare states
		return c == 0? state.compareTo(pair.getState()) : c;
	}
	
}
