/*
 * Maps a model key to a new diffusion model instance, so parameters set on one returned model do
 * not affect another.
 */
package dalnero.lib.stats.markov.factory.diffusion.R1.model;

import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModelLibrary;

public class DiffusionModelLibrary implements IDiffusionModelLibrary {
	public static final String KEY_RWN = "RWN";
	public static final String KEY_RWL = "RWL";
	public static final String KEY_MRL = "MRL";
	public static final String KEY_MRN = "MRN";

	@Override
    public IDiffusionModel getDiffusionModel(String key) {
		
		// A null key, like any key matching none of the four constants, yields null; matching is
		// exact and case-sensitive.
		if (key == null) {
			return null;
		}
		
        IDiffusionModel dm = null;
        if (key.equals(KEY_RWN)) {
        	dm = new DiffusionRWN();
        } else if (key.equals(KEY_RWL)) {
        	dm = new DiffusionRWL();
        } else if (key.equals(KEY_MRN)) {
        	dm = new DiffusionMRN();
        } else if (key.equals(KEY_MRL)) {
        	dm = new DiffusionMRL();
        } else {
        	return null;
        }
        return dm;
	}
}
