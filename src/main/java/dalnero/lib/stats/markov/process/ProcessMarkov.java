/*
 * Abstract base binding the Markov process interface to states N carrying values X.
 */
package dalnero.lib.stats.markov.process;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.process.IProcessMarkov;

public abstract class ProcessMarkov<X,N extends IStateMarkov<X>> 
		implements IProcessMarkov<X,N> {

}
