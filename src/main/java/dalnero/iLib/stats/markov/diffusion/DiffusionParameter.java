/*
 * Names diffusion model parameters, where each constant's label is identical to its own name and
 * is returned by getLabel().
 */
package dalnero.iLib.stats.markov.diffusion;

public enum DiffusionParameter {
	dt("dt"),
	mu("mu"),
	sigma("sigma"),
	k("k"),
	theta("theta"),
	alpha("alpha"),
	beta("beta"),
	x0("x0");
	
	final String label;
	DiffusionParameter(String label) { this.label = label; }
	public String getLabel(){return label;}
	
}
