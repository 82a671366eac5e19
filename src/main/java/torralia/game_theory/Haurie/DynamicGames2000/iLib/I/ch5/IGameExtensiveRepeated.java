package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch5;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IGameExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IStateExtensive;

import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

/**
 * <p><b>Repeated game in extensive form.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 5. "Repeated Games".
 * 
 */

public interface IGameExtensiveRepeated<X, Y> extends IGameExtensive<X, Y> {

	/**
	 * Returns sequence of players' states starts from the initial state
	 * 
	 * @param initStateDistrib initial state distribution
	 * @return distribution of players' states at each time instant
	 */
	public IDistributionDiscrete<IStateExtensive<X>> getStateDistributionTransition(IDistributionDiscrete<IStateExtensive<X>> initStateDistrib);

	/**
	 * Returns sequence of players' states starts from the initial state
	 * 
	 * @param initStateDistrib initial state distribution
	 * @param maxTimeInstant maximal number of steps after the initial time instant
	 * @return distribution of players' states at each time instant
	 */
	public IDistributionDiscrete<IStateExtensive<X>> getStateDistributionTransition
		(IDistributionDiscrete<IStateExtensive<X>> initStateDistrib,
		 int maxTimeInstant);

}
