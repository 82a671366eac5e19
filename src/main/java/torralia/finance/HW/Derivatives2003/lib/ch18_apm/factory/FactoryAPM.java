/*
 * Builds asset-price trees on top of the generic controlled-diffusion factory. Both
 * buildMarkovTree overloads end in the parent's builder. They pass it the mode list, absorbing
 * flags, mode actions and mode transition table that setDefaultParameters fills in. newMarkovTree
 * supplies the empty tree, an AssetPriceModel rooted at a new StateAssetPrice. When no branch map
 * is given, the tree moves one unit up or down with probability 0.5 each.
 */
package torralia.finance.HW.Derivatives2003.lib.ch18_apm.factory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IAssetPriceModel;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.factory.IFactoryAPM;
import torralia.finance.HW.Derivatives2003.lib.ch18_apm.AssetPriceModel;
import torralia.finance.HW.Derivatives2003.lib.ch18_apm.StateAssetPrice;

import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionCtrlR1;

/**
 * general factory to create diffusion/Markov tree model
 * using HW 2003 notation
 * 
 * @param <N> type of the state representation
 *
 */
public class FactoryAPM<N extends IStateAssetPrice>
	extends FactoryDiffusionCtrlR1<N>
	implements IFactoryAPM<N>{

	/**
	 * Mode entered by exercising; it is absorbing in the default setup.
	 */
	protected int modeExercise;
	/**
	 * Action that sends either mode to modeExercise in the default transition table.
	 */
	protected int modeActionExercise;
	
	public FactoryAPM(IFactoryDiffusionR1<N> factoryDiffusionR1) {
		super(factoryDiffusionR1);
	}

	@Override
	public IAssetPriceModel<N> buildMarkovTree(
			String id, Double T, Double dt, Double x0,
			Object states, IDiffusionModel model,
			Map<String, Object> params) throws MarkovException {
		// Passing null for the branch map selects the default up/down structure in the overload
		// below.
		return buildMarkovTree(id, T, dt, x0, states, model, null, params);
	}
	
	@Override
	public IAssetPriceModel<N> buildMarkovTree(
			String id, Double T, Double dt, Double x0,
			Object states, IDiffusionModel model,
			Map<Double, Double> Qx, Map<String, Object> params)
			throws MarkovException {
		// Qx maps each branch move to its probability; the default has two branches whose
		// probabilities sum to 1.
		if (Qx == null) { // use default tree structure
			Qx = setDefaultTreeStructure();
		}
		IAssetPriceModel<N> assetPriceModel = (IAssetPriceModel<N>)super.buildMarkovTree(
			id, T, dt, x0, states,
			modeVoid, modes, isAbsorbingMode, modeActionVoid, modeActions,
			model, Qx, modeTransitionProbability, params);
		return assetPriceModel;
	}
	
	@Override
	protected ITreeDiffusionCtrlR1<N> newMarkovTree() {
		N root = (N) new StateAssetPrice();
		// The root state and the factory's diffusion model seed each tree this factory creates.
		return new AssetPriceModel<N>(root, diffusionModel);
	}

	protected Map<Double, Double> setDefaultTreeStructure() {
		Map<Double, Double> Qx = new LinkedHashMap<Double, Double>();
		// One unit up and one unit down with equal weight, e.g. a move of +1 has probability 0.5.
		Qx.put(+1d, 0.5);
		Qx.put(-1d, 0.5);
		return Qx;
	}
	
	@Override
	protected void setDefaultParameters() {
		// Parent defaults go first, so the mode fields assigned below replace any values the
		// parent set.
		super.setDefaultParameters();
		
		modeExercise = 1;
		modeActionExercise = 1;
		
		// Two modes: modeVoid, taken from the parent, and modeExercise.
		modes = new ArrayList<Integer>();
		modes.add(modeVoid);
		modes.add(modeExercise);
		
		modeActions = new ArrayList<Integer>();
		modeActions.add(modeActionVoid);
		modeActions.add(modeActionExercise);
		
		isAbsorbingMode = new LinkedHashMap<Integer, Boolean>();
		isAbsorbingMode.put(modeVoid, Boolean.valueOf(false));
		// Once a path is in the exercise mode it stays there.
		isAbsorbingMode.put(modeExercise, Boolean.valueOf(true));
		
		modeTransitionProbability = new LinkedHashMap
		<Integer, Map<Integer, Map<Integer, Double>>>();
		
		// Read as action, current mode, next mode: under the void action each mode keeps itself
		// with probability 1 and never switches.
		addModeElement(modeActionVoid, modeVoid, modeVoid, 1d);
		addModeElement(modeActionVoid, modeVoid, modeExercise, 0d);
		addModeElement(modeActionVoid, modeExercise, modeVoid, 0d);
		addModeElement(modeActionVoid, modeExercise, modeExercise, 1d);
		
		// Under the exercise action both modes go to modeExercise with probability 1, so for every
		// action and current mode the two entries sum to 1.
		addModeElement(modeActionExercise, modeVoid, modeVoid, 0d);
		addModeElement(modeActionExercise, modeVoid, modeExercise, 1d);
		addModeElement(modeActionExercise, modeExercise, modeVoid, 0d);
		addModeElement(modeActionExercise, modeExercise, modeExercise, 1d);
	}
}
