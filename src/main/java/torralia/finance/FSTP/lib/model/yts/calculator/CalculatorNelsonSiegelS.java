package torralia.finance.FSTP.lib.model.yts.calculator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;

/**
 * Runs a chain of Nelson-Siegel fits on shrinking data, dropping the observation with the largest
 * absolute residual after each fit; accessors for the current fit delegate to the selected step.
 */
public class CalculatorNelsonSiegelS extends CalculatorNelsonSiegel {

	//---------------------------------------------------------------------------------------------	
	//ATTRIBUTES: 
	//---------------------------------------------------------------------------------------------

	protected List<Integer> indexExcluded = new ArrayList<>() ;					// original indices of excluded observations
	protected List<Double> resExcluded = new ArrayList<>() ;					// absolute residuals of excluded observations	
	protected Map<Integer, Integer> indexMapping = new LinkedHashMap<>() ;							// index mapping
	
	// current regression step:
	protected int indexMaxResiduals ;
	
	// Regression (steps):
	protected CalculatorNelsonSiegel calculator ;
	protected List<CalculatorNelsonSiegel> calculators = new ArrayList<>() ;
	
	protected IMatrixStatsCalculator matrixStatsCalculator = new MatrixStatsCalculator() ;

	//---------------------------------------------------------------------------------------------	
	//CONSTRUCTORS: 
	//---------------------------------------------------------------------------------------------
	
	// empty
	public CalculatorNelsonSiegelS() {
		super() ;
	}
	
	//---------------------------------------------------------------------------------------------
	//METHODS: 
	//---------------------------------------------------------------------------------------------
	
	// COMPUTATION: ----------------------------------------------------------------------
	
	// run calculation: sequence of NS-regressions, removing the largest outlier after each step:
	public void run(List<Double> tenors, List<Double> yields, String method, int outlierIterations) { 
		
		// clear all members
		this.clear();		
		// Keys and values are 1-based, so position i of the current series maps to original
		// observation i before any removal.
		for(int i=1; i<=yields.size(); i++) {
			indexMapping.put(i, i);
		}
		
		// perform regression
		for(int i=0; i<=outlierIterations; i++) {
			
			// NS-regression
			calculator = new CalculatorNelsonSiegel() ;
			// set constraints
			calculator.setAlphaRange(alphaMin, alphaMax, alphaDelta);
			// Each step gets a fresh calculator carrying this object's alpha range and yield
			// constraints, so every step is fitted under the same settings.
			calculator.setYieldsConstraint(yieldShortTerm, yieldMediumTerm, yieldLongTerm);
			
			// run
			calculator.run(this.copy(tenors), this.copy(yields), method) ;	
			
			// select & remove outlier
			if(i<outlierIterations) {
				// Only steps that remove an outlier are stored in calculators; the last fit, made
				// after outlierIterations removals, stays only in calculator.
				List<Double> residuals = calculator.getResiduals() ;
				
				// detect & add index of maximum residual (absolute value)
				indexMaxResiduals = matrixStatsCalculator.argmaxabs_x(residuals) + 1;
				// argmaxabs_x is 0-based while removeObs and indexMapping use 1-based positions,
				// hence the +1 and -1 here.
				Double resMax = residuals.get(indexMaxResiduals-1) ;
				
				// store found regression
				calculators.add(calculator) ;					
				
				// remove residual from original series
				this.removeObs(tenors, yields, indexMaxResiduals, resMax) ; 
			}
		}	
	}
	
	// set calculator: 
	public void setCalculator(int index) {
		// Index is clamped to the stored steps, e.g. with 3 steps index 7 selects step 2 and -1
		// selects step 0; with none stored, calculator is left unchanged.
		if(calculators.size()>0) {
			int i = Math.max(0, Math.min(index , calculators.size()-1)) ;
			calculator = calculators.get(i) ;
		}
	}
	
	// get members: -----------------------------------------------------------------------

	// get original indices of excluded observations
	public List<Integer> getIndexExcluded() {
		// Lists are in removal order, so entry k of indexExcluded and resExcluded belongs to the
		// step stored at position k of calculators.
		return indexExcluded ;
	}
	
	// get absolute residuals of excluded observations
	public List<Double> getResExcluded() {
		return resExcluded ;
	}
	
	// get index mapping: mapped index -> original index
	public Map<Integer, Integer> getIndexMapping() {
		// Keys are 1-based positions in the current reduced series, values the 1-based original
		// positions.
		return indexMapping ;
	}
	
	//---------------------------------------------------------------------------------------------
	// NS-parameters:
	//---------------------------------------------------------------------------------------------
	
	// get short-term yield:
	public List<Double> getYieldsShortTerm() {
		List<Double> yields = new ArrayList<>();
		for(CalculatorNelsonSiegel calc : calculators) {
			List<Double> coeffs = calc.getCoefficients() ;
			// Sum of coefficients 1 and 2 per stored step; steps are in calculators order, so the
			// final unstored fit is not included.
			Double y = coeffs.get(1) + coeffs.get(2) ;
			yields.add(y) ;			
		}
		return yields ;
	}
	
	// get long-term yield:
	public List<Double> getYieldsLongTerm() {
		List<Double> yields = new ArrayList<>();
		for(CalculatorNelsonSiegel calc : calculators) {
			List<Double> coeffs = calc.getCoefficients() ;
			// Coefficient 1 alone per stored step, in the same order as getYieldsShortTerm.
			Double y = coeffs.get(1) ;
			yields.add(y) ;			
		}
		return yields ;
	}
	
	//---------------------------------------------------------------------------------------------
	// get members of current regression: 
	//---------------------------------------------------------------------------------------------
	
	// get coeffs:
	@Override
	public List<Double> getCoefficients() {
		// Throws if run has not been called, since calculator is then still unset.
		return calculator.getCoefficients() ;
	}
	
	// get yields fitted:
	@Override
	public List<Double> getYieldsFitted() {
		return calculator.getYieldsFitted() ;
	}
	
	// get residuals:
	@Override
	public List<Double> getResiduals() {
		return calculator.getResiduals() ;
	}
	
	// get tenors:
	@Override
	public List<Double> getTenors() {
		return calculator.getTenors() ;
	}
	
	// get yields:
	@Override
	public List<Double> getYields() {
		return calculator.getYields() ;
	}
	
	// get r2:
	@Override
	public Map<Double, Double> getR2() {
		return calculator.getR2() ;
	}

	// get alpha:
	@Override
	public Double getAlpha() {
		return calculator.getAlpha() ;
	}

	// get level:
	@Override
	public Double getLevel() {
		return calculator.getLevel() ;
	}		
	
	// get slope:
	@Override
	public Double getSlope() {
		return calculator.getSlope() ;
	}	
	
	// get curvature:
	@Override
	public Double getCurvature() {
		return calculator.getCurvature() ;
	}
	
	//---------------------------------------------------------------------------------------------
	// Support methods: 
	//---------------------------------------------------------------------------------------------	
	
	// clear 
	@Override
	protected void clear() {
		// calculator is not reset here, so it keeps pointing at the previous run's fit until the
		// next run replaces it.
		indexExcluded.clear() ;
		resExcluded.clear() ;
		indexMapping.clear() ;
		calculators.clear() ;
	}
	
	// remove residual:
	protected void removeObs(List<Double> tenors, List<Double> yields, int index, Double res) {
		
		// Removes from the caller's lists in place; each fit is made on copies so the fitted
		// calculator keeps the series it was run on.
		tenors.remove(index-1) ;
		yields.remove(index-1) ;
		
		// Original index is looked up before the mapping is rebuilt, since rebuilding renumbers
		// the keys.
		int originalIndex = indexMapping.get(index) ;
		indexExcluded.add(originalIndex);
		resExcluded.add(Math.abs(res));
		
		// shift index ----------
		Map<Integer, Integer> newMapping = new LinkedHashMap<>();
        // Positions after the removed one move down by one: removing position 2 from
        // {1->1,2->2,3->3} gives {1->1,2->3}.
        for(int i : indexMapping.keySet() ) {
            int mapped = indexMapping.get(i);
            if (i != index) {
                newMapping.put(i < index ? i : i-1, mapped);
            }
		}	
		
		indexMapping = newMapping ;	
	}
	
	// copy
	protected List<Double> copy(List<Double> x) {
		List<Double> result = new ArrayList<>() ;
		for(Double xi : x) {
			result.add(xi);
		}
		return result;
	}
	
}
