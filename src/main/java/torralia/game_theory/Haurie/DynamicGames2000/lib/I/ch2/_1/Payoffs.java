/*
 * Stores one payoff map per state, giving each player's value, in a Hashtable. setValue records
 * the map for a state, value reads it back, and toString formats it as text. Of the parameter
 * methods, setParameter ignores its input and getParameter answers only "xdim".
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import java.util.Hashtable;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;

/**
 * <p><b>Payoffs basic implementation.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.1. The action space.
 * @see IPayoffs 
 *  
 */

public class Payoffs<X> implements IPayoffs<X>  {
    
    /**
     * Hashtable rejects null keys and values, so neither the state nor its payoff map may be null.
     */
    private Hashtable<IState<X>,Map<IPlayer,Double>> payoffs 
        = new Hashtable<IState<X>,Map<IPlayer, Double>>();
    
    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs#setParameter(java.lang.String, java.lang.Object)
     */
    @Override
	public void setParameter(String name, Object value) throws ClassCastException {


    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs#getParameter(java.lang.String)
     */
    @Override
	public Object getParameter(String name) {

        // Only "xdim" is answered, always with 1; any other name gives null, and a null name
        // throws.
        return name.equals("xdim") ? 1 : null;

    }


    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs#value(torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState)
     */
    @Override
	public Map<IPlayer,Double> value(IState<X> state) {
        // Null for a state whose payoffs were never set.
        return payoffs.get(state);
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs#setValue(java.util.Map, torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState)
     */
    @Override
	public void setValue(Map<IPlayer,Double> value, IState<X> state) {
        // Replaces any earlier map for the same state and keeps the caller's map itself, not a
        // copy.
        payoffs.put(state, value);
    }
    
    @Override
    public String toString(IState<X> state) {
    	
    	StringBuilder strBuilder = new StringBuilder();
    	
    	int i = 0;
    	// A state with no payoffs yields an empty string.
    	Map<IPlayer,Double> value = payoffs.get(state);
    	if (value != null) {
	    	for (IPlayer p : value.keySet()) {
	        	Double ui = value.get(p);
	        	// The counter i suppresses the comma before the first entry: players A and B with
	        	// 2.0 and -1.0 give "u_A=2.0,u_B=-1.0", in the map's key order.
	        	strBuilder.append((i == 0 ? "" : ",") + "u_" + p.getLabel() + "=" + ui);
	    		i++;
	    	}
    	}
    	
    	return strBuilder.toString();
    	
    }
    
}
