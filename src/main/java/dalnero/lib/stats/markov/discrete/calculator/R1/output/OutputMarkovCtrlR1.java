/*
 * Turns a controlled one-dimensional Markov tree into output views: per-action transition tables,
 * an array of control values by period and action, the first node in each period whose action
 * differs from that period's first node, and node fields that include the action's mode and state.
 * The tree is held here with its controlled type and in the parent with the plain type, and the
 * constructor and setMarkovProcess set both references together. The action-keyed transition
 * method builds on the three-argument one, looping over the tree's actions and flattening each
 * per-action table into entries keyed by action and current state.
 */
package dalnero.lib.stats.markov.discrete.calculator.R1.output;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IActionStateMarkovPair;
import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IOutputMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;

/**
 * Controlled Markov R1 process output
 *
 */
public class OutputMarkovCtrlR1<Y, N extends IStateMarkovCtrlR1<Y>>
	extends OutputMarkovR1<N>
	implements IOutputMarkovCtrlR1<Y, N>
{

	/**
	 * Markov process
	 */
	protected ITreeMarkovCtrlR1<Y, N> markovProcess;

	// -------------------------------------------------------------------------------------------------

	/**
	 * Constructor
	 * @param markovProcess
	 */
	public OutputMarkovCtrlR1(ITreeMarkovCtrlR1<Y, N> markovProcess)
	{
		super(markovProcess);
		// The parent stores the same tree under a plain type, so this typed reference is what
		// gives access to controlled calls such as getActions and getAction.
		this.markovProcess = markovProcess;
	}

	// -------------------------------------------------------------------------------------

	@Override
	public void setMarkovProcess(ITreeMarkov<Double, N> markovProcess)
	{
		super.setMarkovProcess(markovProcess);
		// The parent is updated first; the cast then fails with ClassCastException if the tree is
		// not a controlled R1 tree.
		this.markovProcess = (ITreeMarkovCtrlR1<Y, N>) markovProcess;
	}

	// -------------------------------------------------------------------------------------
	// -------------------------------------------------------------------------------------
	// -------------------------------------------------------------------------------------
	// MarkovCtrlOutput interface methods implementation:

	@Override
	public Map<IActionStateMarkovPair<Y, Double>, Map<N, Double>> getActionTransitionDistribution(int t)
	{
		// LinkedHashMap keeps entries grouped in the tree's action order, and within each action
		// in current-state order.
		Map<IActionStateMarkovPair<Y, Double>, Map<N, Double>> Q = new LinkedHashMap<IActionStateMarkovPair<Y, Double>, Map<N, Double>>();

		List<IActionMarkov<Y>> actions = markovProcess.getActions();

		// Loop through actions Ax and populate Q[y, t, x]
		for (IActionMarkov<Y> action: actions)
		{
			Y stateAction = action.getStateAction();
			int modeAction = action.getModeAction();
			Map<N, Map<N, Double>> Qy = getActionTransitionDistribution(t, stateAction, modeAction);
			if (Qy == null)
				continue;
			// Key set - current states {xt}
			for (N xi: Qy.keySet())
			{
				Map<N, Double> Qyx = Qy.get(xi);
				IActionStateMarkovPair<Y, Double> pair = new ActionStateMarkovPair<Y, Double>(action, xi);
				// Q[y, t, xi] = Q[y, t, x]
				Q.put(pair, Qyx);
			}
		}

		return Q;
	}
	@Override
	public Map<N, Map<N, Double>> getActionTransitionDistribution(int t, Y stateAction, int modeAction)
	{
		Map<N, Map<N, Double>> Q = new LinkedHashMap<N, Map<N, Double>>();

		// Action transition dynamics: action y, period t
		// Q[y, t, m]
		// _Q[t]
		// <nt->[t+1]<nt+1, p>>
		// stateAction - y,  modeAction - m
		Map<Integer, Map<N, Map<IActionMarkov<Y>, Map<N, Double>>>> _Q =
			markovProcess.getActionTransitionProbabilities();

		// Period t must be present in the tree's action transition probabilities, since its
		// per-node map is iterated directly.
		Map<N, Map<IActionMarkov<Y>, Map<N, Double>>> _Qt = _Q.get(t);

		// The action object is looked up from its state value and mode and then used as the key
		// into each node's per-action map.
		IActionMarkov<Y> action = markovProcess.getAction(stateAction, modeAction);

		for (N _ni: _Qt.keySet())
		{
			Map<IActionMarkov<Y>, Map<N, Double>> _Qtx = _Qt.get(_ni);

			Map<N, Double> Qx = new LinkedHashMap<N, Double>();
			// Every current node gets an entry before the action is checked, so a node without
			// this action maps to an empty map rather than being absent.
			Q.put(_ni, Qx);

			Map<N, Double> _Qtxy = _Qtx.get(action);

			if (_Qtxy == null)
				continue;
			for (N _nj: _Qtxy.keySet())
			{
				Double _pij = _Qtxy.get(_nj);
				Qx.put(_nj, _pij);
			}
		}

		return Q;
	}	
	@Override
	public List<List<Number>> getMapCtrlAsArray(
			Map<Integer, Boolean> absorbingModes,
			Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> V)
	{
		// Builds one row per period; the first action creates the rows and each later action
		// appends its block to the same rows. Example: two actions and a period with three nodes
		// give a row of six values, the first action's three followed by the second's. Rows are
		// paired with V's periods by position, so V must iterate its periods in the same order and
		// number as the tree array.
		List<IActionMarkov<Y>> actions = markovProcess.getActions();

		// Markov process nodes in array form
		List<List<N>> A = getTreeAsArray(absorbingModes);

		// Output list
		List<List<Number>> VA = new ArrayList<List<Number>>();

		// Loop thorugh control actions Ax
		int iAction = 0;
		for (IActionMarkov<Y> action: actions)
		{
			// Loop through periods
			Iterator<List<N>> _A = A.iterator();
			// For the first action VA is still empty and this iterator is never advanced; later
			// actions walk it in step with the periods.
			Iterator<List<Number>> _VA = VA.iterator();

			for (int t: V.keySet())
			{
				Map<N, Map<IActionMarkov<Y>, Double>> Vt = V.get(t);

				// At - nodes at time t
				List<N> At = _A.next();

				// VAt - optimized map at time t in array format
				List<Number> VAt = iAction == 0? (new ArrayList<Number>()) :  _VA.next();

				// Map states from the data node set to the tree node set
				for (N node: At)
				{
					// A node with no entry, or no value for this action, adds null so positions
					// stay aligned across actions.
					Map<IActionMarkov<Y>, Double> Vtn = Vt.get(node);
					Double v = Vtn == null? null : Vtn.get(action);
					VAt.add(v);
				}	

				// Add VAt to VA
				if (iAction == 0)
					VA.add(VAt);
			}

			// Next action row
			iAction++;
		}
		return VA;
	}
	@Override
	public Map<Integer, N> getActionSwitchPath()
	{
		// For each period, nodes are scanned in stored order and compared with the first node's
		// action mode and state; the first node that differs is recorded. Example: modes 0, 0, 1
		// record the third node.
		Map<Integer, N> path = new LinkedHashMap<Integer, N>();

		// List of Markov process nodes (sorted for individual periods)
		Map<Integer, List<N>> nodes = markovProcess.getNodes();

		// LOop thorugh periods
		for (int t: nodes.keySet())
		{
			// The null placeholder keeps every period in the result and marks periods with no
			// switch.
			path.put(t, null);

			List<N> tnodes = nodes.get(t);
			int i = 0;
			int m0 = -1;
			Y y0 = null;
			for (N node: tnodes)
			{
				IActionMarkov<Y> action = node.getAction();
				if (i == 0)
				{
					m0 = action.getModeAction();
					y0 = action.getStateAction();
				}
				else
				{
					// A null action state never counts as a switch, so only a mode change can
					// detect one for such nodes.
					int m = action.getModeAction();
					Y y = action.getStateAction();

					// If switch occurs
					if ((m != m0) || ((y != null) && !y.equals(y0)))
					{
						path.put(t, node);
						break;
					}
				}
				i++;
			}
		}

		return path;
	}
	/**
	 * Left-pads sx with zeros based on the integer part of log10 of x. Example: x = 42, n = 3
	 * gives nx = 1, two loop passes, and "00" prefixed.
	 */
	protected String adjustNumberFormat(Double x, String sx, int n)
	{
		int nx = (int) Math.log10(x);
		String prefix = "";
		for (int i = nx; i < n; i++)
			prefix += "0";

		return prefix + sx;
	}

	// -------------------------------------------------------------------------------------------------

	@Override
	protected Number getNumericField(N node, String key)
	{
		// Action fields are a fallback used only when the parent returns null for the key; nodes
		// without an action then yield null.
		Number v = super.getNumericField(node, key);
		if (v == null)
		{
			IActionMarkov<Y> action = node.getAction();
			if (action == null)
				return null;
			else if (key.equals("mode-action"))
				return node.getAction().getModeAction();
			else if (key.equals("state-action"))
			{
				Y y = node.getAction().getStateAction();
				// A non-numeric action state has no numeric form and is reported as null.
				return (y instanceof Number) ?  (Number) y : null;
			}
			else
				return null;
		}
		else
			return v;
	}

}
