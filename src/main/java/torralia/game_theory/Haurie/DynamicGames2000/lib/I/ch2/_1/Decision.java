package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IDecision;

import dalnero.lib.stats.distribution.DistributionDiscrete;

/**
 * <p><b>Decision basic implementation.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.8. Mixed strategy.
 * @see IDecision 
 *  
 */

public class Decision<Y> extends DistributionDiscrete<IAction<Y>>
        implements IDecision<Y> {
	
    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IDecision#isMixed()
     */
    @Override
	public boolean isMixed() {
		
		// A decision counts as pure when some action has probability exactly 1.0; an empty table
		// is reported as mixed.
		for (Double p : pdfTable.values()) {
			if (p.equals(1.)) {
				return false;
			}
		}
		
		return true;
		
	}

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IDecision#isMixed(double)
     */
    @Override
	public boolean isMixed(double eps) {
		
		for (Double p : pdfTable.values()) {
			// Tolerant variant: with eps = 0.01, a probability of 0.995 already makes the decision
			// pure.
			if (p >= 1. - eps) {
				return false;
			}
		}
		
		return true;
		
	}
    
    @Override
    public String toString() {
    	
    	StringBuilder strBuilder = new StringBuilder();
    	int i = 0;
    	for (IAction<Y> action : pdfTable.keySet()) {
    		// Terms are joined with "+", e.g. 0.5*L+0.5*R, in the key iteration order of the
    		// table.
    		strBuilder.append((i == 0 ? "" : "+") + pdfTable.get(action) + "*" + action.getLabel());
    		i++;
    	}
    	
    	return strBuilder.toString();
    	
    }
    
}
