package dalnero.lib.stats.testing;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.DistributionTypeR1;
import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

import dalnero.lib.stats.distribution.calculator.CalculatorDistributionR1;
import dalnero.lib.stats.testing.distribution.TestPearsonChi2;

/** Pearson's chi-squared goodness-of-fit test, checked on bin counts worked out by hand. */
public class PearsonChi2Test {

	@Test
	public void eachValueIsCountedInTheBinItFallsInto() {
		Map<String, Double> p = new HashMap<>();
		p.put(PdfParamName.MEAN.getLabel(), 0.0);
		p.put(PdfParamName.STDEV.getLabel(), 1.0);
		IDistributionR1 normal = new CalculatorDistributionR1().getDistribution(DistributionTypeR1.NORMAL, p);
		// four equiprobable bins with edges -0.674, 0 and 0.674: one value in each, so chi2 = 0
		TestPearsonChi2 test = new TestPearsonChi2(4);
		test.runTest(normal, Arrays.asList(0.5, -1.0, 1.0, -0.5));
		assertEquals(Arrays.asList(1.0, 1.0, 1.0, 1.0), test.getActualCount());
		assertEquals(0.0, test.getChi2(), 1e-12);
	}
}
