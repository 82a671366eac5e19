/*
 * Maps each game state to the information set it belongs to; several states may share one set.
 * Subclasses fill the table, getInformationSet reads it directly, and getInformationSetList
 * gathers the distinct sets found among the table's values.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationSet;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationStructure;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;

/**
 * <p><b>Information structure basic implementation.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.5. Representation in normal and extensive forms.
 * @see IInformationStructure 
 *  
 */

public class InformationStructure<X> implements IInformationStructure<X> {
    
    /**
     * Hashtable accepts neither null keys nor null values, so every mapped state must have a
     * non-null set.
     */
    protected Hashtable<IState<X>,IInformationSet<X>> stateInformationSetMapping 
        = new Hashtable<IState<X>,IInformationSet<X>>();

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationStructure#getInformationSet(torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState)
     */
    @Override
	public IInformationSet<X> getInformationSet(IState<X> state) {
            
        // Returns null for a state that was never mapped; a null state throws, as Hashtable
        // rejects null keys.
        return stateInformationSetMapping.get(state);
        
    }

    @Override
    public Map<IState<X>,IInformationSet<X>> getStateInformationSetMapping() {
        
        // Hands out the live table, so a caller's puts and removes change this structure.
        return stateInformationSetMapping;
        
    }
    
    @Override
    public Set<IInformationSet<X>> getInformationSetList() {
        
        // A HashSet drops repeats using the sets' equals and hashCode: three states mapped onto
        // two sets give two entries, and an empty table gives an empty set.
        Set<IInformationSet<X>> infoSetList = new HashSet<IInformationSet<X>>();
        
        for (IInformationSet<X> infoSet : stateInformationSetMapping.values()) {
            infoSetList.add(infoSet);
        }
        
        return infoSetList;
        
    }
    
}
