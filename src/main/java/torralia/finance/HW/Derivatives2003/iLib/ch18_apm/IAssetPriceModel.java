/*
 * Narrows the R1 tree diffusion controller to nodes that are IStateAssetPrice states.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch18_apm;

import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

public interface IAssetPriceModel<N extends IStateAssetPrice> extends ITreeDiffusionCtrlR1<N> {
}
