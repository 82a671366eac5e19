package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._4;

import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._4.IStateTerminalNormal;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.StateTerminal;

/**
 * a terminal state as action of players
 *
 */
@SuppressWarnings("serial")
public class StateTerminalNormal extends StateTerminal<Map<IPlayer, IAction<String>>> implements IStateTerminalNormal {

}
