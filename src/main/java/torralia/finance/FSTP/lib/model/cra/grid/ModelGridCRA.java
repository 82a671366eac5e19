/*
 * Grid-based credit rating model. The constructor stores the factor maps and score maps and fills
 * a 3x4 summary table with weight totals; run must be called before the result maps hold anything.
 * run averages metrics and ratios over each scenario's period range and links each ratio to the
 * quantitative factor with the same id. It then maps each factor's average onto its grid to get a
 * grade and a score. Finally it applies the qualitative grades and combines the adjusted-weight
 * averages into quantitative, qualitative and final scores, which getRating turns into grades
 * through the threshold map.
 */
package torralia.finance.FSTP.lib.model.cra.grid;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.FSTP.iLib.fsa.account.ratio.IRatio;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMetrics;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;

/**
 * 
 * Represents grid-base CRA model implementation
 * 
 * 
 */

public class ModelGridCRA {

	private String modelName;
	private List<Date> dates;
	private List<String> periods; 
	
	private Map<String, FactorQuantitative> quantitativeFactors;
	private Map<String, FactorQualitative> qualitativeFactors;

	/**
	 * For each scenario name, a two-element array holding a 1-based start period and end period.
	 */
	private Map<String, Integer[]> scenarios;
	/**
	 * Keyed by scenario, then by factor id; each value is a grid level, or -1 when the factor's
	 * average is NaN.
	 */
	private Map<String, Map<String, Integer>> ratingIndices;
	private Map<String, Map<String, String>> ratings;
	private Map<String, Map<String, Double>> scores;
	private Map<String, String> finalQuantRatings;
	private Map<String, String> finalRatings;
	private Map<String, Double> finalQuantScores;
	private Map<String, Double> finalScores;
	/**
	 * Rows are quantitative, qualitative and final; columns are weight total, adjusted weight
	 * total, score and grade.
	 */
	private Object[][] finalRatingTable;
	
	/**
	 * scoreMap gives the numeric score of each grade string; finalScoreMap maps score thresholds
	 * to grades and is scanned by getRating in its iteration order.
	 */
	private Map<String, Double> scoreMap;
	private Map<Double, String> finalScoreMap;
	/**
	 * Grid level i takes the i-th grade, so a factor grid can have at most eight levels.
	 */
	private String[] ratingList; 

	private ICalculatorMetrics calculatorMetrics;
	private IMatrixStatsCalculator matrixStatsCalculator;
	
	public ModelGridCRA(String modelName, 
			Map<String, FactorQuantitative> quantitativeFactors, 
			Map<String, FactorQualitative> qualitativeFactors, 
			Map<String, Double> scoreMap,
			Map<Double, String> aggScoreMap) {
		super();
		
		// Initialise variables
		
		this.modelName = modelName;
		this.quantitativeFactors = quantitativeFactors;
		this.qualitativeFactors = qualitativeFactors;
		this.scoreMap = scoreMap;
		this.finalScoreMap = aggScoreMap;
		this.ratingIndices = new LinkedHashMap<String, Map<String, Integer>>();
		this.ratings = new LinkedHashMap<String, Map<String, String>>();
		this.scores = new LinkedHashMap<String, Map<String, Double>>();
		this.finalQuantRatings = new LinkedHashMap<String, String>();
		this.finalQuantScores = new LinkedHashMap<String, Double>();
		this.finalRatings = new LinkedHashMap<String, String>();
		this.finalScores = new LinkedHashMap<String, Double>();
		// The table must exist before setWeightsTotal writes the totals into it.
		setFinalRatingTable();
		setWeightsTotal();
		this.ratingList = new String[] { "Aaa", "Aa", "A", "Baa", "Ba", "B", "Caa", "Ca" };
		
		// Initialise calculators
		
		this.matrixStatsCalculator = new MatrixStatsCalculator();
	}
	
	// Run model
	
	public void run(ICalculatorMetrics calculatorMetrics, Map<String, String> qualitativeRatings, Map<String, Integer[]> scenarios) {

		// Initialise scenario indices
		
		this.scenarios = scenarios;
		
		// Extract metric and ratio calculations
		
		this.calculatorMetrics = calculatorMetrics;
		this.dates = calculatorMetrics.getDates();
		// The calculator's own periods are saved before the next line replaces them with the
		// scenario names, so getPeriods returns the original periods.
		this.periods = calculatorMetrics.getPeriods();
		calculatorMetrics.setPeriods(new ArrayList<String>(scenarios.keySet()));
		Map<String, IMetric> metrics = calculatorMetrics.getMetrics();
		Map<String, IRatio> ratios = calculatorMetrics.getRatios();
		
		// Calculate metric and ratio average values for each scenario
		
		for (String key: scenarios.keySet()) {
			Integer[] period = scenarios.get(key);
			for (IMetric metric : metrics.values()) {
				// Scenario periods are 1-based and are turned into 0-based indices here.
				metric.setValuesPeriodAvg(key, period[0] - 1, period[1] - 1);
			}
			for (IRatio ratio : ratios.values()) {
				for (IAccount child: ratio.getChildList()) {
					if (!metrics.containsKey(child.getId())){ // child is not a metric, so its averages are set here
						child.setValuesPeriodAvg(key, period[0] - 1, period[1] - 1);
					}
				}
			}
			// Ratios are averaged only after every metric and every non-metric child has its
			// average for this scenario.
			for (IRatio ratio: ratios.values()) {
				ratio.setValuesPeriodAvg();
			}
		}

		// Set quantitative factor ratio links
		
		for (String id : quantitativeFactors.keySet()) {
			// A factor with no ratio of the same id keeps a null ratio; getScenarioRatios then
			// gives it NaN, which leads to grid level -1 and an empty grade.
			if (ratios.containsKey(id)) {
				IRatio ratio = ratios.get(id);
				quantitativeFactors.get(id).setRatio(ratio);
			}
		}
		
		// Calculate model ratings and scores by scenario
		
		setQuantitativeRatings();
		
		// Set qualitative factor ratings
		
		for (String id : qualitativeRatings.keySet()) {
			String rating = qualitativeRatings.get(id);
			// Every id in qualitativeRatings has to exist among the qualitative factors.
			qualitativeFactors.get(id).setRating(rating);
		}
		
		// Calculate final ratings and scores
		
		setFinalRatings();
	}

	public String getModelName() {
		return modelName;
	}
	
	public Map<String, FactorQuantitative> getQuantitativeFactors() {
		return quantitativeFactors;
	}

	public Map<String, FactorQualitative> getQualitativeFactors() {
		return qualitativeFactors;
	}

	public Map<String, Map<String, String>> getRatings() {
		return ratings;
	}

	public Map<String, Map<String, Double>> getScores() {
		return scores;
	}

	public Map<String, String> getFinalQuantRatings() {
		return finalQuantRatings;
	}

	public Map<String, Double> getFinalQuantScores() {
		return finalQuantScores;
	}

	public Map<String, String> getFinalRatings() {
		return finalRatings;
	}

	public Map<String, Double> getFinalScores() {
		return finalScores;
	}

	public Map<String, Map<String, Integer>> getRatingIndices() {
		return ratingIndices;
	}

	public Object[][] getFinalRatingTable() {
		return finalRatingTable;
	}

	public String[] getRatingList() {
		return ratingList;
	}

	public List<Date> getDates() {
		return dates;
	}

	public List<String> getPeriods() {
		return periods;
	}

	public ICalculatorMetrics getCalculatorMetrics() {
		return calculatorMetrics;
	}

	/**
	 * Rows follow the map's iteration order; quantitative rows show the factor id, qualitative
	 * rows show the name.
	 */
	public Object[][] getFactorTable(boolean isQuant) {
		if (isQuant) {
			int n = quantitativeFactors.size();
			Object[][] out = new Object[n][3];
			int i = 0;
			for (FactorQuantitative factor: quantitativeFactors.values()) {
				out[i][0] = factor.getId();
				out[i][1] = factor.getWeight();
				out[i][2] = factor.getWeightAdj();
				i++;
			}
			return out;
		} else {
			int n = qualitativeFactors.size();
			Object[][] out = new Object[n][3];
			int i = 0;
			for (FactorQualitative factor: qualitativeFactors.values()) {
				out[i][0] = factor.getName();
				out[i][1] = factor.getWeight();
				out[i][2] = factor.getWeightAdj();
				i++;
			}
			return out;
		}
	}
	
	// Match factor values to grid levels
	
	private Map<String, Integer> matchGridValue(Map<String, Double> values) {
		Map<String, Integer> matches = new LinkedHashMap<String, Integer>();
		for (String id: values.keySet()) {
			if (quantitativeFactors.containsKey(id)) {
				Double value = values.get(id);
				FactorQuantitative factor = quantitativeFactors.get(id);
				// Double.equals treats NaN as equal to NaN (== would not), so a missing ratio is
				// given -1 instead of being matched against the grid.
				int index = value.equals(Double.NaN) ? -1 : factor.matchGridValue(value);
				matches.put(id, index);
			}
		}
		return matches;
	}
	
	// Initialise final rating table with ratings and weights
	
	private void setFinalRatingTable() {
		finalRatingTable = new Object[3][4];
		finalRatingTable[0] = new Object[] {0d, 0d, 0d, ""}; // quant weight and rating
		finalRatingTable[1] = new Object[] {0d, 0d, 0d, ""}; // qual weight and rating
		// The final row starts with weights of 1; setWeightsTotal overwrites them straight after.
		finalRatingTable[2] = new Object[] {1d, 1d, 0d, ""}; // final weight and rating
	}
	
	// Calculate total weights for rating factors
	
	private void setWeightsTotal() {
		// Sums base and adjusted weights for each factor kind. For example, quantitative adjusted
		// weights 0.2 and 0.3 with a qualitative 0.5 give 0.5, 0.5 and a final adjusted total of
		// 1.0.
		Double wQuantTot = 0d;
		Double wQuantAdjTot = 0d;
		for (String id: quantitativeFactors.keySet()) {
			FactorQuantitative factor = quantitativeFactors.get(id);
			wQuantTot = wQuantTot + factor.getWeight();
			wQuantAdjTot = wQuantAdjTot + factor.getWeightAdj();
		}
		finalRatingTable[0][0] = wQuantTot; 
		finalRatingTable[0][1] = wQuantAdjTot;

		Double wQualTot = 0d;
		Double wQualAdjTot = 0d;
		for (String id: qualitativeFactors.keySet()) {
			FactorQualitative factor = qualitativeFactors.get(id);
			wQualTot = wQualTot + factor.getWeight();
			wQualAdjTot = wQualAdjTot + factor.getWeightAdj();
		}
		finalRatingTable[1][0] = wQualTot; 
		finalRatingTable[1][1] = wQualAdjTot; 

		finalRatingTable[2][0] = wQuantTot + wQualTot;
		finalRatingTable[2][1] = wQuantAdjTot + wQualAdjTot;
	}
	
	// Extract scenario average ratios
	
	private Map<String, Double> getScenarioRatios(String key) {
		Map<String, Double> ratios = new LinkedHashMap<String, Double>();
		for (String id: quantitativeFactors.keySet()) {
			FactorQuantitative factor = quantitativeFactors.get(id);
			IRatio ratio = factor.getRatio();
			if (ratio != null) { // ratio was calculated
				Double value = ratio.getValuesPeriodAvg(key);
				ratios.put(id, value);
			} else { // ratio was not calculated - set NaN
				ratios.put(id, Double.NaN);
			}
		}
		return ratios;
	}
	
	// Calculate quantitative ratings
	
	private void setQuantitativeRatings() {
		for (String key: scenarios.keySet()) {
			// Per-scenario maps are created only once, so a later run writes into the same rating
			// and score maps, while the index map is replaced.
			if (!ratings.containsKey(key)) ratings.put(key, new LinkedHashMap<String, String>());
			if (!scores.containsKey(key)) scores.put(key, new LinkedHashMap<String, Double>());
			if (!ratingIndices.containsKey(key)) ratingIndices.put(key, new LinkedHashMap<String, Integer>());
			Map<String, String> _ratings = ratings.get(key); 
			Map<String, Double> _scores = scores.get(key);
			Map<String, Double> _ratios = getScenarioRatios(key);
			Map<String, Integer> _indices = matchGridValue(_ratios);
			ratingIndices.put(key, _indices);
			for (String id: _indices.keySet()) {
				Integer _index = _indices.get(id);
				String _rating = _index < 0 ? "" : ratingList[_index];
				// Level -1 gives an empty grade and a NaN score; any other level is turned into a
				// score through scoreMap.
				Double _score = _index < 0 ? Double.NaN : scoreMap.get(_rating);
				_ratings.put(id, _rating);
				_scores.put(id, _score);
			}
		}
	}

	// Calculate final ratings
	
	private void setFinalRatings() {
		List<Double> scoreList = new ArrayList<Double>();
		Double wQuantAdjTot = (Double) finalRatingTable[0][1];
		// quantitative
		for (String key: scores.keySet()) {
			Map<String, Double> _scores = scores.get(key);
			Double score = 0d;
			for (String id: _scores.keySet()) {
				FactorQuantitative factor = quantitativeFactors.get(id);
				Double _score = _scores.get(id);
				Double _weight = factor.getWeightAdj();
				// Weighted average using the adjusted weights. For example, scores 1 and 3 with
				// weights 0.2 and 0.3 (total 0.5) give 0.4 + 1.8 = 2.2; a single NaN factor score
				// makes the scenario score NaN.
				score += _score * _weight / wQuantAdjTot;
			}
			String rating = getRating(score);
			finalQuantScores.put(key, score);
			finalQuantRatings.put(key, rating);
			scoreList.add(score);
		}
		// quantitative average over scenarios
		Double scoreQuant = matrixStatsCalculator.mean_x(scoreList);
		String ratingQuant = getRating(scoreQuant);
		// A NaN score is shown in the table as an empty string.
		finalRatingTable[0][2] = scoreQuant.equals(Double.NaN) ? "" : scoreQuant;
		finalRatingTable[0][3] = ratingQuant;
		// qualitative
		Double scoreQual = 0d;
		Double wQualAdjTot = (Double) finalRatingTable[1][1];
		for (String id: qualitativeFactors.keySet()) {
			FactorQualitative factor = qualitativeFactors.get(id);
			// The factor's grade string is turned into a score through scoreMap.
			Double _score = scoreMap.get(factor.getRating());
			Double _weight = factor.getWeightAdj();
			scoreQual += _score * _weight / wQualAdjTot;
		}
		String ratingQual = getRating(scoreQual);
		finalRatingTable[1][2] = scoreQual.equals(Double.NaN) ? "" : scoreQual;
		finalRatingTable[1][3] = ratingQual;
		// total
		Double scoreFinal = (scoreQuant * wQuantAdjTot + scoreQual * wQualAdjTot) / (wQuantAdjTot + wQualAdjTot);
		String ratingFinal = getRating(scoreFinal);
		finalRatingTable[2][2] = scoreFinal.equals(Double.NaN) ? "" : scoreFinal;
		finalRatingTable[2][3] = ratingFinal;
		// by scenario 
		for (String key: scores.keySet()) {
			// Each scenario's final score pairs that scenario's quantitative score with the single
			// qualitative score.
			scoreQuant = finalQuantScores.get(key);
			scoreFinal = (scoreQuant * wQuantAdjTot + scoreQual * wQualAdjTot) / (wQuantAdjTot + wQualAdjTot);
			ratingFinal = getRating(scoreFinal);
			finalScores.put(key, scoreFinal);
			finalRatings.put(key, ratingFinal);
		}
	}
	
	// Get model rating by score: first score threshold not below the score, else the last one
	
	private String getRating(Double score) {
		// The result depends on the map's iteration order, so thresholds need to be ascending. For
		// example, with 1.5 mapped to Aa and 2.5 to A, the score 2.2 gives A. A NaN score never
		// passes the test, so it gets the last grade, and an empty map gives an empty string.
		String rating = "";
		for (Double xi : finalScoreMap.keySet()) {
			rating = finalScoreMap.get(xi);
			if (score <= xi) break;
		}
		return rating;
	}
	
}
