/*
 * Answers field queries on a controlled Markov tree. transform binds the tree to its own
 * OutputMarkovCtrlR1 and to a wrapped GetMarkovR1Key, then calls setParameters, and only then
 * branches on field. setParameters hands the same map to the wrapped key before reading its own
 * keys. Transition tables come from the controlled output and are labelled by the wrapped key's
 * convertMappingR2, so they follow the wrapped key's interpolation setting. Node-field tables get
 * their headers from the wrapped key's two-column routine.
 */
package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IActionStateMarkovPair;
import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.output.OutputMarkovCtrlR1;

/**
 * Reads a field of a controlled Markov tree. The fields "Q", "Q0", mode-action, state-action and
 * action-switch-node are handled here, and every other field goes to the wrapped GetMarkovR1Key.
 * The action keys, "t" and add-headers apply to the call that gives them; the other parameters
 * set by one call stay on this instance and apply to later calls.
 */
public class GetMarkovCtrlR1Key<Y, N extends IStateMarkovCtrlR1<Y>> 
	extends OperatorPair<ITreeMarkovCtrlR1<Y, N>, Map<String,Object>, Object> {
	public static final String KEY_MODE_ACTION = "mode-action";
	public static final String KEY_STATE_ACTION = "state-action";

	public static final String KEY_ACTION_SWITCH_NODE = "action-switch-node";

	public static final String KEY_Q0 = "Q0";
	public static final String KEY_STATS = "stats";
	public static final String KEY_ADD_HEADERS = "add-headers";

	/**
	 * Clamped to the tree's start and last periods by setParameters, and 0 when the call gives no
	 * "t".
	 */
	protected int period = 0;
	/**
	 * null means the call gave no mode-action; together with a null stateAction it selects the
	 * all-actions Q table.
	 */
	protected Integer modeAction = null;
	protected Y stateAction = null;
	protected String field = "";
	protected String stats = "";
	protected String format = "array";
	protected Map<String,Object> params;
	protected boolean addHeaders = true;
	
	/**
	 * Built with no process; transform and addListTopRowLeftCol bind the tree before using it.
	 */
	private OutputMarkovCtrlR1<Y, N> outputMarkovR1;
	private GetMarkovR1Key<N> getMarkovR1Key;
	
	public GetMarkovCtrlR1Key() {
		getMarkovR1Key = new GetMarkovR1Key<>();
		outputMarkovR1 = new OutputMarkovCtrlR1<>(null);
		params = new LinkedHashMap<>();
	}

	@Override
	public Object transform(ITreeMarkovCtrlR1<Y, N> markovTreeCtrl, Map<String,Object> params) {
		outputMarkovR1.setMarkovProcess(markovTreeCtrl);
		getMarkovR1Key.setMarkovProcess(markovTreeCtrl);
		setParameters(markovTreeCtrl, params);
		
		Object out = null;
		
		// A period equal to the tree's last period is stepped back by one: with periods 0 to 10, t
		// = 10 (or t = 15, clamped to 10) reads period 9.
		int _period = markovTreeCtrl.getLastPeriod() == period ? period - 1 : period;
		
		if (field.equals("Q")) {
			// Only when the call gives neither action key is the distribution returned over every
			// action and state pair.
			if (stateAction == null && modeAction == null) {
				Map<IActionStateMarkovPair<Y, Double>,Map<N,Double>> Q =
						outputMarkovR1.getActionTransitionDistribution(_period);
				out = getMarkovR1Key.convertMappingR2(Q, "", true, false, true);
			}
			else {
				// With only one action key given, the other goes to the output as null.
				Map<N,Map<N,Double>> Qy = outputMarkovR1.getActionTransitionDistribution(_period, stateAction, modeAction);
				out = getMarkovR1Key.convertMappingR2(Qy, "", true, false, true);
			}
		}
		else if (field.equals("Q0")) {
			// Q0 ignores the action keys and uses the tree's default action.
			IActionMarkov<Y> action = markovTreeCtrl.getActionDefault();
			Map<N,Map<N,Double>> Q0 = outputMarkovR1.getActionTransitionDistribution(_period, action.getStateAction(), action.getModeAction());
			out = getMarkovR1Key.convertMappingR2(Q0, "", true, false, true);
		}
		else if (field.equals(KEY_MODE_ACTION) || field.equals(KEY_STATE_ACTION)) {
			Map<Integer,Boolean> isAbsorbingMode = markovTreeCtrl.isAbsorbingMode();
			List<List<N>> nodes = outputMarkovR1.getTreeAsArray(isAbsorbingMode);
			List<List<Number>> fieldValues = outputMarkovR1.getNodeNumericField(nodes, field);
			
			// Headers come from the wrapped key's two-column routine (mode and state), not from
			// this class's four-column one.
			if (addHeaders) getMarkovR1Key.addListTopRowLeftCol(markovTreeCtrl, fieldValues);
			return fieldValues;
		}
		else if (field.equals(KEY_ACTION_SWITCH_NODE)) {
			Map<Integer,N> A = outputMarkovR1.getActionSwitchPath();
			
			// Periods become Double keys so the map fits getMapAsArray; a period with no switch
			// node maps to a null state.
			Map<Double,Double> _A = new LinkedHashMap<Double,Double>();
			for (int t : A.keySet()) {
				N n = A.get(t);
				_A.put(t+0.0, n == null ? null : n.getState());
			}
			
			return outputMarkovR1.getMapAsArray(_A);
		}
		else {
			// The wrapped transform reads the params again and afterwards resets its own
			// parameters to their defaults.
			out = getMarkovR1Key.transform(markovTreeCtrl, params);
		}
		
		return out;
	}

	public void setParameters(ITreeMarkovCtrlR1<Y, N> markovTreeCtrl, Map<String,Object> params) {
		// The wrapped key sees every entry first, including the ones handled below, so its
		// is-interpolated value applies when the Q tables go through its convertMappingR2.
		getMarkovR1Key.setParameters(params);
		// keys left out of this call take their defaults, not an earlier call's values
		period = 0; modeAction = null; stateAction = null; addHeaders = true;
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (key.equals("t")) {
				period = ((Number) value).intValue();
				// Example: with periods 1 to 5, t = 8 becomes 5 and t = 0 becomes 1.
				period = Math.max(markovTreeCtrl.getStartPeriod(), Math.min(markovTreeCtrl.getLastPeriod(), period));
			}
			else if (key.equals(KEY_MODE_ACTION)) {
				modeAction = ((Number) value).intValue();
			}
			else if (key.equals(KEY_STATE_ACTION)) {
				stateAction = (Y) value;
			}
			else if (key.equals("field"))
				field = value.toString();
			else if (key.equals("params"))
				this.params = (Map<String,Object>) value;
			else if (key.equals("format"))
				format = value.toString();
			else if (key.equals(KEY_STATS))
				stats = value.toString();
			else if (key.equals(KEY_ADD_HEADERS)) {
				// A number counts as true when it is above zero, so 0.5 is true here.
				addHeaders = value instanceof Boolean ? (boolean) value : ((Number) value).doubleValue() > 0;
			}
			else {
				// Any other key goes into whichever map this.params holds at that moment (a
				// "params" entry reached earlier replaces it) and into the controlled output's
				// parameters.
				this.params.put(key, value);
				outputMarkovR1.setParameter(key, value);
			}
		}
	}
	
	/**
	 * Adds four header lists: action mode, action state (null unless the state is a Number), node
	 * mode and node state. They hold one entry for each action-and-node pair, with nodes taken
	 * from the period-0 state list, and each list starts with a 0 corner cell. Example: 2 actions
	 * and 3 nodes give 7 entries per header list. The call also rebinds the controlled output to
	 * this tree.
	 */
	public void addListTopRowLeftCol(ITreeMarkovCtrlR1<Y, N> markovTree, List<List<Number>> X) {
		List<Number> colA = new ArrayList<>();
		List<Number> colY = new ArrayList<>();
		colA.add(0);
		colY.add(0.0);
		
		List<Number> colM = new ArrayList<>();
		List<Number> colX = new ArrayList<>();
		colM.add(0);
		colX.add(0.0);

		List<IActionMarkov<Y>> actions = markovTree.getActions();
		
		outputMarkovR1.setMarkovProcess(markovTree);
		List<N> nodes = outputMarkovR1.getFullStateList(0, markovTree.isAbsorbingMode());
		for (IActionMarkov<Y> action : actions) {
			int actionMode = action.getModeAction();
			Y y = action.getStateAction();

			for (N node : nodes) {
				colA.add(actionMode);
				colY.add(y instanceof Number ? ((Number) y).doubleValue() : null);

				int mode = node.getMode();
				double x = node.getState();
				colM.add(mode);
				colX.add(x);
			}
		}

		// Puts each period in front of that period's list, so X needs a list for every period from
		// start to last; with fewer lists NoSuchElementException is thrown.
		Iterator<List<Number>> itX = X.iterator();
		for (int t = markovTree.getStartPeriod(); t <= markovTree.getLastPeriod(); t++)
			itX.next().add(0, t);

		// Inserted at index 0 in reverse, which leaves the order action mode, action state, node
		// mode, node state.
		X.add(0, colX);
		X.add(0, colM);
		X.add(0, colY);
		X.add(0, colA);
	}
	
	@Override
	public String getDescription() {
		return "Get a field of a controlled Markov process using a given map of parametes.";
	}

}
