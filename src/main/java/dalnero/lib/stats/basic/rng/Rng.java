/*
 * Draws standard normal values (mean 0, variance 1) from one java.util.Random created with the
 * object, either singly, as a list of n, or as n lists of m each, every list filled by repeated
 * single draws.
 */
package dalnero.lib.stats.basic.rng;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import dalnero.iLib.stats.basic.rng.IRng;

public class Rng implements IRng {
	
	private Random rand;
	
	public Rng() {
		this.rand = new Random();
	}
	
	@Override
	public Double normal() {
		return rand.nextGaussian();
	}

	@Override
	public List<Double> normal(int n) {
		List<Double> sample = new ArrayList<Double>();
		for (int i=0; i<n; i++) {
			Double xi = this.normal();
			sample.add(xi);
		}
		return sample;
	}

	@Override
	public List<List<Double>> normal(int n, int m) {
		List<List<Double>> sample = new ArrayList<List<Double>>();
		for (int i=0; i<n; i++) {
			List<Double> xi = this.normal(m);
			sample.add(xi);
		}
		return sample;
	}	
}
