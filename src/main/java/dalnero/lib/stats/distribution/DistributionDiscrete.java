/*
 * Holds a finite discrete distribution as state and probability lists plus ordered maps, and
 * derives running sums from them for cdf lookup and sampling. Every constructor and both setters
 * end in setCdf, which walks pdfTable in its key order, so cdf and cdfTable follow that order.
 * Sampling draws a uniform number and maps it through quantile to a state. Probabilities are
 * stored as given, with no check that they sum to one.
 */
package dalnero.lib.stats.distribution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

public class DistributionDiscrete<E> implements IDistributionDiscrete<E> {
	
	protected List<E> states;
	protected List<Double> pdf;
	protected List<Double> cdf;
	
	protected Map<E,Double> pdfTable;
	protected Map<E,Double> cdfTable;

	//Random number generator
	protected Random rnd;

	/**
	 * An empty map gives empty cdf structures; pdf stays null until a distribution is set.
	 */
	public DistributionDiscrete() {
		this.pdfTable = new LinkedHashMap<E,Double>();
		this.cdfTable = new LinkedHashMap<E,Double>();
		this.states = new ArrayList<E>();
		this.rnd = new Random();
		this.setCdf();
	}
	
	public DistributionDiscrete (List<E> states, List<Double> pdf) {
		// The lists are kept as passed, so later changes to them show through states and pdf but
		// not through the maps.
		this.states = states;
		this.pdf = pdf;
		
		this.pdfTable = new LinkedHashMap<E,Double>();
		this.cdfTable = new LinkedHashMap<E,Double>();
		Iterator<E> stateIter = states.iterator();
		Iterator<Double> probIter = pdf.iterator();
		// Pairs by position and stops at the shorter list; a repeated state keeps its last
		// probability in the map.
		while (stateIter.hasNext() && probIter.hasNext()) {
			pdfTable.put(stateIter.next(), probIter.next());
		}
		
		this.rnd = new Random();
		this.setCdf();
	}
	
	@Override
	public void setDistribution(Map<E,Double> pdfTable) {
		// The caller's map itself becomes pdfTable, so its iteration order fixes the order of
		// states and running sums.
		this.states = new ArrayList<E>(pdfTable.keySet());
		this.pdf = new ArrayList<Double>(pdfTable.values());
		this.pdfTable = pdfTable;
		this.setCdf();
	}
	
	@Override
	public void modifyDistribution(Map<E,Double> pdfTable) {		
		// Adds or overwrites entries; states absent from the argument keep their probabilities,
		// and with a LinkedHashMap a replaced key keeps its position while new keys go last.
		for (E x : pdfTable.keySet()) {
			this.pdfTable.put(x, pdfTable.get(x));
		}
		this.states = new ArrayList<E>(this.pdfTable.keySet());
		this.pdf = new ArrayList<Double>(this.pdfTable.values());
		this.setCdf();
	}
	
	@Override
	public Map<E,Double> getDistribution() {
		return pdfTable;
	}

	@Override
	public List<E> getStates() {
		return states;
	}
	
	@Override
	public List<Double> getProbabilities() {
		return pdf;
	}
	
	@Override
	public Double cdf(E x) {
		if (cdfTable.containsKey(x)) {
			return cdfTable.get(x); 
		} else {
			// Off-table states take the value at the index that searchNeighborIndex returns for x
			// among the states.
			int i = CollectionUtils.searchNeighborIndex(x, states);
			return cdf.get(i);
		}
	}
	
	@Override
	public Double pdf(E x) {
		if (pdfTable.containsKey(x)) {
			return pdfTable.get(x); 
		} else {
			int i = CollectionUtils.searchNeighborIndex(x, states);
			return pdf.get(i);
		}
	}
	
	@Override
	public E quantile(Double p) {
		// Searches the running sums, which are nondecreasing while probabilities are nonnegative,
		// and returns the state at the found position.
		int i = CollectionUtils.searchNeighborIndex(p, cdf);
		return states.get(i);
	}
	
	@Override
	public E next() {
		// Inverse-transform sampling: a uniform value in [0,1) becomes a state through quantile.
		double p = rnd.nextDouble();
		E x = quantile(p);
		return x;
	}
	
	@Override
	public List<E> next(int sampleSize) {
		List<E> sample = new ArrayList<E>();
		for (int i=0; i<sampleSize; i++) {
			E xi = this.next();
			sample.add(xi);
		}
		return sample;
	}
	
	@Override
	public IDistributionDiscrete<E> cloneDistribution() {
		// New lists give the clone its own maps, though the state objects themselves are shared.
		List<E> _states = new ArrayList<E>(pdfTable.keySet());
		List<Double> _pdf = new ArrayList<Double>(pdfTable.values());
		return new DistributionDiscrete<E>(_states,_pdf);
	}
	
	
	//Protected methods
	
	protected void setCdf() {
		// Running sums, e.g. pdf 0.2, 0.5, 0.3 gives cdf 0.2, 0.7, 1.0; cdfTable is rebuilt
		// afresh, so removed states keep no old values.
		cdf = new ArrayList<Double>();
		cdfTable = new LinkedHashMap<E,Double>();
		Double P = 0.;
		for (E x : pdfTable.keySet()) {
			double p = pdfTable.get(x);
			P += p;
			cdfTable.put(x, P);
			cdf.add(P);
		}
	}

}
