/*
 * Ties each state to the decision taken there and answers whether the strategy is mixed by asking
 * the decisions one at a time. The state-to-decision table starts empty and can be swapped whole
 * through the setter. Both mixed checks and the text form read that same table, so whatever map
 * was set last is what they see.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import java.util.Hashtable;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IDecision;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStrategy;

/**
 * <b>Strategy</b> is realization as a <b>strategy</b>
 * based on the mapping between idividual/collective {@link IState}s and
 * {@link IDecision}s.
 */
public class Strategy <X, Y> 
implements IStrategy<X, Y> {
	
	/** mapping between states and correspondig decisions */
	private Map<IState<X>, IDecision<Y>> stateDecisionMapping;
	
	/**
	 * Constructor by default
	 */
	public Strategy() {
		stateDecisionMapping = new Hashtable<IState<X>, IDecision<Y>>();
	}
	
	@Override
	public Map<IState<X>, IDecision<Y>> getStateDecisionMapping() {
		return stateDecisionMapping;
	}

	@Override
	public void setStateDecisionMapping(Map<IState<X>, IDecision<Y>> stateDecisionMapping) {
		// The given map is kept as it is, not copied, so later changes made by the caller show up
		// here; a null map makes both isMixed checks and toString throw.
		this.stateDecisionMapping = stateDecisionMapping;
	}

	@Override
	public boolean isMixed() {
		boolean isMixed = false;
		
		// Returns true at the first decision that reports mixed; an empty table gives false.
		for (IDecision<Y> decision : stateDecisionMapping.values()) {
			if (decision.isMixed()) {
				isMixed = true; break;
			}
		}
		
		return isMixed;
	}

	@Override
	public boolean isMixed(double eps) {
		boolean isMixed = false;
		
		// Same scan as above, but each decision judges mixedness with the given tolerance.
		for (IDecision<Y> decision : stateDecisionMapping.values()) {
			if (decision.isMixed(eps)) {
				isMixed = true; break;
			}
		}
		
		return isMixed;
	}
	
	@Override
	public String toString() {
		return toString("");
	}
	
	@Override
	public String toString(String leftGap) {
		
		StringBuilder strBuilder = new StringBuilder();
		
		// player strategy
		int i = 0;
		// A comma follows every entry except the last, counted by i; three states give "s1->d1,"
		// "s2->d2," "s3->d3". Entries follow the table's key order, which for the default
		// Hashtable is not insertion order.
		for (IState<X> state : stateDecisionMapping.keySet()) {
			strBuilder.append(leftGap 
					+ state.getLabel() + "->" 					// label of state
					+ stateDecisionMapping.get(state).toString()// label of decision
					+ (i < stateDecisionMapping.size() - 1 
							? "," : "") 
					+ "\r\n");
			i++;
		}
		
		return strBuilder.toString();
	}
}
