package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * GAME
 * <p>
 * NB: Game contains:
 *          players -- set of players as elements of game;
 *          nature -- particular player -- nature as element of game;
 *          states -- set of states as elements of game;
 *          actions -- set of actions as elements of game;
 *          payoffs -- payoffs as element of game;
 *          strategies -- set of strategies as elements of game.
 */
public interface IGame<X, Y> {

    /**
     * Set of players in game.
     */
    void setPlayers(List<IPlayer> players);

    /**
     * Nature -- random factor and player in game.
     */
    void setNature(INature nature);

    /**
     * States of game (state space).
     */
    <E extends IState<X>>  void setStates(Collection<E> states);

    /**
     * Terminal states of Game.
     *
     * @param statesTerminal Collection<? extends IStateTerminal<X>>
     */
    void setStatesTerminal(Collection<? extends IStateTerminal<X>> statesTerminal);

    /**
     * Set of actions as element of game.
     */
    void setActions(Collection<IAction<Y>> actions);


    /**
     * Payoffs of players as functions of states.
     */
    void setPayoffs(IPayoffs<X> payoffs);


    /**
     * Strategies of all players, keyed by player.
     */
    void setStrategies(Map<IPlayer, IStrategy<X,Y>> strategies);



    /**
     * Player by his label.
     *
     * @param playerLabel String
     * @return Player
     */
    IPlayer getPlayer(String playerLabel);

    /**
     * Players in game.
     *
     * @return List<IPlayer>
     */
    List<IPlayer> getPlayers();

    /**
     * Nature as player in game.
     *
     * @return INature
     */
    INature getNature();


    /**
     * States of game.
     */
    <E extends IState<X>> Collection<E> getStates();

    /**
     * Terminal states in game.
     *
     * @return Collection<? extends IStateTerminal<X>>
     */
    Collection<? extends IStateTerminal<X>> getStatesTerminal();


    /**
     * Action in game by its label.
     * <p>
     *
     * @param actionLabel
     * @return Action
     */
    IAction<Y> getAction(String actionLabel);

    /**
     * Actions as elements of game.
     *
     * @return Collection<IAction<Y>>
     */
    Collection<IAction<Y>> getActions();


    /**
     * Strategies of all players in game.
     *
     * @return Map<IPlayer, IStrategy<X,Y>>
     */
    Map<IPlayer, IStrategy<X,Y>> getStrategies();

    /**
     * Payoffs as function of states in game.
     *
     * @return IPayoffs
     */
    IPayoffs<X> getPayoffs();

}
