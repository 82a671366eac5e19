/*
 * Builds a controlled one-dimensional diffusion tree for an asset, using AssetTree as the concrete
 * tree. setDefaultParameters fills the two modes (void and exercise), the mode actions, the single
 * state action and the mode transition table. buildAssetTree reads rate, return, volatility and
 * values from the asset, then hands them and these fields to the inherited buildMarkovTree. It
 * attaches the asset to the resulting tree.
 */
package torralia.finance.FSTP.lib.model.ov.factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.AssetValue;
import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.ov.process.AssetTree;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.lib.data.math.factory.FactoryFunctionXn;

import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionCtrlR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;

//////////////////////////////////
// Class AssetTreeFactory
//       as factory for
//       tree process for asset, under control mechanism
//////////////////////////////////

public class AssetTreeFactory extends FactoryDiffusionCtrlR1<State> {

	public AssetTreeFactory(IFactoryDiffusionR1<State> factoryDiffusionR1) {
		super(factoryDiffusionR1);
	}

	/** Build asset tree diffusion process
	 * 
	 * @param dt	discretization step
	 * @param asset
	 * @param params          - parameters
	 * @return                - asset tree process
	 * @throws MarkovException
	 */
	public AssetTree buildAssetTree(Double dt, Asset asset, Map<String, Object> params) throws MarkovException {

		AssetValue value = asset.getValue();

		double rf = asset.getRf();
		double q = asset.getReturn();
		double sigma = value.getSigma();

		// The drift passed is rf - q, so rf=0.05 and q=0.02 give a drift coefficient of 0.03.
		IDiffusionModel model = getDiffusionModel(rf - q, sigma);
		double V0 = value.getV0();

		// States are taken in the iteration order of the V1 map, so the tree's state list follows
		// that map's ordering.
		Map<State, Double> V1 = value.getV1();
		List<Double> states = new ArrayList<>();
		for (Double V1i : V1.values()) {
			states.add(V1i);
		}

		// The cast holds because newMarkovTree below always creates an AssetTree.
		AssetTree tree = (AssetTree) super.buildMarkovTree(asset.getName(), asset.getT(), dt,
				V0, states, modeVoid, modes, isAbsorbingMode,
				stateActionVoid, stateActions, modeActionVoid, modeActions,
				model, modeTransitionProbability,
				params);

		tree.setAsset(asset);

		return tree;
	}

	@Override
	protected ITreeDiffusionR1<State> newMarkovTree() {
		// Each new tree starts from a fresh, empty State as its root.
		State root = new State();
		return new AssetTree(root, diffusionModel);
	}

	/** Default parameters
	 */
	@Override
	protected void setDefaultParameters() {
		super.setDefaultParameters();

		// Clearing drops any transitions the superclass defaults added, so only the table below
		// applies.
		modeTransitionProbability.clear();

		modeVoid = AssetTree.modeVoid;
		int modeExercise = AssetTree.modeExercise;
		modeActionVoid = AssetTree.modeActionVoid;
		int modeActionExercise = AssetTree.modeActionExercise;
		modes = Arrays.asList(modeVoid, modeExercise);
		modeActions = Arrays.asList(modeActionVoid, modeActionExercise);
		stateActionVoid = AssetTree.stateActionVoid;
		stateActions = Arrays.asList(stateActionVoid);

		isAbsorbingMode.put(modeVoid, false); // void
		// Exercise is absorbing: once entered, the tree stays in it.
		isAbsorbingMode.put(modeExercise, true); // exercise

		// asset --- actionVoid
		addModeElement(modeActionVoid, modeVoid, modeVoid, 1.0d);
		// Under the void action each mode stays where it is with probability 1.
		addModeElement(modeActionVoid, modeVoid, modeExercise, 0.0d);
		addModeElement(modeActionVoid, modeExercise, modeVoid, 0.0d);
		addModeElement(modeActionVoid, modeExercise, modeExercise, 1.0d);

		// asset --- actionExercise
		addModeElement(modeActionExercise, modeVoid, modeVoid, 0.0d);
		// The exercise action moves void to exercise with certainty, and exercise stays exercise.
		addModeElement(modeActionExercise, modeVoid, modeExercise, 1.0d);
		addModeElement(modeActionExercise, modeExercise, modeVoid, 0.0d);
		addModeElement(modeActionExercise, modeExercise, modeExercise, 1.0d);

	}

	/**
	 * Diffusion model builder
	 * 
	 * @param rf
	 * @param sigma
	 * @return diffusion model
	 */
	protected IDiffusionModel getDiffusionModel(Double rf, Double sigma) {
		IDiffusionModel model = new DiffusionModel();
		// muF and sigmaF each put their coefficient only in the third of four input positions,
		// with zero intercept and zeros elsewhere.
		model.setControlled(true);
		IFunctionX<List<Double>, Double> muF = FactoryFunctionXn.getLinear(0.0d,
				Arrays.asList(0.0d, 0.0d, rf, 0.0d));
		IFunctionX<List<Double>, Double> sigmaF = FactoryFunctionXn.getLinear(0.0d,
				Arrays.asList(0.0d, 0.0d, sigma, 0.0d));
		model.setMuFunction(muF);
		model.setSigmaFunction(sigmaF);

		return model;
	}



}
