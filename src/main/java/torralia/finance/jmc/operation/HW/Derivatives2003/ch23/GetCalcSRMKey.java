/*
 * Returns a chosen field of a short-rate-model calculator as a list or a table, with the field
 * name and options passed in a parameter map. transform first gives the calculator's Markov
 * process to the shared outputSRM and then reads the parameters. It then branches on the field
 * name: the bond price and yield fields are read node by node from the tree, "summary-table" and
 * "sample-prices" are flattened into lists, and any other field is passed to the diffusion-key
 * operator, which received the same parameters. The field value is kept between calls, so a map
 * without "field" reuses the previous one.
 */
package torralia.finance.jmc.operation.HW.Derivatives2003.ch23;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.ICalculatorSRM;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.output.IOutputSRM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator.output.OutputSRM;

import jkr.core.utils.converter.TableConverter;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetCalcDiffusionCtrlR1Key;

/**
 * 
 * GetCalcSRMKey(N) returns the field of the calculator of a short rate model
 * (list/array).
 * 
 * 
 * <p>
 * {@link IStateShortRate}
 * 
 * @see IStateShortRate
 * 
 * 
 */

public class GetCalcSRMKey<N extends IStateShortRate>
		extends OperatorPair<ICalculatorSRM<N>, Map<String, Object>, Object> {

	// Fields

	public static final String KEY_FIELD = "field";
	public static final String KEY_ADD_HEADERS = "add-headers";
	public static final String KEY_SAMPLE_PRICES = "sample-prices";

	/**
	 * Created without a process; transform must set the calculator's process on it before any
	 * output method is called.
	 */
	private IOutputSRM<N> outputSRM;

	private GetCalcDiffusionCtrlR1Key<N> getCalcDiffusionCtrlR1Key;

	protected String field;

	/**
	 * Defaults to true; a later "add-headers" parameter overwrites it, and the value then persists
	 * into later calls.
	 */
	protected boolean addHeaders = true;

	// Constructor

	public GetCalcSRMKey() {
		super();
		// The null process is replaced on every transform call, before any output method reads it.
		this.outputSRM = new OutputSRM<N>(null);
		this.getCalcDiffusionCtrlR1Key = new GetCalcDiffusionCtrlR1Key<N>();
	}

	// Methods

	@Override
	public Object transform(ICalculatorSRM<N> calc, Map<String, Object> params) {

		ITreeMarkovCtrlR1<Double, N> process = calc.getMarkovProcess();
		outputSRM.setMarkovProcess(process);

		// The first call must carry "field", because field starts out null and is compared right
		// after this call.
		setParameters(params);

		if (field.equals("bond-price") || field.equals("bond-price-bullet") ||
				field.equals("bond-ytm") || field.equals("bond-ytm-bullet")) {
			
			Map<Integer, Boolean> isAbsorbingMode = process.isAbsorbingMode();
			
			List<List<N>> nodes = outputSRM.getTreeAsArray(isAbsorbingMode);
			
			// The tree's nodes, selected by absorbing mode, are turned into one numeric table for
			// the requested bond field.
			List<List<Number>> X = outputSRM.getNodeNumericField(nodes, field);
			
			if (field.equals("bond-ytm") || field.equals("bond-ytm-bullet")) {
				//field is yield-to-maturity (ytm)
				
				//a single non-empty column is returned as a list
				List<List<Number>> XT = TableConverter.transposeList(X, null);
				// Example: if X has 3 rows and 2 columns and only the second column holds non-zero
				// values, XT has 2 rows, one survives, and a flat list of 3 numbers is returned.
				List<List<Number>> _XT = getNonEmptyArray(XT); 
				
				if (_XT.size() == 1) {
					return _XT.get(0);
				}
				
			}
			
			// Returned as the original untransposed table when zero or several columns are
			// non-empty.
			return X;
		} else if (field.equals("summary-table")) {

			Map<String, Double> tbl = outputSRM.getSummaryTable();

			List<List<Object>> _tbl = outputSRM.getMapAsArray(tbl);

			return _tbl;
		} else if (field.equals("sample-prices")) {

			// Each map's keys are dropped, and its values are listed in the map's own iteration
			// order.
			List<Map<String, Double>> prices = calc.getSamplePrices();

			List<List<Double>> out = new ArrayList<List<Double>>();

			for (Map<String, Double> iprices : prices) {
				out.add(new ArrayList<Double>(iprices.values()));
			}

			return out;
		}

		// Any field not handled above is passed on, and this operator gives back whatever it
		// returns.
		return getCalcDiffusionCtrlR1Key.transform(calc, params);
	}

	@Override
	public String getDescription() {

		return "Get a field of the calculator.";
	}

	private void setParameters(Map<String, Object> params) {

		for (String pkey : params.keySet()) {
			Object pvalue = params.get(pkey);

			if (pkey.equals(KEY_FIELD)) {
				this.field = pvalue.toString();
			} else if (pkey.equals(KEY_ADD_HEADERS)) {

				// A Boolean is taken as it is; any other value must be a Number, where for example
				// 1 gives true and 0 gives false; another type throws ClassCastException.
				addHeaders = pvalue instanceof Boolean ? (Boolean) pvalue
						: ((Number) pvalue).intValue() > 0;

			}
		}

		getCalcDiffusionCtrlR1Key.setParameters(params);
	}
	
	/**
	 * Keeps, in order, each row that holds at least one non-null, non-zero value. Null counts as
	 * zero and an empty row is dropped. The kept rows are the same list objects.
	 */
	private List<List<Number>> getNonEmptyArray(List<List<Number>> X) {
		
		List<List<Number>> _X = new ArrayList<>();
		
		for (List<Number> Xi : X) {
			boolean isZero = true;
			
			for (Number Xij : Xi) {
				if (Xij != null && Xij.doubleValue() != 0.0 ) {
					isZero = false;
					break;
				}					
			}
			
			if (!isZero) {
				_X.add(Xi);
			}
		}
		
		return _X;
	}

}
