package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

/**
 * INFORMATION SET
 * <p>
 * Special type of distribution:
 *      {@link IDistributionDiscrete} over states.
 * <p>
 * @see {@link torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1# InformationSet}.
 */
public interface IInformationSet<X> extends IDistributionDiscrete<IState<X>> {
}
