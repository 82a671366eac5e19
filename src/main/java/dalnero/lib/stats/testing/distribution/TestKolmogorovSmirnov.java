/*
 * Tests fit by the probability integral transform. Each sorted sample value is mapped through the
 * tested distribution's cdf. The transformed values are then compared against the uniform
 * distribution on [0,1] with the commons-math Kolmogorov-Smirnov test. If the sample follows the
 * tested distribution, the transformed values are close to uniform.
 */
package dalnero.lib.stats.testing.distribution;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

import dalnero.iLib.stats.testing.distribution.ITestKolmogorovSmirnov;
import dalnero.iLib.stats.testing.distribution.TestDistributionType;

import org.apache.commons.math3.distribution.UniformRealDistribution;
import org.apache.commons.math3.stat.inference.KolmogorovSmirnovTest;

public class TestKolmogorovSmirnov extends TestDistribution implements ITestKolmogorovSmirnov {

	private UniformRealDistribution U;
	private KolmogorovSmirnovTest KS;
	
	private double[] sampleU;
	
	public TestKolmogorovSmirnov() {
		super();		
		this.KS = new KolmogorovSmirnovTest();
		this.U = new UniformRealDistribution(0.0, 1.0);
		this.type = TestDistributionType.KOLMOGOROVSMIRNOV;
	}

	@Override
	public Double runTest(IDistributionR1 distrib, List<Double> sample) {
				
		this.testedDistribution = distrib;
		List<Double> _sample = super.sortSample(sample);

		sampleU = new double[n];
		int i = 0;
		for(Double _xi : _sample){
			sampleU[i] = testedDistribution.cdf(_xi);
			i++;
		}
		
		this.pvalue = KS.kolmogorovSmirnovTest(U, sampleU);
		
		return pvalue;
	}

	/**
	 * Reads the array filled by the latest runTest, so it must be called after runTest.
	 */
	@Override
	public List<Double> getSampleUniform() {
		List<Double> _sampleU = new ArrayList<>();
		for(Double xi : sampleU){
			_sampleU.add(xi);
		}
		return _sampleU;
	}

}
