/*
 * Spreadsheet functions for credit rating models. Grid models are scored from financial-statement
 * metrics and qualitative ratings, and implied ratings are computed for a sample of bonds. model
 * parses a quantitative grid and qualitative overlay into a ModelGridCRA, runmodel runs it over
 * period-averaging scenarios and wraps it in an OutputGridCRA, and implied configures and runs a
 * CalculatorImpliedCRA. size and get then read from these objects by string keys, matched without
 * regard to case. Each public function catches any exception, prints its stack trace and returns
 * null or -1 instead of throwing.
 */
package torralia.finance.lib.server.functions.FSTP.model.cra;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMetrics;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.model.cra.grid.ModelGridCRA;
import torralia.finance.FSTP.lib.model.cra.grid.OutputGridCRA;
import torralia.finance.FSTP.lib.model.cra.grid.ParserGridCRA;
import torralia.finance.FSTP.lib.model.cra.implied.CalculatorImpliedCRA;
import torralia.finance.FSTP.lib.model.cra.implied.OutputImpliedCRA;
import torralia.finance.FSTP.lib.model.irb.data.CurveYields;
import torralia.finance.FSTP.lib.model.irb.data.Sample;
import torralia.finance.FSTP.lib.model.swap.calculator.CalculatorSwapFX;
import torralia.finance.lib.server.functions.FSTP.model.FSTPFunctions;

public class CRAFunctions extends FSTPFunctions {

	/**
	 * Keys accepted by size and get. A key that is not valid for the object type passed in yields
	 * -1 from size or null from get.
	 */
	public static final String KEY_MODEL_NAME = "model-name";
	public static final String KEY_FACTOR_QUANT = "factors-quantitative";
	public static final String KEY_FACTOR_QUALITY = "factors-qualitative";
	public static final String KEY_TABLE_FINAL = "table-final"; 
	public static final String KEY_GRID_RATINGS = "grid-ratings";
	public static final String KEY_GRID_SCORES = "grid-scores"; 
	public static final String KEY_GRID_RATINGS_FINAL = "grid-ratings-final";
	public static final String KEY_GRID_SCORES_FINAL = "grid-scores-final";
	public static final String KEY_GRID_THRESHOLDS = "grid-thresholds";
	public static final String KEY_RATIO_MATCHED_RNG = "ratio-matched-ranges";
	public static final String KEY_RATIO_YEAR = "ratios-year-specific"; 
	public static final String KEY_RATIO_PERIOD = "ratios-period-specific";
	public static final String KEY_CALC_METRICS = "calculator-metrics"; 
	public static final String KEY_IMPLIED_CRA_OUT = "implied-rating-output"; 
	public static final String KEY_CRA_SWAP_ADJUSTED = "cra-sample-swap-adjusted";
	public static final String KEY_CRA_FULLY_ADJUSTED = "cra-sample-fully-adjusted";
	/**
	 * Optional params entry holding the rating list that get passes to the implied-rating output.
	 */
	public static final String PARAM_RTG_LIST = "rating-list";
	
	/**
	 * Keys for the financial statements that get reads from the model's metrics calculator.
	 */
	public static final String KEY_BS = "balance-sheet";
	public static final String KEY_PL = "profit-and-loss";

	
	
	@XLFunction(
			category  = "AC.finance.cra",
			help = "Create a CRA model based on Moody's metric grid",
			argHelp = {
			"name - model name",
			"grid - metrics grid data", 
			"overlay - qualitative overlay: factor=>weight mapping",
			"scoreMap: rating=>score mapping", 
			"aggScoreMap: score=>rating mapping"
			}
	)
	public static ModelGridCRA model(final String name, final Object[][] quantitativeGrid, final Object[][] qualitativeOverlay, 
		final Map<String,Double> scoreMap, final Map<Double,String> aggScoreMap) {
		try {
			// parseModel must run before the factor getters, because the factor lists come from
			// the parse just done.
			ParserGridCRA parser = new ParserGridCRA();
			parser.parseModel(quantitativeGrid, qualitativeOverlay);
			ModelGridCRA model = new ModelGridCRA(name, 
					parser.getQuantitativeFactors(), parser.getQualitativeFactors(), 
					scoreMap, aggScoreMap);
			return model;
		} catch (Exception e) {
			// Any failure while parsing or constructing the model is printed and reported as a
			// null model.
			e.printStackTrace();
		}
		return null;
	}
	
	@XLFunction(
			category  = "AC.finance.cra",
			help = "Estimate the CRA model",
			argHelp = {
			"model - CRA model",
			"calculatorMetrics - calculator of financial statement metrics", 
			"qualitativeRatings - ratings set for qualitative factors",
			"scenarios - period-averaging scenarios"
			}
	)
	public static OutputGridCRA runmodel(final ModelGridCRA model, final ICalculatorMetrics calculatorMetrics, 
		final Map<String,String> qualitativeRatings, final Object[][] scenarios) {
		try {
			// Scenarios are parsed before the model runs, so a malformed scenario table fails
			// before any model work is done.
			Map<String,Integer[]> _scenarios = parseScenarios(scenarios);
			model.run(calculatorMetrics, qualitativeRatings, _scenarios);
			OutputGridCRA output = new OutputGridCRA(model);
			return output;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@XLFunction(
			category  = "AC.finance.cra",
			help = "Create an implied credit rating calculator and perform implied credit rating analysis for a sample of bonds",
			argHelp = {
			"sample - a sample of bond sfor which the analysis is performed",
			"curves - list of yield curve objects", 
			"calculatorsSwapFX - list of cross-currency swap calculators",
			"yldsRf - series of risk-free yield rates used to estimate swap frequency adjustment (the rates model short-term reinvestment rates)",
			"series - list of adjustment series"
			}
	)
	public static CalculatorImpliedCRA implied(final Sample sample, final List<CurveYields> curves, final List<CalculatorSwapFX> calculatorsSwapFX,
		final Series yldsRf, final List<Series> series) {
		try {
			// Only the first element is type-checked: if it is not a CalculatorSwapFX the call
			// returns null, while an empty list passes this check.
			if (calculatorsSwapFX.size() > 0 && calculatorsSwapFX.get(0) instanceof CalculatorSwapFX == false)
				return null;
			CalculatorImpliedCRA calc = new CalculatorImpliedCRA();
			calc.setYieldCurves(curves);
			calc.setCalculatorsSwapFX(calculatorsSwapFX);
			// Adjustment series are optional. A null or empty list, or one whose first entry is
			// not a Series, leaves them unset.
			if (series != null && series.size() > 0 && series.get(0) instanceof Series)
				calc.setAdjustmentSeries(series);
			// Curves, swap calculators and any adjustment series are set before run, which then
			// processes the sample with the risk-free yields.
			calc.run(sample, yldsRf);
			return calc;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@XLFunction(
			category  = "AC.finance.cra",
			help = "Return the size of different CRA model objects",
			argHelp = {
			"model - CRA model",
			"key - key to identify the model object; key = {factors-quantitative, factors-qualitative}"
			}
	)
	public static int size(final ModelGridCRA model, final String key) {
		try {
			// Any key other than the two factor keys gives -1, which is also the value returned on
			// an exception.
			if (key.equalsIgnoreCase(KEY_FACTOR_QUANT))
				return model.getQuantitativeFactors().size();
			else if (key.equalsIgnoreCase(KEY_FACTOR_QUALITY))
				return model.getQualitativeFactors().size();
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	@XLFunction(
			category  = "AC.finance.cra",
			help = "Return CRA model or CRA modle output field",
			argHelp = {
			"obj - either CRA model or CRA model output object",
			"key - key to identify the object; key = {model-name, factors-quantitative, factors-qualitative, grid-ratings, grid-scores, grid-thresholds, grid-values, ratios-year-specific, ratios-period-specific}",
			"params - parameters mapping used to specify the output format"
			}
	)
	public static Object get(Object obj, final String key, final Map<String,Object> params) {
		// The rating list stays null unless params is present and contains a rating-list entry;
		// only the implied-rating output uses it.
		List<String> ratingList = params == null ? null : 
			params.containsKey(PARAM_RTG_LIST) ? (List<String>) params.get(PARAM_RTG_LIST) : null;
		try {
			// The object's runtime type decides which keys are valid. A key from another type's
			// set, such as grid-ratings on a ModelGridCRA, falls through to null.
			if (obj instanceof ModelGridCRA) {
				ModelGridCRA model = (ModelGridCRA) obj;
				if (key.equalsIgnoreCase(KEY_MODEL_NAME))
					return model.getModelName();
				else if (key.equalsIgnoreCase(KEY_FACTOR_QUALITY))
					return model.getFactorTable(false);
				else if (key.equalsIgnoreCase(KEY_FACTOR_QUANT))
					return model.getFactorTable(true);
			} else if (obj instanceof OutputGridCRA) {
				OutputGridCRA output = (OutputGridCRA) obj;
				ModelGridCRA model = output.getModel();
				ICalculatorMetrics calculator = model.getCalculatorMetrics();
				// The calculator is fetched before any key is matched, and the balance-sheet,
				// profit-and-loss and calculator keys return data from it. The final-table key
				// reads from the model, and the ratio keys call getRatios with true for
				// year-specific values and false for period-specific ones.
				if (key.equalsIgnoreCase(KEY_GRID_THRESHOLDS))
					return output.getModelGrid();
				else if (key.equalsIgnoreCase(KEY_BS))
					return calculator.getBalanceSheet();
				else if (key.equalsIgnoreCase(KEY_PL))
					return calculator.getProfitAndLoss();
				else if (key.equalsIgnoreCase(KEY_CALC_METRICS))
					return calculator;
				else if (key.equalsIgnoreCase(KEY_GRID_RATINGS))
					return output.getRatingTable();
				else if (key.equalsIgnoreCase(KEY_GRID_SCORES))
					return output.getScoreTable();
				else if (key.equalsIgnoreCase(KEY_GRID_RATINGS_FINAL))
					return output.getFinalRatingTable();
				else if (key.equalsIgnoreCase(KEY_GRID_SCORES_FINAL))
					return output.getFinalScoreTable();
				else if (key.equalsIgnoreCase(KEY_RATIO_YEAR))
					return output.getRatios(true);
				else if (key.equalsIgnoreCase(KEY_RATIO_PERIOD))
					return output.getRatios(false);
				else if (key.equalsIgnoreCase(KEY_TABLE_FINAL))
					return model.getFinalRatingTable();
				else if (key.equalsIgnoreCase(KEY_RATIO_MATCHED_RNG))
					return output.getRatioMatchRanges();
			} else if (obj instanceof CalculatorImpliedCRA) {
				CalculatorImpliedCRA calc = (CalculatorImpliedCRA) obj;
				// A new OutputImpliedCRA is built on every call, even for the two keys that read
				// the calculator directly.
				OutputImpliedCRA output = new OutputImpliedCRA(calc);
				if (key.equalsIgnoreCase(KEY_IMPLIED_CRA_OUT))
					return output.getOutputImpliedCRA(ratingList);
				else if (key.equalsIgnoreCase(KEY_CRA_SWAP_ADJUSTED))
					return calc.getSampleSwapAdjusted();
				else if (key.equalsIgnoreCase(KEY_CRA_FULLY_ADJUSTED))
					return calc.getSampleFullyAdjusted();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for unknown keys, unsupported object types and caught exceptions.
		return null;
	}
	
	// rows: scenario name, start period, end period; columns: scenarios
	private static Map<String,Integer[]> parseScenarios(final Object[][] scenarios) {
		// A LinkedHashMap keeps scenarios in column order. A repeated name keeps its first
		// position but takes the periods of its last column.
		Map<String,Integer[]> _scenarios = new LinkedHashMap<>();
		// The column count comes from the name row, so the table needs at least three rows, and
		// rows 1 and 2 need at least as many columns as row 0.
		for (int j = 0; j < scenarios[0].length; j++) {
			Integer istart = parseInt(scenarios[1][j]);
			Integer iend = parseInt(scenarios[2][j]);
			// A column is kept only if both periods are at least 1. Blank or non-numeric cells
			// parse to -1 and drop the column: start 2 and end 5 give {2, 5}, while an empty start
			// gives nothing. Start and end are not compared with each other.
			if (istart >= 1 && iend >= 1)
				_scenarios.put(scenarios[0][j].toString(), new Integer[] {istart, iend});
		}
		return _scenarios;
	}
	
	/**
	 * intValue truncates numbers, so 3.9 gives 3. Strings are trimmed and parsed as integers, so "
	 * 4 " gives 4 but "4.0" gives -1.
	 */
	private static Integer parseInt(final Object value) {
		// Null is mapped to the same -1 sentinel as unparseable text, which makes parseScenarios
		// skip the column.
		if (value == null)
			return -1;
		try {
			if (value instanceof Number)
				return ((Number) value).intValue();
			else
				return Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
	
}
