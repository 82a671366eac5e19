/*
 * Computes named summary statistics over a possibly nested sample. moment walks down the sample
 * tree. At each depth-1 sample it converts the values to doubles, picks the calculator method by
 * statistic name, and passes the result through setStatsValue, which subclasses override to wrap
 * it. moments runs several statistics and merges their per-statistic result samples with the
 * transform helper's append.
 */
package dalnero.lib.stats.sample.calculator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.sample.ISample;
import dalnero.iLib.stats.sample.ISampleValue;
import dalnero.iLib.stats.sample.calculator.ICalculatorSample;
import dalnero.iLib.stats.sample.transform.ITransformSample;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;
import dalnero.lib.stats.sample.Sample;
import dalnero.lib.stats.sample.transform.TransformSample;

/**
 * An implementation of a {@link ICalculatorSample}
 * */

public class CalculatorSample 
implements ICalculatorSample{

	// instance variables
	private ITransformSample transformSample;
	private IMatrixStatsCalculator matrixStatsCalculator;
	
	/** Default constructor */
	public CalculatorSample(){
		transformSample = new TransformSample();
		matrixStatsCalculator = new MatrixStatsCalculator();
	}

	@Override
	public <K,V> ISample<K,V> moments(ISample<K,V> sample,
			List<String> statsTypes, List<Number> statsParams) {
		ISample<K,V> moments = null;
		// Types and parameters are walked in lockstep, so statsParams needs an entry per type,
		// with null meaning no parameter. The first result becomes the accumulator and later ones
		// are appended to it; an empty statsTypes returns null.
		Iterator<Number> _statsParams = statsParams.iterator();
		for(String statsType : statsTypes){
			Number statsParam = _statsParams.next();
			// addStatsKey is true here, so each leaf result is a one-entry sample keyed by the
			// statistic name, giving each statistic its own key when appended.
			ISample<K,V> _sample = (ISample<K,V>) moment(sample, statsType,
					statsParam == null ? null : Double.valueOf(statsParam.doubleValue()),
					true);
			if(moments == null){
				moments = _sample;
				continue;
			}
			transformSample.append(moments, _sample);
		}
		return moments;
	}

	@Override
	public <K,V> Object moment(ISample<K,V> sample,
			String statsName,
			Double statsParam,
			boolean addStatsKey){
		int dim = sample.getDepth();
		// Depth 1 means the values are leaves. Deeper samples are rebuilt with the same keys, with
		// each child replaced by its recursive result, so their values must be ISamples.
		if(dim == 1){
			List<Object> values = (List<Object>) sample.getValues();
			List<Double> _values = toDouble(values);
			Double moment = moment(_values, statsName, statsParam);
			Object value = setStatsValue(moment, values);
			if(addStatsKey){
				ISample<String,Object> _sample = new Sample<String,Object>();
				// For example, "percentile" with 95.0 gives the key "percentile [95.0]", and
				// "mean" with no parameter gives just "mean".
				String key = new StringBuilder()
					.append(statsName)
					.append(statsParam == null ? "" : 
						new StringBuilder()
						.append(" [").append(statsParam).append("]")
						.toString())
					.toString();
				_sample.add(key, value);
				return _sample;				
			}
			return value;
		}
		ISample<K,Object> _sample = new Sample<K,Object>();
		Map<K,V> obsmap = sample.getValueMap();
		for(K key : obsmap.keySet()){
			ISample<K,V> value = (ISample<K,V>) obsmap.get(key);
			Object m = moment(value, statsName, statsParam, addStatsKey);
			_sample.add(key, m);
		}
		return _sample;
	}

	/**
	 * The default hook returns the bare statistic; the values are passed so an override can copy
	 * data from them.
	 */
	protected Object setStatsValue(Double moment,
			List<Object> values) {
		return moment;
	}

	// helper
	private List<Double> toDouble(List<Object> x){
		List<Double> _x = new ArrayList<Double>();
		for(Object xi : x){
			// Entries that are neither Number nor ISampleValue are dropped, so the statistic
			// covers fewer points.
			if(xi instanceof Number){
				_x.add(((Number)xi).doubleValue());
				continue;
			}else if(xi instanceof ISampleValue){
				_x.add(((ISampleValue)xi).getValue());
			}
		}
		return _x;
	}
	
	private Double moment(List<Double> x,
			String statsType,
			Double statsParam){
		// Names match ignoring case, and an unknown name yields NaN rather than an error.
		// "percentile" needs a non-null statsParam, or doubleValue throws a NullPointerException.
		if(statsType.equalsIgnoreCase("min")){
			return matrixStatsCalculator.min_x(x);
		}else if(statsType.equalsIgnoreCase("max")){
			return matrixStatsCalculator.max_x(x);
		}else if(statsType.equalsIgnoreCase("mean")){
			return matrixStatsCalculator.mean_x(x);
		}else if(statsType.equalsIgnoreCase("median")){
			return matrixStatsCalculator.median_x(x);
		}else if(statsType.equalsIgnoreCase("variance")){
			return matrixStatsCalculator.variance_x(x);
		}else if(statsType.equalsIgnoreCase("stdev")){
			return matrixStatsCalculator.stdev_x(x);
		}else if(statsType.equalsIgnoreCase("percentile")){
			return matrixStatsCalculator.percentile_x(x, statsParam.doubleValue());
		}else{
			return Double.NaN;
		}
	}
	
}
