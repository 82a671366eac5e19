/*
 * Summarizes a one-dimensional Markov tree: the value of the first start-period node, the number
 * of terminal-period nodes, and the probability-weighted mean and standard deviation of terminal
 * states. The tree is kept both in the parent and as a typed reference here, and both references
 * are set by the constructor and by setMarkovProcess.
 */
package dalnero.lib.stats.markov.discrete.calculator.R1.output;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IOutputMarkovR1;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionNormalR1;
import dalnero.lib.stats.markov.discrete.calculator.output.OutputMarkov;

/**
 * Markov R1 process output
 *
 */
public class OutputMarkovR1<N extends IStateMarkovR1>
	extends OutputMarkov<Double, N>
	implements IOutputMarkovR1<N>
{
	
	/**
	 * Markov process
	 */
	protected ITreeMarkovR1<N> markovProcess;
	
	/**
	 * Normal distribution
	 */
	protected IDistributionNormalR1 N;
	
	// -------------------------------------------------------------------------------------------------

	/**
	 * Constructor
	 * @param markovProcess
	 */
	public OutputMarkovR1(ITreeMarkovR1<N> markovProcess)
	{
		// Calling the parent's method directly bypasses any override, so this class's own field is
		// assigned on the next line instead.
		super.setMarkovProcess(markovProcess);
		this.markovProcess = markovProcess;
		this.N = new DistributionNormalR1();
	}
	
	// -------------------------------------------------------------------------------------

	@Override
	public void setMarkovProcess(ITreeMarkov<Double, N> markovProcess)
	{
		super.setMarkovProcess(markovProcess);
		this.markovProcess = (ITreeMarkovR1<N>) markovProcess;
	}
	
	// -------------------------------------------------------------------------------------
	// -------------------------------------------------------------------------------------
	// -------------------------------------------------------------------------------------
	// Markov R1 output interface methods implementation:
	@Override
	public Map<String, Double> getSummaryTable()
	{
		Map<String, Double> tbl = new LinkedHashMap<String, Double>();
		
		int t0 = markovProcess.getStartPeriod();
		int t1 = markovProcess.getLastPeriod();
		
		Map<Integer, List<N>> nodes = markovProcess.getNodes();
		
		// Value of the first node in the start period
		Double value = nodes.get(t0).get(0).getValue();
		// Index 0 requires the start period to hold at least one node.
		tbl.put("Markov process value", value);
		
		// Number of c-tree scenarios
		tbl.put("Number of Markov process states", nodes.get(t1).size() + 0.0);
		
		// The same terminal-period list that gives the state count is reused for the moments.
		List<N> _nodes = nodes.get(t1);
		
		// First and second moments are accumulated with each node's state probability as its
		// weight. Example: states 1 and 3 at probability 0.5 each give m1 = 2 and m2 = 5, hence
		// stdev 1.
		Double m1 = 0.0;
		Double m2 = 0.0;
		
		for (N _node: _nodes)
		{
			Double xi = _node.getState();
			Double pi = _node.getStateProbability();
			m1 += xi * pi;
			m2 += xi * xi * pi;
		}
		
		// If rounding makes m2 - m1 * m1 slightly negative, Math.sqrt returns NaN.
		Double stdev = Math.sqrt(m2 - m1 * m1);
		
		tbl.put("Terminal distribution mean", m1);
		tbl.put("Terminal distribution stdev", stdev);
		
		return tbl;
	}

}
