package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

/**
 * <b>State</b> provides realization as a <b>state</b> based on {@link SetNodeProxy} of <b>node</b>
 * and implates the interface {@link IState} of <b>state</b>.
 */
public class State <X> 
extends SetNodeProxy<X> 
implements IState<X> {

	/** label of state */
	protected String label;
	
	/* discrete distribution elements*/
	/** <b>state</b> space */
	protected Collection<IState<X>> states;
	/** <b>probability density function</b> table */
	protected Map<IState<X>, Double> pdfTable;
	/** table map between index in <b>cumulative distribution function</b> and <b>state</b> */
	protected Map<Integer, IState<X>> cdfIndexTable;
	/** <b>cumulative distribution function</b> as list of cumulative probabilities */
	protected List<Double> cdfList;
	
	/**
	 * Constructor by default
	 */
	public State() {
		/* set elements of discrete distribution */
		setStateDistribution();
	}
	
	/**
	 * Specific constructor
	 * @param setNodeClass - class of <b>set-node</b>
	 */
	public <SetNode extends ISetNode<X>> 
	State(
			Class<SetNode> setNodeClass) {
		super(setNodeClass);
		
		/* set elements of discrete distribution */
		setStateDistribution();
	}
	
	/**
	 * Specific constructor
	 * @param setNodeClass - class of <b>set-node</b>
	 * @param prevState - preceding <b>state</b>
	 */
	public <SetNode extends ISetNode<X>> 
	State(
			Class<SetNode> setNodeClass, 
			State<X> prevState) {
		super(setNodeClass, prevState);
		
		/* set elements of discrete distribution */
		setStateDistribution();
	}

	@Override
	public void setLabel(String label) {
		this.label = label;
	}
	
	@Override
	public String getLabel() {
		return label;
	}
	
	@Override
	public Map<IState<X>, Double> getDistribution() {
		return pdfTable;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <Probabilities extends Collection<Double>> Probabilities getProbabilities() {
		// The cast is unchecked, so a caller expecting a List or another concrete collection type
		// gets a ClassCastException at the point of use.
		return (Probabilities) pdfTable.values();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <States extends Collection<IState<X>>> States getStates() {
		return (States) states;
	}

	@Override
	public void setDistribution(Map<IState<X>, Double> pdfTable) {
		// ignore
	}

	@Override
	public void modifyDistribution(Map<IState<X>, Double> probTable) {
		// ignore
	}

	@Override
	public Double cdf(IState<X> x) {
		// The distribution is concentrated on this state: cdf and pdf are 1 for an equal state and
		// 0 otherwise.
		return (this.equals(x) ? 1d : 0d);
	}

	@Override
	public Double pdf(IState<X> x) {
		return (this.equals(x) ? 1d : 0d);
	}

	@Override
	public IState<X> quantile(Double p) {
		return null;
	}

	@Override
	public IState<X> next() {
		// Sampling a degenerate distribution always yields the state itself.
		return this;
	}

	@Override
	public List<IState<X>> next(
			int sampleSize) {
		
		List<IState<X>> sample = new ArrayList<IState<X>>();
		// A sampleSize of zero or less gives an empty list; otherwise the list holds sampleSize
		// references to this same state.
		for (int i = 0; i < sampleSize; i++) {
			IState<X> xi = next();
			sample.add(xi);
		}
		
		return sample;
	}

	@Override
	public IDistributionDiscrete<IState<X>> cloneDistribution() {
		// The copy builds its own degenerate table around a fresh state, since setDistribution
		// ignores the table passed to it.
		State<X> state = new State<X>();
		state.setDistribution(pdfTable);
		return (IDistributionDiscrete<IState<X>>) state;
	}
	
	@Override
	public int hashCode() {
		// Every state hashes to 1, so hash lookups on states fall back to label equality and stay
		// consistent with equals, at the cost of every key sharing one bucket.
		return 1;
	}
	
	@Override
	public boolean equals(Object state) {
		// Equality rests only on the label, so two states with the same label count as equal; a
		// null label or a non-State argument makes this call throw.
		return this.label.equals(((State<?>)state).getLabel());
	}

	/**
	 * Set elements of discrete distribution
	 */
	protected void setStateDistribution() {
		/* add degenerate distribition */
		states = new ArrayList<IState<X>>();
		// Each state starts as a degenerate distribution over itself alone, so the state space,
		// the pdf table and the cdf all hold exactly one entry with probability 1.
		states.add((IState<X>)this);
		pdfTable = new Hashtable<IState<X>, Double>();
		pdfTable.put((IState<X>)this, 1d);
		cdfIndexTable = new Hashtable<Integer, IState<X>>();
		// The single cdf entry is keyed by index 1, not 0.
		cdfIndexTable.put(1, (IState<X>)this);
		cdfList = new ArrayList<Double>();
		cdfList.add(1d);
	}
}
