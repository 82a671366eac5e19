package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IOutputMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.output.OutputMarkovCtrlR1;

/**
 * Reads fields of a controlled Markov calculator, covering the controlled mappings itself and
 * delegating other fields to the tree keys and then the uncontrolled calculator keys.
 */
public class GetCalcMarkovCtrlR1Key<Y, N extends IStateMarkovCtrlR1<Y>>
		extends OperatorPair<ICalculatorMarkovCtrlR1<Y, N>, Map<String, Object>, Object> {

	public static final String KEY_FIELD = "field";
	public static final String KEY_FIELD_OBJECTIVE_CTRL = "objective-ctrl";	
	public static final String KEY_FIELD_VALUE_CTRL_FN = "V-ctrl";

	// special keys	
	public static final String KEY_ADD_HEADERS = "add-headers";

	private GetCalcMarkovR1Key<N> getCalcMarkovR1Key;

	private GetMarkovCtrlR1Key<Y, N> getMarkovCtrlR1Key;

	private IOutputMarkovCtrlR1<Y, N> outputMarkovCtrlR1;

	/**
	 * field and addHeaders are instance state set on each call, so a call without a field keeps the
	 * earlier one and sharing one instance across threads is not isolated.
	 */
	protected String field;
	protected String format;

	// parameters
	private boolean addHeaders = true;
	
	
	public GetCalcMarkovCtrlR1Key() {
		super();
		this.getCalcMarkovR1Key = new GetCalcMarkovR1Key<N>();
		this.getMarkovCtrlR1Key = new GetMarkovCtrlR1Key<Y, N>();
		// The output helper is built without a process and is given one on each transform call.
		this.outputMarkovCtrlR1 = new OutputMarkovCtrlR1<Y, N>(null); 
	}


	@SuppressWarnings("unchecked")
	@Override
	public Object transform(ICalculatorMarkovCtrlR1<Y, N> calc, Map<String, Object> params) {
		
		// get parameters
		this.setParameters(params);
		// get the Markov process
		ITreeMarkovCtrlR1<Y, N> markovTreeCtrl = calc.getMarkovProcess();
		// set the Markov process
		this.outputMarkovCtrlR1.setMarkovProcess(markovTreeCtrl);
		
		// run one of the options	
		if (this.field.equals(KEY_FIELD_OBJECTIVE_CTRL) || this.field.equals(KEY_FIELD_VALUE_CTRL_FN)) {
			
			// for KEY_FIELD_VALUE_CTRL_FN return mapping from calculator
			Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> F = this.field.equals(KEY_FIELD_OBJECTIVE_CTRL) ?
					calc.getObjectiveCtrlMapping() : calc.getValueCtrlMapping();

			// append terminal function (fT) if objective function is required					
			if (this.field.equals(KEY_FIELD_OBJECTIVE_CTRL)) {
				// This works on a copy, so the calculator's own objective mapping keeps no terminal
				// cost.
				F = new LinkedHashMap<Integer, Map<N, Map<IActionMarkov<Y>, Double>>>(F);
				this.appendTerminalFunctionNodes(calc, F, markovTreeCtrl);
			}

			// get array output
			List<List<Number>> A = outputMarkovCtrlR1.getMapCtrlAsArray(
					markovTreeCtrl.isAbsorbingMode(), F);
			if (this.addHeaders) {
				// Adds a header row and column to A in place.
				getMarkovCtrlR1Key.addListTopRowLeftCol(markovTreeCtrl, A);
			}
			
			return A;

		} else {

			// try to run the parent's objects
			Object out = getMarkovCtrlR1Key.transform(markovTreeCtrl, params);
			// Tree keys come before the calculator keys, so a field name both know resolves to the
			// tree value.
			if (out==null) {
				out = this.getCalcMarkovR1Key.transform(calc, params);				
			}			
			return out;

		}

	}	


	@Override
	public String getDescription() {
		return "Get a field from controlled Markov process calculator using a given parameter mapping.";
	}



	/**
	 * Extract all possible parameters
	 * 
	 * @param params
	 */
	public void setParameters(Map<String, Object> params) {

		// headers are added unless this call's parameters say otherwise
		this.addHeaders = true;
		// run all parameters
		for (String pkey : params.keySet()) {

			// get the value
			Object pvalue = params.get(pkey);

			if (pkey.equals(KEY_FIELD)) {
				this.field = pvalue.toString();
				continue;
			} 

			if (pkey.equals(KEY_ADD_HEADERS)) {
				// The numeric form is true only when the value is above zero, for example 1 or 0.5
				// gives true and 0 gives false; any other type throws ClassCastException.
				this.addHeaders = pvalue instanceof Boolean ? (Boolean) pvalue : ((Number) pvalue).doubleValue() > 0; 
				continue;
			} 

		}

	}
	
	
	/**
	 * Append terminal function nodes
	 * 
	 * @param calc
	 * @param F
	 * @param markovTreeCtrl
	 */
	private void appendTerminalFunctionNodes(ICalculatorMarkovCtrlR1<Y, N> calc, 
			Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> F, ITreeMarkovCtrlR1<Y,N> markovTreeCtrl) {
		
		// last period
		int lastPeriod = markovTreeCtrl.getLastPeriod();
		// terminal nodes and their cost
		Map<N, Double> fT = calc.getTerminalMapping();
		// copy of the map of nodes at the last period
		Map<N, Map<IActionMarkov<Y>, Double>> FT = new LinkedHashMap<N, Map<IActionMarkov<Y>, Double>>(F.get(lastPeriod));
		F.put(lastPeriod, FT);
		// add information on terminal nodes
		for (N node : fT.keySet()) {
			
			Double v = fT.get(node);
			if (FT.containsKey(node)) {
				// add the terminal cost to a copy of the node's costs
				Map<IActionMarkov<Y>, Double> FTy = new LinkedHashMap<IActionMarkov<Y>, Double>(FT.get(node));
				FT.put(node, FTy);
				// update every cost by v (goal function is additive)
				for (IActionMarkov<Y> action : FTy.keySet()) {
					Double _v = FTy.get(action);
					FTy.put(action, v + _v);
				}
			} else {
				// add new node and events
				List<IActionMarkov<Y>> actions = markovTreeCtrl.getActions();
				Map<IActionMarkov<Y>, Double> FTy = new LinkedHashMap<IActionMarkov<Y>, Double>();
				FT.put(node, FTy);
				for (IActionMarkov<Y> action : actions) {
					FTy.put(action, v);
				}
			}

		}
		
		return;
		
	}
	

}
