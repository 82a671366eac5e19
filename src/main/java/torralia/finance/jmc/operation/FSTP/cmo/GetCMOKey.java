/*
 * Operator that reads a ranking, a field and a period from the key map. The ranking chooses
 * whether OutputCMO ranks the tranches with flag true (loss ranking) or false (amortization
 * ranking). The chosen field at that period is then formatted from the ranked tranche groups as a
 * string. An unrecognised ranking returns null.
 */
package torralia.finance.jmc.operation.FSTP.cmo;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.cmo.CMO;
import torralia.finance.FSTP.lib.model.cmo.Tranche;
import torralia.finance.FSTP.lib.model.cmo.calculator.OutputCMO;
import torralia.finance.lib.server.functions.FSTP.model.cmo.CMOFunctions;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetCMOKey extends OperatorPair<CMO, Map<String, Object>, Object> {

	public final String KEY_RANKING_LOSS = "ranking-loss";
	public final String KEY_RANKING_AMORTIZATION = "ranking-amortization";
	
	public static final String KEY_CMO_STRUCTURE = "cmo-structure";
	public static final String KEY_CMO_BALANCES = "cmo-balances";
	public static final String KEY_CMO_VALUES_TOTAL = "cmo-values-total";
	public static final String KEY_CMO_VALUES_NPV = "cmo-values-npv";
	
	public static String KEY_RANKING = CMOFunctions.KEY_RANKING;
	public static String KEY_FIELD = CMOFunctions.KEY_FIELD;
	public static String KEY_PERIOD = CMOFunctions.KEY_PERIOD;
	
	private OutputCMO output = new OutputCMO();

	@Override
	public Object transform(CMO cmo, Map<String, Object> keyMap) {
		
		String ranking = (String) keyMap.get(KEY_RANKING);
		String field = (String) keyMap.get(KEY_FIELD);
		// Period must be a Number, and intValue truncates it, so 3.7 becomes period 3. A missing
		// ranking or period entry throws NullPointerException.
		int period = ((Number) keyMap.get(KEY_PERIOD)).intValue();
		
		if (ranking.equals(KEY_RANKING_LOSS)) {
			List<List<Tranche>> tranches = output.getRanking(cmo, true);
			// Both branches pass true as the last formatting argument and differ only in the
			// ranking flag.
			return output.toString(tranches, field, period, true);
		} else if (ranking.equals(KEY_RANKING_AMORTIZATION)) {
			List<List<Tranche>> tranches = output.getRanking(cmo, false);
			return output.toString(tranches, field, period, true);
		}
		
		return null;
	}

	@Override
	public String getDescription() {
		return "Get CMO fields by keys";
	}

}
