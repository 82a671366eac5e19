/*
 * Exposes CMO building, pricing, validation and field lookup as spreadsheet functions through the
 * XLFunction annotation. model turns a table of tranche rows into parameter maps and a per-period
 * coupon array, then hands them to FactoryCMO. calc wraps that CMO in a CalculatorCMO and runs
 * either one deterministic pass at expected rates or Monte-Carlo simulations. validate, F, get and
 * _get take those earlier outputs as arguments, so callers build a model first, then a calculator,
 * then read from them. The only class-level fields are the key strings that get looks up in its
 * keyMap.
 */
package torralia.finance.lib.server.functions.FSTP.model.cmo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.FSTP.lib.model.cmo.CMO;
import torralia.finance.FSTP.lib.model.cmo.Tranche;
import torralia.finance.FSTP.lib.model.cmo.calculator.CalculatorCMO;
import torralia.finance.FSTP.lib.model.cmo.calculator.OutputCMO;
import torralia.finance.FSTP.lib.model.cmo.calculator.ValidatorCMO;
import torralia.finance.FSTP.lib.model.cmo.factory.FactoryCMO;
import torralia.finance.FSTP.lib.model.cmo.log.LogCMO;
import torralia.finance.lib.server.functions.FSTP.model.FSTPFunctions;

import jkr.core.utils.converter.ArrayConverter;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.server.exception.ServerException;

public class CMOFunctions extends FSTPFunctions {

	/**
	 * Key names read from the keyMap argument of get; KEY_TRANCHE_NAME and KEY_TRANCHES are
	 * consulted only when get receives a CalculatorCMO.
	 */
	public static String KEY_RANKING = "ranking";
	public static String KEY_FIELD = "field";
	public static String KEY_PERIOD = "period";
	public static String KEY_SUMMARY = "summary";
	public static String KEY_TRANCHES = "tranches";
	public static String KEY_TRANCHE_NAME = "tranche-name";
	
	@XLFunction(
			category  = "AC.finance.cmo",
			help = "create a cmo object",
			argHelp = {
			"String name - name of the CMO object", 
			"Object cpnRate - coupon rate (i) a number if fixed or (ii) array[] if floating", 
			"Number periodCount - number of periods (until maturity)"}
	)
	public static CMO model(String name, Object cpnRate, Number periodCount, Object[][] inputs) {
		FactoryCMO factory = new FactoryCMO();
		List<Map<String, Object>> params = new ArrayList<>();
		// Each row of inputs becomes one tranche parameter map, kept in row order.
		for (Object[] input: inputs) {
			addParam(params, input);
		}
		// intValue truncates the period count, and the result sizes the coupon array used for a
		// fixed rate.
		int n = periodCount.intValue();
		Double[] cpnRates = new Double[n];
		// A single number is repeated for every period, so 0.05 with periodCount 3 gives {0.05,
		// 0.05, 0.05}. Anything else is cast to a List of Double, and the list's own length then
		// sets the array length.
		if (cpnRate instanceof Number) {
			Double cpn = ((Number) cpnRate).doubleValue();
			for (int i = 0; i < n; i++) {
				cpnRates[i] = cpn;
			}
		} else {
			cpnRates = ArrayConverter.toDbl(ArrayConverter.listToArray((List<Double>) cpnRate));
		}
		CMO cmo = factory.buildCMO(name, cpnRates, n, params);
		return cmo;
	}
	
	@XLFunction(
			category  = "AC.finance.cmo",
			help = "create a CMO calculator object",
			argHelp = {
			"CMO cmo - analyzed CMO object",
			"List<Double> discounts - list of discount factors", 
			"Double lnLossRateMean - mean of LN(loss rate)", 
			"Double lnLossRateStdev - stdev of LN(loss rate)", 
			"Double lnAmortRateMea - mean of LN(amortization rate)", 
			"Double lmAmortRateStdev - stdev of LN(amortization rate)", 
			"int sampleCount - sample size if pricing is performed using Monte-Carlo simulations"}
	)
	public static CalculatorCMO calc(CMO cmo, List<Double> discounts, 
		Double lnLossRateMean, Double lnLossRateStdev,
		Double lnAmortRateMean, Double lmAmortRateStdev,
		int sampleCount) {
		CalculatorCMO calc = new CalculatorCMO(cmo);
		Double[] _discounts =  ArrayConverter.toDbl(ArrayConverter.listToArray(discounts));
		// A sampleCount of zero selects the deterministic path, which computes balances and then
		// NPVs once at the expected rates. Any other value is passed as the Monte-Carlo sample
		// size together with the raw log-space parameters.
		if (sampleCount == 0) {
			// mean of the log-normal rates, capped at 1
			Double lossRateMean = Math.min(1.0, Math.exp(lnLossRateMean + lnLossRateStdev*lnLossRateStdev/2.0));
			// For example, a mean of -2.0 and stdev 0.5 give exp(-2.0 + 0.125) ≈ 0.153, while a
			// mean of 0.0 with stdev 0.6 gives exp(0.18) ≈ 1.197, which becomes 1.0.
			Double amortRateMean = Math.min(1.0, Math.exp(lnAmortRateMean + lmAmortRateStdev*lmAmortRateStdev/2.0));
			calc.runBalanceCalculations(lossRateMean, amortRateMean);
			calc.runNPVCalculations(_discounts);
		} else {
			calc.runSimulations(_discounts,lnLossRateMean, lnLossRateStdev, lnAmortRateMean, lmAmortRateStdev, sampleCount);
		}
		return calc;
	}
	
	@XLFunction(
			category  = "AC.finance: CMO",
			help = "validate the estimated CMO object (CMO structure and CMO cash flows)",
			argHelp = "CalculatorCMO calc - CMO calculator object"
	)
	public static List<String> validate(CalculatorCMO calc) {
		OutputCMO output = new OutputCMO();
		ValidatorCMO validator = new ValidatorCMO();
		// Only the CMO held by the calculator goes to the validator, and OutputCMO renders the
		// resulting log entries as strings.
		List<LogCMO> logs = validator.validate(calc.getCMO());
		return output.toString(logs);
	}
	
	@XLFunction(
			category  = "AC.finance.cmo",
			help = "the function presents the CMO valuation algorithm as a function: ",
			argHelp = {
			"CalculatorCMO calc - CMO calculator object",
			"Map<String, String> params - function parameters"
			}
	)
	public static IFunctionX<Double,Double> F(CalculatorCMO calc, Map<String, String> params) {
		FactoryCMO factory = new FactoryCMO();
		// Building the function is left entirely to FactoryCMO, which receives the calculator and
		// the string parameters unchanged.
		IFunctionX<Double,Double> F = factory.functionCMO(calc, params);
		return F;
	}
	
	@XLFunction(
			category  = "AC.finance.cmo",
			help = "get the field from CMO or CMO calculator object using a given key",
			argHelp = {
			"Object out - (i) CMO object or (ii) CMO calculator object",
			"Map<String, Object> keyMap - key parameters used to retrieve the field"}
	)
	public static Object get(Object out, Map<String, Object> keyMap) throws ServerException {
		// key parameters
		OutputCMO output = new OutputCMO();
		// Missing ranking or field keys default to empty strings, which match no branch below, so
		// the call ends in null.
		String ranking = keyMap.containsKey(KEY_RANKING) ? (String) keyMap.get(KEY_RANKING) : "";
		String field = keyMap.containsKey(KEY_FIELD) ? (String) keyMap.get(KEY_FIELD) : "";
		// The period key is 1-based and becomes 0-based here; when it is absent, the first period
		// is used.
		int period = keyMap.containsKey(KEY_PERIOD) ? ((Number) keyMap.get(KEY_PERIOD)).intValue() - 1 : 0;
		if (out instanceof CMO) {
			CMO cmo = (CMO) out;
			// The period is clamped into 0..periodCount-1, so period 0 in keyMap gives -1 and then
			// 0, and period 50 with 12 periods gives 11.
			period = Math.max(0, Math.min(period, cmo.getPeriodCount() - 1));
			// Only the two ranking names produce output, and any other ranking falls through to
			// null. The boolean argument selects loss ordering (true) or amortization ordering
			// (false).
			if (ranking.equals("ranking-loss")) {
				List<List<Tranche>> tranches = output.getRanking(cmo, true);
				return output.toString(tranches, field, period, true);
			} else if (ranking.equals("ranking-amortization")) {
				List<List<Tranche>> tranches = output.getRanking(cmo, false);
				return output.toString(tranches, field, period, false);
			}
		} else if (out instanceof CalculatorCMO) {
			CalculatorCMO calc = (CalculatorCMO) out;
			// For a calculator, field picks the result: balances for one named tranche, or a
			// summary over the listed tranches. Ranking and period are ignored on this path.
			if (field.equals("tranche-balances")) {
				String trancheName = (String) keyMap.get(KEY_TRANCHE_NAME);
				List<List<Double>> balances = output.getBalances(calc.getCMO(), trancheName);
				return balances;
			} else if (field.equals(KEY_SUMMARY)) {
				List<String> names = (List<String>) keyMap.get(KEY_TRANCHES);
				// Wrapping the names in a LinkedHashSet drops duplicate tranche names and keeps
				// the order in which each was first seen.
				List<List<Object>> summary = output.getValues(calc, new LinkedHashSet<String>(names));
				return summary;
			}
		}
		// Reached for unmatched keys, or when out is neither a CMO nor a CalculatorCMO.
		return null;
	}

	@XLFunction(
			category  = "AC.finance.cmo",
			help = "retrun CMO or CMO calculator object field as array",
			argHelp = {
			"Object out - (i) CMO object or (ii) CMO calculator object",
			"ap<String, Object> keyMap - key parameters used to retrieve the field",
			"int isTransposed - if 1, then transpose the returned array[][]"}
	)
	public static Object _get(Object out, Map<String, Object> keyMap, int isTransposed) throws ServerException {
		Object v = get(out, keyMap);
		// The value found by get is passed, with the flag boxed as an Integer, to the inherited
		// two-argument _get overload.
		return _get(v, Integer.valueOf(isTransposed));
	}

	/**
	 * Maps one row by column position: columns 0 to 7 are tranche name, principal amount, then
	 * loss parent, rank and weight, then amortization parent, rank and weight.
	 */
	private static void addParam(List<Map<String, Object>> params, Object[] input) {
		Map<String, Object> param = new LinkedHashMap<>();
		for (int i =0; i < input.length; i++) {
			Object value = input[i];
			String key = "";
			switch (i) {
			case 0:
				key = "name-tranche";
				break;
			case 1:
				key = "amount-principal";
				break;
			case 2:
				key = "parent-loss";
				break;
			case 3:
				key = "rank-loss";
				break;
			case 4:
				key = "weight-loss";
				break;
			case 5:
				key = "parent-amortization";
				break;
			case 6:
				key = "rank-amortization";
				break;
			case 7:
				key = "weight-amortization";
				break;
			}
			// Columns past 7 get no key and are dropped, as are null and empty-string cells. A row
			// with no usable cells still adds an empty map.
			if (!key.equals("") && value != null && !value.equals("")) {
				param.put(key, value);
			}
		}
		params.add(param);
	}

}
