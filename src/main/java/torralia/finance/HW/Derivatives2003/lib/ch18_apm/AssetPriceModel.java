/*
 * Binds the one-dimensional tree diffusion controller to nodes carrying asset-price data, so a
 * tree built from a root state and a diffusion model can be handed to the asset-price calculator;
 * it adds no behaviour of its own.
 */
package torralia.finance.HW.Derivatives2003.lib.ch18_apm;

import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IAssetPriceModel;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;

import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.markov.diffusion.tree.R1.TreeDiffusionCtrlR1;

/** Asset Price Model on tree.
 */
public class AssetPriceModel<N extends IStateAssetPrice> 
				extends TreeDiffusionCtrlR1<N>
				implements IAssetPriceModel<N> {
	
	//----------------------------------------------------------
	// Construction
	//----------------------------------------------------------

	public AssetPriceModel(N root, IDiffusionModel model) {
		super(root, model);
	}

}
