/*
 * Fixes the Markov tree's state values to Double and its nodes to R1 states, without adding any
 * methods of its own.
 */
package dalnero.iLib.stats.markov.discrete.tree.R1;

import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

public interface ITreeMarkovR1<N extends IStateMarkovR1>
		extends ITreeMarkov<Double, N>, ITreeDiscreteX<Double, N> {

}
