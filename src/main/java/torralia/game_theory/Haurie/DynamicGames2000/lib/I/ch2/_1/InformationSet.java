package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationSet;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;

import dalnero.lib.stats.distribution.DistributionDiscrete;

/**
 * <p><b>Information set basic implementation.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.5. Representation in normal and extensive forms.
 * @see IInformationSet  
 */

public class InformationSet<X> extends DistributionDiscrete<IState<X>>
        implements IInformationSet<X> {
	
}
