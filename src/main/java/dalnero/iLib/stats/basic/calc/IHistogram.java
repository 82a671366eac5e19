/*
 * Declares a histogram over a sample of doubles, with bounds, bin size, bin centers, frequencies
 * that can be normalized, and a normal fit.
 */
package dalnero.iLib.stats.basic.calc;

import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;

public interface IHistogram {
	
	public void setSample(List<Double> sample);

	public List<Double> getBinCenters();

	public List<Double> getBinFrequencies(boolean flagNormalized);

	public void setBounds(Double xMin, Double xMax);

	public double getBinSize();

	public void setSampleStats(IMatrixStatsCalculator sampleStats);

	/**
	 * Chooses the bin count by rule, unlike the integer overload, which sets it directly.
	 */
	public void setNumBins(HistType histType);

	public int getNumBins();

	public void setNumBins(int numBins);

	public double getXmin();

	public double getXmax();

	public List<Double> getNormFit(boolean flagNormalized);


}
