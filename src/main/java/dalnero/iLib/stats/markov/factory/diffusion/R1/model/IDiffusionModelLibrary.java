/*
 * Maps a String key to an IDiffusionModel through a single lookup method.
 */
package dalnero.iLib.stats.markov.factory.diffusion.R1.model;

public interface IDiffusionModelLibrary {

	public abstract IDiffusionModel getDiffusionModel(String key);
}
