/*
 * Abstract base that keeps a game's shared parts in protected fields: players, an optional nature
 * player, states, terminal states, payoffs, actions and one strategy per player. Subclasses and
 * callers fill these through the setters, which store the given references directly, so the game
 * and the caller share the same collections. The label lookups, getPlayer and getAction, scan the
 * stored collections in order, so the matching setters must be called before them.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.INature;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStateTerminal;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStrategy;

/**
 * <p><b>Basic implementation of a game.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.1. The action space.
 * @see IGame 
 *  
 */

public abstract class Game<X, Y> implements IGame<X, Y> {

    /**
     * Ordinary players, searched in list order by getPlayer; nature is held in its own field and
     * checked before this list.
     */
    protected List<IPlayer> players;
    protected INature nature;
    /**
     * The wildcard lets any IState subtype collection be stored, but getStates casts it back to a
     * List, so setStates should be given a List.
     */
    protected Collection<? extends IState<X>> states;
    protected Collection<? extends IStateTerminal<X>> statesTerminal;
    protected IPayoffs<X> payoffs;
    protected Collection<IAction<Y>> actions;
    /**
     * One strategy per player, keyed by the player object.
     */
    protected Map<IPlayer,IStrategy<X,Y>> strategies;

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#getPlayer(java.lang.String)
     */
    @Override
	public IPlayer getPlayer(String label) {
        
        // Nature is tested first, so if nature and a player share a label, nature is returned; a
        // null nature is simply skipped.
        if (nature != null && nature.getLabel().equals(label)) {
            return nature;
        }
        
        // Scans players in list order and returns the first label match, so with duplicate labels
        // the earliest player wins; the list must be set first, as a null list fails here.
        for (IPlayer p : players) {
            if (p.getLabel().equals(label)) {
                return p;
            }
        }
        
        // Null signals that neither nature nor any player carries the label.
        return null;
        
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#getPlayers()
     */
    @Override
	public List<IPlayer> getPlayers() {
        
        return players;
        
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#setPlayers(java.util.List)
     */
    @Override
	public void setPlayers(List<IPlayer> players) {
        
        this.players = players;
        
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#getNature()
     */
    @Override
	public INature getNature() {
        return nature;
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#setNature(torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.INature)
     */
    @Override
	public void setNature(INature nature) {
        this.nature = nature;
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#getStates()
     */
    @Override
	public <E extends IState<X>> List<E> getStates() {
        
        // Unchecked cast: the caller picks E and the elements are not checked, so a wrong E fails
        // only later, when an element is used.
        return (List<E>) states;
        
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#setStates(java.util.Collection)
     */
    @Override
	public <E extends IState<X>> void setStates(Collection<E> states) {
        
    	// Stores the caller's collection itself, so later changes by the caller show through
    	// getStates.
    	this.states = states;
    	
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#getStatesTerminal()
     */
    @Override
	public Collection<? extends IStateTerminal<X>> getStatesTerminal() {
    	
        return statesTerminal;
        
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#setStatesTerminal(java.util.Collection)
     */
    @Override
	public void setStatesTerminal(Collection<? extends IStateTerminal<X>> statesTerminal) {
        
        this.statesTerminal = statesTerminal;
        
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#getAction(java.lang.String)
     */
    @Override
	public IAction<Y> getAction(String label) {
        
        // Linear scan returning the first action whose label matches; actions must be set before
        // this is called.
        for (IAction<Y> a : actions)
            if (a.getLabel().equals(label))
                return a;
        
        // Null when no stored action has the label.
        return null;
        
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#getActions()
     */
    @Override
	public Collection<IAction<Y>> getActions() {
        return actions;
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#setActions(java.util.Collection)
     */
    @Override
	public void setActions(Collection<IAction<Y>> actions) {
        this.actions = actions;
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#getStrategies()
     */
    @Override
	public Map<IPlayer,IStrategy<X,Y>> getStrategies() {
        return strategies;
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#setStrategies(java.util.Map)
     */
    @Override
	public void setStrategies(Map<IPlayer,IStrategy<X,Y>> strategies) {
        this.strategies = strategies;
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#getPayoffs()
     */
    @Override
	public IPayoffs<X> getPayoffs() {
        return payoffs;
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame#setPayoffs(torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs)
     */
    @Override
	public void setPayoffs(IPayoffs<X> payoffs) {
        this.payoffs = payoffs;
    }
    
}
