/*
 * Formula operator that reads a field name from the key map. For the summary field it returns
 * OutputCMO values for the calculator, restricted to the tranche names given under the tranches
 * key. Any other field returns null.
 */
package torralia.finance.jmc.operation.FSTP.cmo;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.cmo.calculator.CalculatorCMO;
import torralia.finance.FSTP.lib.model.cmo.calculator.OutputCMO;
import torralia.finance.lib.server.functions.FSTP.model.cmo.CMOFunctions;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetCMOCalcKey extends OperatorPair<CalculatorCMO, Map<String, Object>, Object> {

	public static String KEY_FIELD = CMOFunctions.KEY_FIELD;
	public static String KEY_TRANCHES = CMOFunctions.KEY_TRANCHES; // array of names for tranches
	public static String KEY_SUMMARY = CMOFunctions.KEY_SUMMARY;
	
	/**
	 * A single OutputCMO instance is reused for every call on this operator.
	 */
	private OutputCMO output = new OutputCMO();
	
	@Override
	public Object transform(CalculatorCMO calc, Map<String, Object> keyMap) {
		
		// The field entry must be present, because a missing one makes equals throw
		// NullPointerException.
		String field = (String) keyMap.get(KEY_FIELD);
		
		if (field.equals(KEY_SUMMARY)) {
			List<String> names = (List<String>) keyMap.get(KEY_TRANCHES);
			// The LinkedHashSet drops duplicate tranche names and keeps them in first-seen order.
			List<List<Object>> summary = output.getValues(calc, new LinkedHashSet<>(names));
			return summary;
			
		}
		
		return null;
	}

	@Override
	public String getDescription() {
		return "Return a given field of the CMO calculator";
	}

}
