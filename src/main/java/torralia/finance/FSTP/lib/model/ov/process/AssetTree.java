/*
 * Defines the diffusion tree used for asset processes, adding the constants that name its modes
 * and actions and a reference to the asset it models. The void mode and void action share the
 * value -1, the exercise mode and action share 1, and the void state action is -1.0. The asset is
 * null until setAsset is called.
 */
package torralia.finance.FSTP.lib.model.ov.process;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.state.State;

import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.markov.diffusion.tree.R1.TreeDiffusionCtrlR1;

/////////////////////////////////////
// Class: AssetTree
// Asset tree
////////////////////////////////////

public class AssetTree extends TreeDiffusionCtrlR1<State> {

	public final static int modeVoid = -1;
	public final static int modeActionVoid = -1;

	public static final int modeExercise = 1;
	public static final int modeActionExercise = 1;

	public final static double stateActionVoid = -1.0d;

	private Asset asset; // attached asset

	public AssetTree(State root, IDiffusionModel diffusionModel) {
		super(root, diffusionModel);
	}

	/**
	 * @param asset to set
	 */
	public void setAsset(Asset asset) {
		this.asset = asset;
	}

	/**
	 * @return the asset
	 */
	public Asset getAsset() {
		return asset;
	}

}
