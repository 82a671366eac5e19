/*
 * Terminal game state: a StateExtensive that differs only by its type.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IStateTerminalExtensive;

public
class StateTerminalExtensive<X> extends StateExtensive<X> implements IStateTerminalExtensive<X>
{

}
