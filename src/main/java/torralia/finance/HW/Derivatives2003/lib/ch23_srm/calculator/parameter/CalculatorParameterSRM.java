/*
 * Base estimator for short-rate model parameters from a sample of rates and a term structure keyed
 * by tenor. getInstance picks the Vasicek or CIR subclass by model name. estimate runs the
 * volatility, drift and mean-reversion hooks in that order; here volatility does nothing, drift is
 * zero for each tenor and mean reversion is zero. setParameters can instead supply values
 * directly. sigma and interpolate are helpers for subclasses.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator.parameter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.NameSRM;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.parameter.ICalculatorParameterSRM;

import jkr.core.utils.data.CollectionUtils;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;

public class CalculatorParameterSRM<N extends IStateShortRate>
	implements ICalculatorParameterSRM<N> {

/*-----------------parameters-----------------*/
	protected IMatrixCalculator mtrxCalculator;
	protected IMatrixStatsCalculator statsCalculator;
	
	/**
	 * Stays null until estimate or setParameters sets it.
	 */
	protected Double volatility;
	protected Double meanReversion;

	protected List<Double> volatilitySeries;
	protected Map<Double,Double> drift;
	
	/**
	 * Minimum number of observations before sigma starts emitting values.
	 */
	protected Integer nmin = 20;

/*-----------------constructors-----------------*/

	public CalculatorParameterSRM() {
		 volatilitySeries = new ArrayList<Double>();
		 drift = new LinkedHashMap<Double,Double>();
		 meanReversion = 0.;
		 mtrxCalculator = new MatrixCalculator();
		 statsCalculator = new MatrixStatsCalculator();
	}
	
	public static <N extends IStateShortRate> ICalculatorParameterSRM<N> getInstance(String model) 
	{
		NameSRM _model = NameSRM.getNameSRM(model);
		// The plain and HW variants share an estimator, and an unrecognised name returns null.
		switch (_model) {
		case Vasicek:
			return new CalculatorParameterVasicek<N>();
		case CIR:
			return new CalculatorParameterCIR<N>();
		case HW_Vasicek:
			return new CalculatorParameterVasicek<N>();
		case HW_CIR:
			return new CalculatorParameterCIR<N>();
		default:
			return null;
		}
	}
	
/*-----------------methods-----------------*/
	
	@Override
	public void setParameters(Map<String, Object> params) 
	{
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				// Values must be Number except mu, which must be a tenor-to-drift map; other types
				// throw ClassCastException, and unknown keys are ignored.
				if (key.equals("sigma")) {
					this.volatility = ((Number)value).doubleValue();
					continue;
				} else if (key.equals("alpha")) {
					this.meanReversion = ((Number)value).doubleValue();
					continue;
				} else if (key.equals("mu")) {
					this.drift = (Map<Double,Double>)value;
					continue;
				} else if (key.equals("nmin")) {
					this.nmin = ((Number)value).intValue();
				}
			}
		}
	}
	
	@Override
	public void estimate(List<Double> sample
			, Map<Double,Double> termStructure)
	{
		// Volatility runs first because the Vasicek drift reads the volatility field.
		volatility(sample, termStructure);
		drift(sample, termStructure);
		meanReversion(sample, termStructure);
	}
	
	@Override
	public Double getVolatility() { return volatility; }
	
	@Override
	public List<Double> getVolatilitySeries() { return volatilitySeries; }

	@Override
	public Double getMeanReversion() { return meanReversion; }
	
	@Override
	public Map<Double,Double> getDrift() {	return drift; }
	
	
/*-----------------auxiliary methods-----------------*/
	
	protected void volatility(List<Double> sample
			, Map<Double,Double> termStructure)
	{
		
	}

	protected void volatilitySeries(List<Double> sample
			, Map<Double,Double> termStructure)
	{
		
	}
	
	protected void drift(List<Double> y
			, Map<Double,Double> termStructure)
	{
		//. initial drift
		for (Double t : termStructure.keySet())	
			drift.put(t, 0.);
	}
	
	protected void meanReversion(List<Double> sample
			, Map<Double,Double> termStructure) 
	{
		meanReversion = 0.;
	}
	
	/**
	 * Expanding-window standard deviation of the demeaned series, emitted only from the nmin-th
	 * point on. For example, 25 points with nmin 20 give 6 values. Demeaned [1, -1] gives 1 at n=1
	 * and sqrt(2/2)=1 at n=2.
	 */
	protected List<Double> sigma(List<Double> dy, int nmin)
	{
		Double avdy = statsCalculator.mean_x(dy);
		dy = mtrxCalculator.linsum_x(1., dy, -avdy);
		List<Double> std = new ArrayList<Double>();
		Double vari = 0.; int ni = 0;
		for (Double dyi : dy) {
			ni++;
			vari += dyi * dyi;
			Double stdi = Math.sqrt(vari / ni);
			if (ni >= nmin)
				std.add(stdi);
		}
		return std;
	}
	
	protected Double interpolate(Map<Double,Double> values
			, Double t)
	{
		List<Double> tenors = new ArrayList<Double>(values.keySet());
		// An exact tenor match is returned as is; otherwise neighbour weights, keyed by index into
		// the tenor list, blend the neighbouring values.
		Double yield = values.get(t);
        if (yield == null) {
        	Map<Integer,Double> match = CollectionUtils.searchNumericNeighborWeight(t
            		, tenors);
        	//. average
        	yield = 0.;
        	for (int i : match.keySet()) {
        		Double wi = match.get(i);
        		Double yi = values.get(tenors.get(i));
        		// A missing neighbour value becomes NaN, so the blended result is NaN rather than
        		// silently partial.
        		yield += wi * (yi == null ? Double.NaN : yi);
        	}    			
    		return yield;
        }
        return yield;
	}
	
}
