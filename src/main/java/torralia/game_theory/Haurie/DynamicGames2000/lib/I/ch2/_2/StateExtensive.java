/*
 * Game state that is also a discrete probability distribution concentrated on itself: every
 * constructor builds a point mass where the state has probability 1, pdf and cdf test equality by
 * label, and sampling returns the state itself. Tree structure comes from TreeSetNodeProxy, which
 * delegates it to a wrapped node.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IStateExtensive;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

public
class StateExtensive<X> extends TreeSetNodeProxy<X> implements IStateExtensive<X>
{
	protected String label;
	protected Collection<IState<X>> states;
	/**
	 * Holds the single entry this -> 1.0 built in setStateDistribution.
	 */
	protected Map<IState<X>, Double> pdfTable;
	protected Map<Integer, IStateExtensive<X>> cdfIndexTable;
	protected List<Double> cdfList;
	
	public StateExtensive()
	{
		super();
		setStateDistribution();
	}

	public
	<TreeSetNode extends ITreeNode<X>> 
	StateExtensive(Class<TreeSetNode> setNodeClass)
	{
		super(setNodeClass);
		setStateDistribution();
	}

	public
	<TreeSetNode extends ITreeNode<X>> 
	StateExtensive(Class<TreeSetNode> setNodeClass, StateExtensive<X> statePrev)
	{
		super(setNodeClass, statePrev);
		setStateDistribution();
	}

	@Override
	public
	void setLabel(String label)
	{
		this.label = label;
	}

	@Override
	public
	String getLabel()
	{
		return this.label;
	}

	@Override
	public
	Map<IState<X>, Double> getDistribution()
	{
		return this.pdfTable;
	}

	@Override
	@SuppressWarnings("unchecked")
	public
	<Probabilities extends Collection<Double>>
	Probabilities getProbabilities()
	{
		return (Probabilities)this.pdfTable.values();
	}

	@Override
	@SuppressWarnings("unchecked")
	public
	<States extends Collection<IState<X>>>
	States getStates()
	{
		return (States)this.states;
	}

	@Override
	public
	void setDistribution(Map<IState<X>, Double> distribution)
	{
	}

	@Override
	public
	void modifyDistribution(Map<IState<X>, Double> probTable)
	{
	}

	@Override
	public
	Double cdf(IState<X> x)
	{
		// Point mass: 1.0 for any state with the same label, 0.0 otherwise, so the cdf and pdf
		// coincide.
		return 	this.equals(x) ? 1.0 : 0.0;
	}

	@Override
	public
	Double pdf(IState<X> x)
	{
		return 	this.equals(x) ? 1.0 : 0.0;
	}

	@Override
	public
	IState<X> quantile(Double p)
	{
		return null;
	}
	
	@Override
	public IState<X> next()
	{
		// A point mass draws itself every time.
		return this;
	}

	@Override
	public List<IState<X>> next(int sampleSize)
	{
		List<IState<X>> sample = new ArrayList<IState<X>>();
		// A sampleSize of zero or less gives an empty list; otherwise the list holds sampleSize
		// references to this same state.
		for(int i = 0; i < sampleSize; i++)
		{
			IState<X> xi = this.next();
			sample.add(xi);
		}
		return sample;
	}	
	
	@Override
	public
	IDistributionDiscrete<IState<X>> cloneDistribution()
	{
		// The copy is a new, unlabelled state whose own constructor gives it a point mass on
		// itself.
		StateExtensive<X> state = new StateExtensive<X>();
		state.setDistribution(this.pdfTable);
		return state;
	}

	@Override
	public
	int hashCode()
	{
		// Every state hashes to 1, so in hash maps keyed by states, such as the factory's
		// mappings, keys are told apart only by equals, that is by label.
		return 1;
	}

	@Override
	public
	boolean equals(Object state)
	{
		// The label must be set first, since a null label makes this throw NullPointerException; a
		// StateTerminalExtensive equals a StateExtensive with the same label.
		return state instanceof StateExtensive && this.label.equals(((StateExtensive<?>)state).getLabel());
	}

	/**
	 * Runs in every constructor before any label exists; keying pdfTable by this still works then,
	 * because hashCode is constant and the table is empty, so equals is never called.
	 */
	protected
	void setStateDistribution()
	{
		this.states = new ArrayList<IState<X>>();
		this.states.add(this);
		this.pdfTable = new Hashtable<IState<X>, Double>();
		this.pdfTable.put(this, 1.0);
		this.cdfIndexTable = new Hashtable<Integer, IStateExtensive<X>>();
		this.cdfIndexTable.put(1, this);
		this.cdfList = new ArrayList<Double>();
		this.cdfList.add(1.0);
	}
	
}
