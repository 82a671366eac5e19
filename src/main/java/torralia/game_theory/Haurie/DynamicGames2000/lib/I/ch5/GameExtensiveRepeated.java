/*
 * Advances a probability distribution over game states by one or more stages of play. The one-step
 * transition sums, for each target state, the probability of every predecessor in the current
 * support times the probability that the predecessor's owner plays the action leading to the
 * target. The multi-step version just repeats that step. Both rely on inherited fields: the
 * reverse transition table, the player and strategy lookups, and the distribution class used to
 * create the result.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch5;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IDecision;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStrategy;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IStateExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch5.IGameExtensiveRepeated;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2.GameExtensive;

import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

public class GameExtensiveRepeated<X, Y> extends GameExtensive<X, Y> implements IGameExtensiveRepeated<X, Y> {

	@Override
	public IDistributionDiscrete<IStateExtensive<X>> getStateDistributionTransition(IDistributionDiscrete<IStateExtensive<X>> distCurrent) {
		try {
			// The result is created reflectively; if that fails, the exception is printed and null
			// is returned.
			IDistributionDiscrete<IStateExtensive<X>> distrNext = distributionClass.newInstance();
			Map<IStateExtensive<X>,Double> distrTable = new Hashtable<IStateExtensive<X>, Double>();
			// States in the current support and every state reachable from a predecessor are
			// evaluated.
			Set<IStateExtensive<X>> states = new HashSet<IStateExtensive<X>>(this.transitionReverseMapping.keySet());
			for (IStateExtensive<X> state : distCurrent.getStates()) {
				states.add(state);
			}
			// Example: if predecessor s0 has mass 0.5 and its decision plays action a, leading
			// here, with probability 0.4, this state receives 0.2. A current state with no
			// predecessor entry gets 0.
			for (IStateExtensive<X> state : states) {
				if (this.transitionReverseMapping.containsKey(state)) {
					Double p = 0.;
					for (IAction<Y> action : this.transitionReverseMapping.get(state).keySet()) {
						IStateExtensive<X> predecessor = this.transitionReverseMapping.get(state).get(action);
						// Only a predecessor in the current support, playing the action, adds mass.
						if (!distCurrent.getDistribution().containsKey(predecessor)) {
							continue;
						}
						IStrategy<X, Y> strategy = strategies.get(this.statePlayerMapping.get(predecessor));
						IDecision<Y> decision = strategy.getStateDecisionMapping().get(predecessor);
						if (decision.getDistribution().containsKey(action)) {
							p = p + decision.pdf(action) * distCurrent.pdf(predecessor);
						}
					}
					distrTable.put(state, p);
				} else {
					distrTable.put(state, 0.);
				}
			}
			distrNext.setDistribution(distrTable);
			return distrNext;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public IDistributionDiscrete<IStateExtensive<X>> getStateDistributionTransition(IDistributionDiscrete<IStateExtensive<X>> distCurrent, int T) {
		IDistributionDiscrete<IStateExtensive<X>> distrNext = distCurrent;
		// A T of 0 or less returns the input object itself.
		for (int t=0; t<T; t++) {
			distrNext = getStateDistributionTransition(distrNext);
		}
		return distrNext;
	}
	
}
