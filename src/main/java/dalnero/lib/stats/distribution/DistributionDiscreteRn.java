/*
 * Discrete distribution over vector states that reuses the parent's storage, quantile and
 * sampling, but whose cdf and pdf return 0 for every point.
 */
package dalnero.lib.stats.distribution;

import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscreteRn;

public class DistributionDiscreteRn extends DistributionDiscrete<List<Double>> implements IDistributionDiscreteRn {

	public DistributionDiscreteRn(List<List<Double>> states, List<Double> pdf) {
		super(states, pdf);
	}

	@Override
	public Double cdf(List<Double> x) {
		return 0.;
	}

	@Override
	public Double pdf(List<Double> x) {
		return 0.;
	}

}
