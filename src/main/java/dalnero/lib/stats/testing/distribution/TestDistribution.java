/*
 * Base for goodness-of-fit tests of a sample against a one-dimensional distribution, holding the
 * result state that subclasses fill in runTest. Subclasses call sortSample first, which sets n and
 * the stored sample, then compute the p-value from the sorted copy.
 */
package dalnero.lib.stats.testing.distribution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

import dalnero.iLib.stats.testing.distribution.ITestDistribution;
import dalnero.iLib.stats.testing.distribution.TestDistributionType;

public abstract class TestDistribution implements ITestDistribution{

	protected int n;
	protected List<Double> sample;

	protected Double pvalue;
	
	protected IDistributionR1 testedDistribution;

	protected TestDistributionType type = TestDistributionType.UNDEF;
	
	@Override
	public List<Double> getSample() {
		return sample;
	}

	@Override
	public Double getPvalue(){
		return pvalue;
	}

	@Override
	public IDistributionR1 getTestedDistribution() {
		return testedDistribution;
	}

	@Override
	public TestDistributionType getType() {
		return type;
	}
	
	/**
	 * Returns null for any type other than the two handled cases, including UNDEF.
	 */
	public static ITestDistribution newInstance(TestDistributionType type){
		switch (type) {
		case PEARSONCHI2: return new TestPearsonChi2();
		case KOLMOGOROVSMIRNOV: return new TestKolmogorovSmirnov();
		default:
			break;
		}
		return null;
	}
	
	protected List<Double> sortSample(List<Double> sample){
		this.n = sample.size();
		this.sample = sample;
		
		// Sorting a separate list leaves the caller's list, which getSample returns, in its
		// original order.
		List<Double> _sample = new ArrayList<>();
		for(Double xi : sample){
			_sample.add(xi);
		}
		Collections.sort(_sample);
		
		return _sample;
		
	}
	
}
