package dalnero.lib.stats.markov.diffusion.tree.R1;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.markov.diffusion.tree.TreeDiffusion;

/**
 * Tree for a diffusion process representation that has a recombining tree. 
 *
 *
 * @param <N> The phase node type.
 */
public class TreeDiffusionR1<N extends IStateDiffusionR1> extends TreeDiffusion<Double, N> implements ITreeDiffusionR1<N> {

	/** Describes the underlying continuous-time dynamic diffusion model */
	protected IDiffusionModel diffusionModel;
	
	/** A mapping of the manager input controls(e.g., constraint parameters) to numerical 
	 * values */
	protected Map<String, Number> stateParams;

	
	
	
	/**
	 * Constructor.  A {@code Map} with all map instances is created.
	 * 
	 * @param root See class docs.
	 * @param diffusionModel Describes the underlying continuous-time dynamic diffusion model.
	 */
	public TreeDiffusionR1(N root, IDiffusionModel diffusionModel) {
		super(root);
		// The model may be null here; getMu, getSigma, getModelParams and newSetInstance all read
		// it.
		this.diffusionModel = diffusionModel;
		// An insertion-ordered map keeps parameters in the order they were added.
		this.stateParams = new LinkedHashMap<>();
	}

	
	/**
	 * Sets the underlying continuous-time dynamic diffusion model.
	 * 
	 * @param diffusionModel Describes the continuous-time dynamic diffusion model.
	 */
	@Override
	public void setDiffusionModel(IDiffusionModel diffusionModel) {
		this.diffusionModel = diffusionModel;
	}
	
	
	/**
	 * Sets the state-specific value of the controls that may be relevant to
	 * compute the state-specific continuous-time dynamic.
	 * 
	 * @param stateParams Parameters for the control(s) (e.g., control limits)
	 */
	@Override
	public void setStateParams(Map<String, Number> stateParams) {
		// The caller's map is stored by reference; it replaces the one created in the constructor.
		this.stateParams = stateParams;
	}
	
	
	/**
	 * Returns the underlying continuous-time dynamic diffusion model.
	 * 
	 * @return The continuous-time dynamic diffusion model.
	 */
	@Override
	public IDiffusionModel getDiffusionModel() {
		return this.diffusionModel;
	}

	
	/**
	 * Returns a mean function of an underlying Brownian motion process that determines 
	 * the control(s).
	 * @return See method docs.
	 */
	@Override
	public IFunctionX<List<Double>, Double> getMu() {
		// Fails with a NullPointerException if no diffusion model has been set.
		return this.diffusionModel.getMuFunction();
	}

	
	/**
	 * Returns a std. dev. function of an underlying Brownian motion process that determines 
	 * the control(s), i.e., that provides the state-dependent volatility.
	 * @return See method docs.
	 */
	@Override
	public IFunctionX<List<Double>, Double> getSigma() {
		// Fails with a NullPointerException if no diffusion model has been set.
		return this.diffusionModel.getSigmaFunction();
	}


	/**
	 * Returns for any request state, the value of the controls that may be relevant to
	 * compute the state-specific continuous-time dynamic.
	 * @return See method docs.
	 */
	@Override
	public Map<String, Number> getStateParams() {
		return this.stateParams;
	}
	
	

	
	/**
	 * Returns status parameters
	 * 
	 * @return See method docs. 
	 */
	@Override
	public Map<String, Object> getModelParams() {
		// Get superclass parameters
		//
		this.modelParams = super.getModelParams();		
		
		// Specialized object params
		//
		this.modelParams.put("mu function", this.diffusionModel.getMuFunction());
		// The superclass entries are read first, so these two keys override any entries of the
		// same name.
		this.modelParams.put("sigma function", this.diffusionModel.getSigmaFunction());
		
		return this.modelParams;
	}


	/* (non-Javadoc)
	 * @see dalnero.lib.stats.markov.diffusion.tree.TreeDiffusion#newSetInstance(jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteNodeX)
	 */
	@Override
	public ITreeDiscreteX<Double, N> newSetInstance(N root) {
		// The new tree shares this tree's diffusion model object; only the tree content is copied.
		ITreeDiscreteX<Double, N> tree = new TreeDiffusionR1<>(root, this.diffusionModel);
		copyTo(tree);
		return tree;
	}
	
}
