package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStateTerminal;

/**
 * <b>StateTerminal</b> provides realization as a <b>terminal state</b> based on {@link State} of <b>state</b>
 * and implates the interface {@link IStateTerminal} of <b>terminal state</b>.
 */
public class StateTerminal <X> 
extends State<X> 
implements IStateTerminal<X> {

	
}
