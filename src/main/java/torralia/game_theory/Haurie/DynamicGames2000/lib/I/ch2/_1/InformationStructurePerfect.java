package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import java.util.Collection;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationSet;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationStructurePerfect;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;

/**
 * <p><b>Perfect information structure implementation.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.5. Representation in normal and extensive forms.
 * @see IInformationStructurePerfect 
 *  
 */

public class InformationStructurePerfect<X> 
        extends InformationStructure<X> 
        implements IInformationStructurePerfect<X> {

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationStructure#setStates(java.util.Collection)
     */
    @Override
	public void setStates(Collection<IState<X>> states) {
        
        // With perfect information each state is its own information set, so the state is stored
        // as both key and value.
        for (IState<X> s : states) {
            stateInformationSetMapping.put(s, s);            
        }
        
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationStructure#getInformationSet(torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState)
     */
    @Override
	public IInformationSet<X> getInformationSet(IState<X> state) {
        
        // Answers directly from the state without consulting the mapping, so states never passed
        // to setStates still get an information set.
        return state;
        
    }
    
}
