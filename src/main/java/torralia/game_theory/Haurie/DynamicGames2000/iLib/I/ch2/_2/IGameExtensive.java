package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2;

import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;

import jkr.datalink.iLib.data.stats.distribution.IDistribution;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

/**
 * <p><b>Extensive form game.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.2. Representation in extensive form.
 * 
 */

public interface IGameExtensive<X, Y> extends IGame<X, Y> {
	
	/**
	 * Set state distribution.
	 *
	 * @param stateDistribution the state distribution
	 */
	public void setStateDistribution(IDistribution<IStateExtensive<X>> stateDistribution);

	/**
	 * Set state player mapping.
	 *
	 * @param statePlayerMapping the state player mapping
	 */
	public void setStatePlayerMapping(Map<IStateExtensive<X>, IPlayer> statePlayerMapping);

	/**
	 * Set transition mapping.
	 *
	 * @param transitionMapping the transition mapping
	 */
	public void setTransitionMapping(Map<IStateExtensive<X>, Map<IAction<Y>, IStateExtensive<X>>> transitionMapping);

	/**
	 * Sets the distribution class
	 * 
	 * @param <D> the generic node type
	 * @param distributionClass distribution class
	 */
	public <D extends IDistributionDiscrete<IStateExtensive<X>>> void setDistributionClass(Class<D> distributionClass);
	
	/**
	 * Returns state of the game by its label.
	 * 
	 * @param label state label
	 * @return state belonging to the tree by it's label
	 */
	public IStateExtensive<X> getState(String label); 
	
	/**
	 * Return state distribution
	 * @return the state distribution
	 */
	public IDistribution<IStateExtensive<X>> getStateDistribution();
		
	/**
	 * Return player - state mapping
	 * 
	 * @return state - decision node (player) mapping
	 */
	public Map<IStateExtensive<X>,IPlayer> getStatePlayerMapping(); 
	
	/**
	 * Return state transition with taking action
	 * 
	 * @return 2-dim. mapping state -> (action -> next state)
	 */
	public Map<IStateExtensive<X>,Map<IAction<Y>, IStateExtensive<X>>> getTransitionMapping();
	
}
