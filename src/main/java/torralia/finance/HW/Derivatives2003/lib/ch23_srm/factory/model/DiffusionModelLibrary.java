package torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory.model;

import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;

/**
 * Adds the four interest-rate models to the base library, and the base library wins when a name is
 * in both.
 */
public class DiffusionModelLibrary
	extends dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModelLibrary
{
	// key names of inbuilt models
	/** Vasicek model */
	public static final String KEY_VASICEK = "Vasicek";
	/** CIR model */
	public static final String KEY_CIR = "CIR";
	/** Hull-White-Vasicek */
	public static final String KEY_HW_VASICEK = "Hull-White-Vasicek";
	/** Hull-White-CIR */
	public static final String KEY_HW_CIR = "Hull-White-CIR";
	
	@Override
	public IDiffusionModel getDiffusionModel(String name)
	{
		if (name == null) return null;
		
		// check models in super class
		IDiffusionModel model = super.getDiffusionModel(name);
		
		// not found, check in interest-rate diffusion models
		if (model == null)
		{
			// Matching is case-sensitive, and each call returns a new instance, so parameters are
			// never shared between callers.
			if (name.equals(KEY_VASICEK)) return new DiffusionVasicek();
			else if (name.equals(KEY_CIR)) return new DiffusionCIR();
			else if (name.equals(KEY_HW_VASICEK)) return new DiffusionHWVasicek();
			else if (name.equals(KEY_HW_CIR)) return new DiffusionHWCIR();
			else return null;
		}
		else return model;
	}

}
