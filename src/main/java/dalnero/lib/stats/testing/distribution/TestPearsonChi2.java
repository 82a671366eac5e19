/*
 * Runs Pearson's chi-squared test with m equal-probability bins bounded by quantiles of the tested
 * distribution, so each bin expects n/m values. The sorted sample is walked once to count values
 * per bin. The p-value is the upper tail of a chi-squared distribution.
 */
package dalnero.lib.stats.testing.distribution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionChi2;

import dalnero.iLib.stats.testing.distribution.ITestPearsonChi2;
import dalnero.iLib.stats.testing.distribution.TestDistributionType;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionChi2;

public class TestPearsonChi2 extends TestDistribution implements ITestPearsonChi2 {

	
	private int m;
	
	private Double chi2;
	private List<Double> actualCount;
	private IDistributionChi2 chi2D;
	
	public TestPearsonChi2(){
		super();
		this.m = 10;
		this.type = TestDistributionType.PEARSONCHI2;
	}
	
	public TestPearsonChi2(int m){
		super();
		this.m = m;
		this.type = TestDistributionType.PEARSONCHI2;
	}
	
	@Override
	public Double runTest(IDistributionR1 distrib, List<Double> sample) {

		this.testedDistribution = distrib;
		
		double d = 1.0 / m;
		
		actualCount = new ArrayList<>();
		
		List<Double> y = new ArrayList<>();
		double p = d;
		// There are m-1 interior boundaries at probabilities d, 2d, and so on; for m=10 they are
		// the quantiles at 0.1 through 0.9.
		for(int i = 0; i < m-1; i++){
			Double yi = testedDistribution.quantile(p);
			y.add(yi);
			p = p + d;
		}
		
		Iterator<Double> _y = y.iterator();

		List<Double> _sample = super.sortSample(sample);
		
		// null once all bin boundaries have been passed
		Double yk = _y.hasNext() ? _y.next() : null;
		
		Double ek = 0.0;
		int _m = 0;
		for(Double xi : _sample){

			// A value equal to a boundary starts the next bin, and the value that closes a bin is
			// counted in the bin it falls into.
			while(yk != null && xi >= yk){
				actualCount.add(ek);
				ek = 0.0;
				yk = _y.hasNext() ? _y.next() : null;
				_m++;
			}
			ek++;

		}
		
		// Bin _m receives the count still open after the last value, and later bins get zero, so
		// actualCount ends with m entries.
		for(int i = _m; i < m; i++){
			actualCount.add(i == _m ? ek : 0.0);
		}
		
		chi2 = 0.0;
		
		for(Double ei : actualCount){
			Double vi = (ei/n - d) * (ei/n - d);
			chi2 += vi;
		}
	
		// Multiplying by n/d gives the sum of (ei - n d)^2 / (n d); with n=100 and m=10, a bin
		// holding 13 adds 9/10 = 0.9.
		chi2 = chi2 * n / d;
		
		// Degrees of freedom are m-1 less the tested distribution's parameter count.
		int s = testedDistribution.getParameterCount();
		chi2D = new DistributionChi2(m-1-s);

		this.pvalue = 1.0 - chi2D.cdf(chi2);
		
		return pvalue;
	}

	@Override
	public Double getChi2() {
		return chi2;
	}

	@Override
	public List<Double> getActualCount() {
		return actualCount;
	}

}
