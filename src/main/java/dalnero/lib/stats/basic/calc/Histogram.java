/*
 * Bins a sorted copy of a sample into equal-width bins and scales the counts to a density, with a
 * normal curve available for comparison. setSample drives the whole computation: it picks the bin
 * count from the current rule, then countData fills bins, centers and the bin size. Bounds and a
 * user bin count therefore take effect only when set before setSample, and getters return the
 * results of the last setSample call. Statistics for the rules and the normal fit come from the
 * matrix stats calculator.
 */
package dalnero.lib.stats.basic.calc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.basic.calc.HistType;
import dalnero.iLib.stats.basic.calc.IHistogram;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;

public class Histogram implements IHistogram {

	private List<Double> x;
	private List<Double> binCenters, binFrequencies, normfit;
	private int numBins;
	private double binSize;
	private double xmin, xmax;
	private double xminBound, xmaxBound;
	private HistType type;
	
	private IMatrixStatsCalculator matrixStatsCalculator;
	
	/**
	 * Constructor
	 */
	public Histogram() {
				
		type = HistType.FREEMANDIACONIS;
		xminBound = Double.NEGATIVE_INFINITY;
		xmaxBound = Double.POSITIVE_INFINITY;
		
		matrixStatsCalculator = new MatrixStatsCalculator();
	}
	
	/**
	 * Constructor
	 * @param x sample
	 */
	public Histogram(List<Double> x) {		
		
		this();
		setSample(x);
	}

	@Override
	public void setSample(List<Double> x) {
		
		this.x = new ArrayList<>();
		for (Double xi : x) this.x.add(xi);
		// Sorting keeps the copy ordered for the percentile and min/max calls, and the caller's
		// list is left untouched.
		Collections.sort(this.x);
		
		// With type USER the count set earlier by setNumBins(int) is kept.
		setNumBins(type);
		countData();
	}
	
	@Override
	public void setSampleStats(IMatrixStatsCalculator matrixStatsCalculator) {
		
		this.matrixStatsCalculator = matrixStatsCalculator;
	}

	@Override
	public void setBounds(Double xminBound, Double xmaxBound) {
		
		this.xminBound = xminBound;
		this.xmaxBound = xmaxBound;
	}

	@Override
	public void setNumBins(int numBins) {
		
		this.numBins = numBins;
		// Switching to USER makes later setSample calls keep this count instead of recomputing it.
		this.type = HistType.USER;
	}
	
	@Override
	public void setNumBins(HistType method) {
		
		type = method;
		if (type.equals(HistType.USER)) return;
		
		// x must already be set, since every rule reads its size or statistics.
		double n = x.size();
		double d  = 0;
		
		switch (type) {
		
		case SCOTT:
			double binSize2 = 3.5 * Math.sqrt(matrixStatsCalculator.variance_x(x)) * Math.pow(n, - 1.0 / 3);
			d = (matrixStatsCalculator.max_x(x) - matrixStatsCalculator.min_x(x)) / binSize2;
			break;
		case STURGES:
			// Example: n = 100 gives log2(100) + 1, about 7.64, rounded up to 8 bins.
			d = Math.log(n) / Math.log(2.0) + 1;
			break;
		case FREEMANDIACONIS:
			binSize2 = 2.0 * (matrixStatsCalculator.percentile_x(x, 0.75) - matrixStatsCalculator.percentile_x(x, 0.25)) 
					* Math.pow(n, - 1.0 / 3);
			d = (matrixStatsCalculator.max_x(x) - matrixStatsCalculator.min_x(x)) / binSize2;
			// A zero interquartile range with a nonzero spread falls back to the Sturges count.
			if (Double.isInfinite(d)) d = Math.log(n) / Math.log(2.0) + 1;
			break;
		default:
			return;
		}
		
		// A NaN or non-positive d casts to 0 or less, so at least one bin is always kept.
		this.numBins = Math.max(1, (int)Math.ceil(d));
	}
	
	@Override
	public double getXmin() {
		
		return xmin;
	}
	
	@Override
	public double getXmax() {
		
		return xmax;
	}
	
	@Override
	public List<Double> getNormFit(boolean normalized) {
		
		normfit = new ArrayList<Double>();
		
		double mean = matrixStatsCalculator.mean_x(x);
		double sigma = matrixStatsCalculator.stdev_x(x);
		double pi, dx;
		int i=0, n = binCenters.size();
		Double _xi, xi_;
		
		// Normal density at each center from the sample mean and standard deviation. When
		// normalized, each value is scaled by half the distance between its neighbours: with equal
		// spacing w that is w for inner bins and w / 2 for the two end bins, which use themselves
		// as the missing neighbour.
		for (Double xi : binCenters) {
			pi = 1.0/(Math.sqrt(2.0 * Math.PI) * sigma)
					* Math.exp(-(xi - mean) * (xi - mean) / (2.0 * sigma * sigma));
			if (!normalized)
				normfit.add(pi);
			else {
				_xi = (i == 0 ? xi : binCenters.get(i - 1));
				xi_ = (i == n - 1 ? xi : binCenters.get(i + 1));
				dx = Math.abs((xi_ - _xi) / 2.0);				
				normfit.add(pi * dx);
			}
			i++;
		}

		return normfit;
	}
	
	@Override
	public List<Double> getBinCenters() {
		
		return binCenters;
	}

	@Override
	public List<Double> getBinFrequencies(boolean normalized) {
		
		// Raw values are densities already divided by binSize * n; normalizing divides by their
		// sum so the list adds up to 1.
		if (!normalized) return binFrequencies;
		
		List<Double> freq = new ArrayList<>();
		Double S = matrixStatsCalculator.sum_x(binFrequencies);
		
		for (Double fi : binFrequencies) freq.add(fi.doubleValue() / S.doubleValue());
		
		return freq;
	}
	
	@Override
	public double getBinSize() {
		
		return binSize;
	}
	
	@Override
	public int getNumBins() {
		
		return numBins;
	}

	private void countData () {
		
		binCenters = new ArrayList<Double>();
		binFrequencies = new ArrayList<Double>();
		
		double n = x.size();
		
		xmin = x.get(0);
		xmax = x.get(0);
		for (Double xi : x) {
			xmin = Math.min(xmin, xi);
			xmax = Math.max(xmax,  xi);
		}
		// Bounds only narrow the binned range; values beyond them stay in the sample and, with
		// more than one bin, are counted in the first or last bin.
		xmin = Math.max(xmin,  xminBound);
		xmax = Math.min(xmax,  xmaxBound);
		binSize = (xmax - xmin)/numBins;
		
		// widen the range by a quarter bin on each side
		double delta = binSize/4.0;
		// Example: xmin 0, xmax 8 and 4 bins give binSize 2 and delta 0.5, so the range becomes
		// -0.5 to 8.5 and binSize 2.25.
		double xminBin = xmin - delta;                                            
		double xmaxBin = xmax + delta; 
		binSize = (xmaxBin - xminBin)/numBins;
		
		// binCenters hold left edges while counting: -0.5, 1.75, 4.0 and 6.25 in the example
		// above.
		for (int i=0; i<numBins; i++) {
			binCenters.add(xminBin + i * binSize);
			binFrequencies.add(0.0);
		}
		
		// Each value lands in bin j - 1 for the first left edge j it does not exceed, and in the
		// last bin when it lies beyond the last left edge; a value equal to an edge goes to the
		// bin below it.
		for (Double xk : x) {
			for (int j=1; j<numBins; j++) {
				if (xk > binCenters.get(j)) continue;
				binFrequencies.set(j-1, binFrequencies.get(j-1) + 1.0);
				break;
			}
			if (xk > binCenters.get(numBins-1))
				binFrequencies.set(numBins-1, binFrequencies.get(numBins-1) + 1.0);
		}
		
		// Counts become densities and edges shift half a bin to centers: 0.625, 2.875, 5.125 and
		// 7.375 in the example.
		for (int i=0; i<numBins; i++) {
			binFrequencies.set(i, binFrequencies.get(i) / (binSize * n));
			binCenters.set(i, xminBin + (i + 0.5) * binSize);
		}
	}
}
