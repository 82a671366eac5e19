/*
 * Builds principal-component and histogram objects from spreadsheet data and reads results back
 * out of them. pca sets the matrix and builds components in one call. hist sets the bin count and
 * bounds, then attaches the sample; missing bounds default to the sample mean plus or minus three
 * standard deviations from the shared calculator. get takes either object and returns a PCA field
 * chosen by key, or a histogram table.
 */
package dalnero.lib.server.xlloop.functions.stats.sample;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.core.utils.converter.TableConverter;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.basic.calc.IHistogram;
import dalnero.iLib.stats.basic.calc.IPCA;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;
import dalnero.lib.server.xlloop.functions.JMathFunctions;
import dalnero.lib.stats.basic.calc.Histogram;
import dalnero.lib.stats.basic.calc.PCA;

public class SampleCalcFunctions extends JMathFunctions {

	
	public static String KEY_OMEGA = "Omega";
	public static String KEY_EIGVALUES = "eig-values";
	public static String KEY_EIGVECTORS = "eig-vectors";
	
	public static String KEY_BIN_COUNT = "bin-count";
	public static String KEY_XMIN = "x-min";
	public static String KEY_XMAX = "x-max";
	
	/**
	 * Shared by every hist call; only its mean and standard deviation are used here.
	 */
	private static IMatrixStatsCalculator calc = new MatrixStatsCalculator();
	
	@XLFunction(
			category = "AC.stats.samplecalc",
			help="return the principal component calculator", 
			argHelp = {"x - two-dimensional list that models nxn matrix"})
	public static IPCA pca(
			List<List<Double>> X){
		IPCA pca = new PCA();
		pca.setX(X);
		// Components are built here, after the matrix is set, so the caller gets the object back
		// with nothing left to trigger.
		pca.buildComponents();
		return pca;
	}
	
	@XLFunction(
			category = "AC.stats.samplecalc",
			help="estimate sample histogram", 
			argHelp = {"x - list that models sample described by nx1 array",
				"params - parameters applied to estimate the histogram"})
	public static IHistogram hist(
			List<Double> x,
			Map<String, Object> params){
		IHistogram h = new Histogram();
		if(params.containsKey(KEY_BIN_COUNT)) {
			// A bin count that is not a Number makes the cast fail, and the empty catch ignores
			// it, so setNumBins is not called for it.
			try {
				int nbins = ((Number)params.get(KEY_BIN_COUNT)).intValue();
				h.setNumBins(nbins);
			}catch(Exception e) {
				
			}
		}
		
		double mu = calc.mean_x(x);
		double stdev = calc.stdev_x(x);
		
		// Unlike the bin count, a non-Number x-min or x-max is not caught and the cast exception
		// leaves hist. Example: mean 10 and stdev 2 with neither bound given gives bounds 4 and
		// 16.
		Double xmin = params.containsKey(KEY_XMIN) ? ((Number)params.get(KEY_XMIN)).doubleValue() : mu - 3 * stdev;
		Double xmax = params.containsKey(KEY_XMAX) ? ((Number)params.get(KEY_XMAX)).doubleValue() : mu + 3 * stdev;
		h.setBounds(xmin, xmax);
		h.setSample(x);
		return h;
	}
	
	@XLFunction(
			category = "AC.stats.samplecalc",
			help="return the sample calculator field using a given key", 
			argHelp = {"obj - sample calculator object",
				"key - reference key used to retrieve the field"})
	public static Object get(
			Object obj, 
			String key){
		
		
		// An IPCA with a key other than the three constants falls through to the final null, and
		// so does any other object type.
		if(obj instanceof IPCA) {
			IPCA pca = (IPCA) obj;
			if(key.equals(KEY_OMEGA)) {
				return pca.getOmega();
			}else if(key.equals(KEY_EIGVALUES)) {
				return pca.getEigValues();
			}else if(key.equals(KEY_EIGVECTORS)) {
				return pca.getComponents();
			}
		}else if(obj instanceof IHistogram) {
			// Bin centres, frequencies and the normal fit go in as three rows before
			// transposeList; the key argument is not consulted for histograms.
			List<List<Double>> h = new ArrayList<>();
			h.add(((IHistogram)obj).getBinCenters());
			h.add(((IHistogram)obj).getBinFrequencies(true));
			h.add(((IHistogram)obj).getNormFit(true));
			return TableConverter.transposeList(h, null);
		}
		
		return null;
	}
	
}
