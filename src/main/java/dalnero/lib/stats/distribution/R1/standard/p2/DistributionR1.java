/*
 * Provides two helpers shared by continuous distributions: an approximate probability mass for one
 * point of a sorted sample, and a batch draw made of repeated single next() calls.
 */
package dalnero.lib.stats.distribution.R1.standard.p2;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

/*
R1 CONTINUOUS DISTRIBUTION ----------------------------------------------------
*/
public abstract class DistributionR1 implements IDistributionR1 {
	
	@Override
	public Double pdf(List<Double> samples, int index) {
		int n = samples.size();
		Double xi = samples.get(index);
		// At either end the missing neighbour becomes the point itself, so edge points get half
		// their one-sided gap.
		Double xi_ = index == 0 ? xi : samples.get(index-1);
		Double xi1_ = index == n-1 ? xi : samples.get(index+1);
		Double p = pdf(xi);
		// Samples 1, 2, 4 at index 1 give dx = (4-1)/2 = 1.5, weighting pdf(2).
		Double dx = (xi1_ - xi_)/2d;
		return p * dx;
	}
	
	@Override
	public List<Double> next(int sampleSize) {
		// A sampleSize of zero or less yields an empty list.
		List<Double> sample = new ArrayList<>();
		for (int i=0; i<sampleSize; i++) {
			Double xi = next();
			sample.add(xi);
		}
		return sample;
	}
	
}
