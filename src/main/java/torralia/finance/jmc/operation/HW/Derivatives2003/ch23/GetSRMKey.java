/*
 * Returns a field of a short rate model by passing the model and the parameter map to a
 * controlled-Markov key operator. transform attaches the model to outputSRM, reads "field" and
 * returns null for "B" without computing anything. For every other field it returns the delegate's
 * result. Both helper operators are configured from the same map on each call.
 */
package torralia.finance.jmc.operation.HW.Derivatives2003.ch23;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.output.IOutputSRM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator.output.OutputSRM;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.lib.jmc.operator.pair.stats.process.markov.GetMarkovCtrlR1Key;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetMarkovR1Key;

/**
 * 
 * GetSRMKey(N) returns the field of a short rate model (list/array).
 * 
 * 
 * <p>
 * {@link IStateShortRate}
 * 
 * @see IShortRateModel
 * @see IStateShortRate
 * 
 * 
 */

public class GetSRMKey<N extends IStateShortRate>
		extends OperatorPair<IShortRateModel<N>, Map<String, Object>, Object> {

	// Properties

	private GetMarkovR1Key<N> getMarkovR1Key;

	private GetMarkovCtrlR1Key<Double, N> getMarkovCtrlR1Key;

	private IOutputSRM<N> outputSRM;

	// Fields

	public static final String KEY_B = "B";

	private String field;

	// Constructor

	public GetSRMKey() {
		super();

		this.getMarkovR1Key = new GetMarkovR1Key<N>();
		this.getMarkovCtrlR1Key = new GetMarkovCtrlR1Key<Double, N>();

		this.outputSRM = new OutputSRM<N>(null);
	}

	// Methods

	@Override
	public Object transform(IShortRateModel<N> markovProcess,
			Map<String, Object> params) {

		outputSRM.setMarkovProcess(markovProcess);

		// The first call must include "field", since field starts out null and is compared next;
		// later calls without it reuse the last value.
		setParameters(markovProcess, params);

		if (field.equals(KEY_B)) {

			return null;
		}

		// The delegate has already been given the model and parameters in setParameters, and it
		// receives them again here.
		Object out = getMarkovCtrlR1Key.transform(markovProcess, params);

		return out;
	}

	@Override
	public String getDescription() {

		return "Get a field of the short rate model using given parameter mapping.";
	}

	private void setParameters(IShortRateModel<N> markovProcess,
			Map<String, Object> params) {
		for (String pkey : params.keySet()) {
			Object pvalue = params.get(pkey);

			if (pkey.equals("field")) {
				this.field = pvalue.toString();
			}
		}

		getMarkovR1Key.setParameters(params);
		// Unlike the R1 operator, this one also receives the model while it is configured.
		getMarkovCtrlR1Key.setParameters(markovProcess, params);
	}

}
