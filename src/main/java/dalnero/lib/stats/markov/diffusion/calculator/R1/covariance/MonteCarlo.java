/*
 * Estimates covariances between diffusion values at chosen path indices. It samples random paths
 * from the state tree, each starting at x0, then subtracts the product of the sample means from
 * the mean of the products. Each row of the result belongs to one entry of sList and each column
 * to one entry of tList.
 */
package dalnero.lib.stats.markov.diffusion.calculator.R1.covariance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.markov.diffusion.calculator.R1.covariance.IMonteCarlo;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IOutputMarkovR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.output.OutputMarkovR1;

public class MonteCarlo extends CovarianceCalculator implements IMonteCarlo {


	/**
	 * Number of simulated paths per calculation, 200 unless set.
	 */
	private int sampleSize = 200;

	
	@Override
	public void setSampleSize(int sampleSize) {
		this.sampleSize = sampleSize;
	}

	@Override
	public List<List<Double>> calcCovariance(double x0, List<Integer> sList, List<Integer> tList) {
		List<List<Double>> cov = new ArrayList<>();
		// One sample list per distinct index; an index present in both sList and tList shares a
		// single list, so its samples stay paired by path.
		Map<Integer, List<Double>> xtMap = new HashMap<>();
		for (int s : sList) {
			xtMap.put(s, new ArrayList<>());
		}
		for (int t : tList) {
			xtMap.put(t, new ArrayList<>());
		}
		IOutputMarkovR1<IStateDiffusionCtrlR1> out = new OutputMarkovR1<>(stateTree);
		for (int i=0; i<sampleSize; i++) {
			// Each path must have an entry at every requested index, or get throws
			// IndexOutOfBoundsException.
			List<IStateDiffusionCtrlR1> pathGrid = out.getRandomPath(x0);
			for (int t : xtMap.keySet()) {
				xtMap.get(t).add(pathGrid.get(t).getState());
			}
		}
		for (int s : sList) {
			List<Double> xs = xtMap.get(s);
			double ms = mx(xs);
			List<Double> covs = new ArrayList<>();
			for (int t : tList) {
				List<Double> xt = xtMap.get(t);
				// Divides by the sample count, not count minus one; for example Xs samples 1 and 3
				// with Xt samples 2 and 4 give 7 minus 2 times 3, which is 1.
				covs.add(mxy(xs, xt)-ms*mx(xt));
			}
			cov.add(covs);
		}
		return cov;
	}

	private double mx(List<Double> x) {
		double m = 0d;
		for (double xi : x) {
			m+=xi;
		}
		// An empty list gives 0/0, which is NaN.
		return m/((double) x.size());
	}
	
	// mean of the pairwise products, up to the length of the shorter list
	private double mxy(List<Double> x, List<Double> y) {
		double m = 0d;
		int n = 0;
		Iterator<Double> xit = x.iterator();
		Iterator<Double> yit = y.iterator();
		while (xit.hasNext() && yit.hasNext()) {
			m+=xit.next()*yit.next();
			n++;
		}
		return m/((double) n);
	}

}
