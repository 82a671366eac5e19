/*
 * Turns an asset-price tree into state prices keyed by time. getNodePrices walks the tree period
 * by period and adds up the state prices of nodes that compare equal. It keys each period's result
 * by period times the tree's dt parameter. getPriceDistribution starts from that output and, when
 * a shorter list of target states is set, folds each time slice into those states through the
 * converter.
 */
package torralia.finance.HW.Derivatives2003.lib.ch18_apm.calculator.output;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IAssetPriceModel;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator.output.IOutputAPM;

import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.lib.stats.markov.discrete.calculator.R1.output.OutputMarkovCtrlR1;

/**
 * @param <N> <i>lattice node</i> in a <tt>M</tt>arkov process tree model
 * (like binomial or trinomial lattices) with discrete state and discrete time
 *
 */
public class OutputAPM<N extends IStateAssetPrice> 
	extends OutputMarkovCtrlR1<Double, N>
	implements IOutputAPM<N> {

	/**
	 * The same tree the parent holds, typed so that getNodes and getParameter can be reached.
	 */
	protected IAssetPriceModel<N> markovProcess;
	
	public OutputAPM(IAssetPriceModel<N> markovProcess) {
		super(markovProcess);
		this.markovProcess = markovProcess;
	}

	@Override
	public void setMarkovProcess(ITreeMarkov<Double, N> markovProcess) {
		super.setMarkovProcess(markovProcess);
		// Keeps this reference and the parent's reference on the same tree; the cast throws
		// ClassCastException unless the tree is an IAssetPriceModel.
		this.markovProcess = (IAssetPriceModel<N>) markovProcess;
	}

	@Override
	public Map<Double, Map<N, Double>> getPriceDistribution() {
		Map<Double, Map<N, Double>> P =
			new LinkedHashMap<Double, Map<N,Double>>();
		Map<Double, Map<N, Double>> _P = getNodePrices();
		for (Double t : _P.keySet()) {
			Map<Double, Double> Pt = new LinkedHashMap<Double, Double>();
			Map<N, Double> _Pt = _P.get(t);
			// Aggregation runs only when there are fewer target states than nodes in the slice;
			// otherwise the node map is stored unchanged.
			if (states != null && states.size() < _Pt.size()) {
				_Pt = converter.aggregateStateProbabilities(
						markovProcess, _Pt, states);
			}
			P.put(t, _Pt);
		}
		return P;
	}

	@Override
	public Map<Double, Map<N, Double>> getNodePrices() {
		Map<Integer, List<N>> nodesByPeriod = markovProcess.getNodes();
		Map<Double, Map<N, Double>> P = 
			new LinkedHashMap<Double, Map<N, Double>>();
		
		// The "dt" parameter must be present as a Number; with dt 0.25, period 2 is keyed at time
		// 0.5.
		Double dt = ((Number)markovProcess.getParameter("dt")).doubleValue(); 
		for (int t : nodesByPeriod.keySet()) {
			Map<N,Double> Pt = new LinkedHashMap<N, Double>();
			List<N> nodes = nodesByPeriod.get(t);
			for (N node : nodes) {
				// sum of the probs with the same value, if any
				Double p = node.getStatePrice(); 
				// Equal nodes share one key, so their state prices are summed rather than
				// overwritten.
				if (Pt.containsKey(node)) { 
					Pt.put(node, Pt.get(node) + p); // existing key
				} else {Pt.put(node, p); // new key
				}
			}
			P.put(t * dt, Pt);
		}
		return P;
	}
}
