/*
 * Describes a game in extensive form: which player moves at each state, which state each (state,
 * action) pair leads to, a state distribution and a distribution class. The players, nature,
 * states, terminal states, actions, strategies and payoffs it reads are inherited from Game.
 * setTransitionMapping also builds a reverse table, so it must be called again after the forward
 * table changes. toString reads every table, so the state-player and transition mappings must be
 * set before it is called.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2;

import java.util.Hashtable;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStateTerminal;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStrategy;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IGameExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IStateExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Game;

import jkr.datalink.iLib.data.stats.distribution.IDistribution;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

public class GameExtensive 
<X, Y> 
extends Game<X, Y>
implements IGameExtensive<X, Y> {

	/** mapping between {@link IStateExtensive}s and assotiated {@link IPlayer}s */
	protected Map<IStateExtensive<X>, IPlayer> statePlayerMapping;
	/** mapping between pairs of {@link IStateExtensive} and {@link IAction} and corresponding {@link IStateExtensive} */
	protected Map<IStateExtensive<X>, Map<IAction<Y>, IStateExtensive<X>>> transitionMapping;
	/** backward mapping between pairs of {@link IStateExtensive} and {@link IAction} and corresponding {@link IStateExtensive} */
	protected Map<IStateExtensive<X>, Map<IAction<Y>, IStateExtensive<X>>> transitionReverseMapping;
	/** distribution function of {@link IStateExtensive} */
	protected IDistribution<IStateExtensive<X>> stateDistribution;
	/** class characterized specific distribution */
	protected Class< ? extends IDistributionDiscrete<IStateExtensive<X>> > distributionClass;
	
	/**
	 * Constructor by default
	 */
	public GameExtensive() {
		super();
	}
	
	@Override
	public void setStatePlayerMapping(
			Map<IStateExtensive<X>, IPlayer> statePlayerMapping) {
		this.statePlayerMapping = statePlayerMapping;
	}

	@Override
	public void setTransitionMapping(
			Map<IStateExtensive<X>, Map<IAction<Y>, IStateExtensive<X>>> transitionMapping) {
		// The reverse table is built once from the given map, so later edits to that map are not
		// reflected in it.
		this.transitionMapping = transitionMapping;
		
		// create backward mapping
		transitionReverseMapping = new Hashtable<IStateExtensive<X>, Map<IAction<Y>, IStateExtensive<X>>>();
		
		for (IStateExtensive<X> stateSrc : transitionMapping.keySet()) {
			
			Map<IAction<Y>, IStateExtensive<X>> stateImg = transitionMapping.get(stateSrc);
			
			for (IAction<Y> action : stateImg.keySet()) {
				
				// Indexed by destination, each entry maps an action back to its source. With
				// (s1,a)->t and (s2,b)->t, t becomes {a->s1, b->s2}. If (s2,a)->t is also present,
				// only one of s1 and s2 stays under a, whichever is visited last.
				IStateExtensive<X> stateDest = stateImg.get(action);
				// The first transition that reaches a destination creates its inner table; later
				// ones add to it.
				if (transitionReverseMapping.containsKey(stateDest)) {
					transitionReverseMapping.get(stateDest).put(action, stateSrc);
				} else {
					Map<IAction<Y>, IStateExtensive<X>> stateImgReverse = new Hashtable<IAction<Y>, IStateExtensive<X>>();
					stateImgReverse.put(action, stateSrc);
					transitionReverseMapping.put(stateDest, stateImgReverse);
				}
			}
		}
	}

	@Override
	public void setStateDistribution(
			IDistribution<IStateExtensive<X>> stateDistribution) {
		this.stateDistribution = stateDistribution;
	}
	
	@Override
	public <D extends IDistributionDiscrete<IStateExtensive<X>>> void setDistributionClass(
			Class<D> distributionClass) {
		this.distributionClass = distributionClass;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IStateExtensive<X> getState(
			String label) {
		// Linear scan that returns the first state whose label matches, or null if none does. A
		// state with a null label throws here. The cast assumes the stored states are extensive
		// states.
		for (IState<X> state : states) {
			if (state.getLabel().equals(label))
				return (IStateExtensive<X>) state;
		}
		
		return null;
	}
	
	@Override
	public IDistribution<IStateExtensive<X>> getStateDistribution() {
		return stateDistribution;
	}

	@Override
	public Map<IStateExtensive<X>, IPlayer> getStatePlayerMapping() {
		return statePlayerMapping;
	}

	@Override
	public Map<IStateExtensive<X>, Map<IAction<Y>, IStateExtensive<X>>> getTransitionMapping() {
		return transitionMapping;
	}
	
	@Override
	public String toString() {
		
		StringBuilder strBuilder = new StringBuilder();
		int i;
		
		// players
		strBuilder.append("{players: \r\n\t");
		// Each list in this method uses i == 0 to put commas only between items, never after the
		// last one.
		i = 0;
		for (IPlayer player : players) {
			strBuilder.append((i == 0 ? "" : ",") + player.getLabel());
			i++;
		}
		strBuilder.append("}\r\n");
		
		// nature
		strBuilder.append("{nature: \r\n\t"
				+ (nature == null ? "null" : nature.getLabel()) 
				+ "}\r\n");
		
		// states
		i = 0;
		strBuilder.append("{states set: \r\n\t");
		for (IState<X> state : states) {
			strBuilder.append((i == 0 ? "" : ",") + state.getLabel());
			i++;
		}
		strBuilder.append("}\r\n");
		
		// statesTerminal
		i = 0;
		strBuilder.append("{terminal states set: \r\n\t");
		for (IState<X> state : statesTerminal) {
			strBuilder.append((i == 0 ? "" : ",") + state.getLabel());
			i++;
		}
		strBuilder.append("}\r\n");
		
		// actions
		i = 0;
		strBuilder.append("{actions set: \r\n\t");
		for (IAction<Y> action : actions) {
			strBuilder.append((i == 0 ? "" : ",") + action.getLabel());
			i++;
		}
		strBuilder.append("}\r\n");
		
		// state - player mapping
		i = 0;
		strBuilder.append("{state - player mapping: \r\n\t");
		// Throws if the state-player mapping was never set.
		for (IStateExtensive<X> state : statePlayerMapping.keySet()) {
			IPlayer player = statePlayerMapping.get(state);			
			strBuilder.append((i == 0 ? "" : ",") 
					+ state.getLabel() + "->"
					+ player.getLabel()
			);
				
			i++;
		}
		strBuilder.append("}\r\n");
		
		// transition mapping
		i = 0;
		strBuilder.append("{transition mapping: \r\n");
		// Walks the states of the state-player mapping, not the transition table, so states with
		// no player are not printed. A state with a player but no transition entry throws at the
		// next loop. A semicolon follows every pair except the last action of the last state. With
		// two states holding two actions each, three pairs end in ";" and one does not.
		for (IStateExtensive<X> stateFrom : statePlayerMapping.keySet()) {
			int j = 0;
			Map<IAction<Y>, IStateExtensive<X>> stateTransition = transitionMapping.get(stateFrom);
			for (IAction<Y> action : stateTransition.keySet()) {
				IStateExtensive<X> stateTo = stateTransition.get(action);
				strBuilder.append("\t" + "("
						+ stateFrom.getLabel() + "," 
						+ action.getLabel() + ")->"
						+ stateTo.getLabel()
						+ (i == statePlayerMapping.size() - 1
							&& j == stateTransition.size() - 1 
							? "" : ";")
				);
				j++;
			}
			
			i++;
			strBuilder.append("\r\n");
		}
		strBuilder.append("}\r\n");
		
		// strategies
		i = 0;
		strBuilder.append("{strategies: \r\n");
		// Strategies are separated by ";" plus a line break, and each is shown inside parentheses,
		// indented two tabs through strategy.toString("\t\t").
		for (IPlayer player : strategies.keySet()) {
			IStrategy<X, Y> strategy = strategies.get(player);
			strBuilder.append((i == 0 ? "" : ";\r\n") + "\t"
					+ player.getLabel() + ": " + "(\r\n"
					+ strategy.toString("\t\t")
					+ "\t" + ")");
				
			i++;
		}
		strBuilder.append("}\r\n");
		
		// payoffs
		i = 0;
		strBuilder.append("{payoffs: \r\n");
		// One entry per terminal state, whose payoff text comes from payoffs.toString(state).
		for (IStateTerminal<X> state : statesTerminal) {
			strBuilder.append((i == 0 ? "" : ";\r\n") + "\t"
					+ state.getLabel() 
					+ "->(" 
					+ payoffs.toString(state) 
					+ ")"
			);
			i++;
		}
		strBuilder.append("}\r\n");
		
		return strBuilder.toString();
	}
}
