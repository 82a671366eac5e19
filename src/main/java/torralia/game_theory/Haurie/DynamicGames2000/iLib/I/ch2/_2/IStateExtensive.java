package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

/**
 * <p><b>State belonging to a set tree.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.2. Representation in extensive form.
 * 
 */

public interface IStateExtensive<X> extends IState<X>, ITreeNode<X> {
	
}
