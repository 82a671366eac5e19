package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1;
import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IOutputMarkovR1;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.output.OutputMarkovR1;

/**
 * Reads objective, discount or value mappings as arrays with optional headers, and sends any other
 * field to the tree keys.
 */
public class GetCalcMarkovR1Key<N extends IStateMarkovR1>
		extends OperatorPair<ICalculatorMarkovR1<N>, Map<String, Object>, Object> {


	// keys
	public static final String KEY_FIELD = "field";

	// keys for the field
	public static final String KEY_FIELD_OBJECTIVE = "objective";
	public static final String KEY_FIELD_TERMINAL = "terminal";
	public static final String KEY_FIELD_DISCOUNT = "discount";

	// for uncontrolled process
	public static final String KEY_FIELD_VALUE_FN = "V";

	// special keys
	protected final String KEY_ADD_HEADERS = "add-headers";


	private IOutputMarkovR1<N> outputMarkovR1;

	private GetMarkovR1Key<N> getMarkovR1Key;

	protected String field;

	// parameters
	private boolean addHeaders = true;
	


	public GetCalcMarkovR1Key() {
		super();
		this.outputMarkovR1 = new OutputMarkovR1<N>(null);
		this.getMarkovR1Key = new GetMarkovR1Key<N>();
	}

	/**
	 * Both helpers must hold the same tree before any output is built, since their arrays and
	 * headers come from it.
	 */
	public void setMarkovProcess(ITreeMarkovR1<N> markovTree) {
		/*
		 * set the process in all objects that use it 
		 */
		this.outputMarkovR1.setMarkovProcess(markovTree);
		this.getMarkovR1Key.setMarkovProcess(markovTree);
	}


	@SuppressWarnings("unchecked")
	@Override
	public Object transform(ICalculatorMarkovR1<N> calc, Map<String, Object> params) {

		// get parameters
		this.setParameters(params);
		// set the actual Markov process
		ITreeMarkovR1<N> markovTree = (ITreeMarkovR1<N>) calc.getMarkovProcess();
		this.setMarkovProcess(markovTree);
		// last period
		int lastPeriod = markovTree.getLastPeriod();

		// run one of the options	
		if (this.field.equals(KEY_FIELD_OBJECTIVE) || this.field.equals(KEY_FIELD_DISCOUNT)
				|| this.field.equals(KEY_FIELD_VALUE_FN)) {

			// for KEY_FIELD_VALUE_FN return mapping from calculator
			Map<Integer, Map<N, Double>> F = this.field.equals(KEY_FIELD_OBJECTIVE) ? calc.getObjectiveMapping() :
				this.field.equals(KEY_FIELD_DISCOUNT) ? calc.getDiscountMapping() :	calc.getValueMapping();

			// A null mapping, such as one not yet computed, ends in the final null return.
			if (F!=null) {
				// append terminal function (fT) if objective function is required					
				if (this.field.equals(KEY_FIELD_OBJECTIVE)) {
					// Works on a copy, so the calculator's objective map keeps no terminal cost.
					F = new LinkedHashMap<Integer, Map<N, Double>>(F);
					this.appendTerminalFunctionNodes(calc, F, lastPeriod);
				}

				// get array output
				List<List<Number>> A = this.convertMapToArray(markovTree, F);				
				return A;
			}
			
		} else {

			Object value = getMarkovR1Key.transform(markovTree, params);
			return value;

		}

		return null;

	}


	public List<List<Number>> convertMapToArray(ITreeMarkovR1<N> markovTree, Map<Integer, Map<N, Double>> F) {
		List<List<Number>> A = outputMarkovR1.getMapAsArray(markovTree.isAbsorbingMode(), F);
		if (this.addHeaders) {
			getMarkovR1Key.addListTopRowLeftCol(markovTree, A);
		}
		return A;
	}
	

	/**
	 * Append terminal function nodes
	 * @param calc 
	 * 
	 * @param F
	 * @param lastPeriod 
	 */
	private void appendTerminalFunctionNodes(ICalculatorMarkovR1<N> calc, 
			Map<Integer, Map<N, Double>> F, int lastPeriod) {

		// terminal nodes and their cost
		Map<N, Double> fT = calc.getTerminalMapping();
		// copy of the map of nodes at the last period
		Map<N, Double> FT = new LinkedHashMap<N, Double>(F.get(lastPeriod));
		F.put(lastPeriod, FT);
		// add information on terminal nodes
		for (N node : fT.keySet()) {
			
			Double v = fT.get(node);
			if (FT.containsKey(node)) {
				FT.put(node, v + FT.get(node));
			} else {
				FT.put(node, v);
			}

		}

		return;

	}



	/**
	 * Extract all possible parameters
	 * 
	 * @param params
	 */
	private void setParameters(Map<String, Object> params) {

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
				// Here a number is compared after intValue, so 0.5 becomes 0 and gives false,
				// unlike the controlled version.
				this.addHeaders = pvalue instanceof Boolean ? (Boolean) pvalue : 
						((Number) pvalue).intValue() > 0; 
				continue;
			} 

		}

		// set parameters in the linked object
		this.getMarkovR1Key.setParameters(params);

	}


	@Override
	public String getDescription() {
		return "Get the fields of a Markov calculator using a given map of parameters.";
	}

}
