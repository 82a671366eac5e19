/*
 * Draws fixed matrices of normal() values at construction, one for loss rates and one for
 * amortization rates, each sized samples by periods. Every getRates and getRatesAvg call reuses
 * these draws, so different avg and stdev inputs are applied to the same shocks.
 */
package torralia.finance.FSTP.lib.model.cmo.calculator.simulation;

import dalnero.lib.stats.basic.rng.Rng;

public class RngCMO extends Rng {
	
	private Double[][] lnLossRateSample;
	private Double[][] lnAmortRateSample;
	private int sampleCount;
	private int periodCount;

	public RngCMO(int sampleCount, int periodCount) {
		this.sampleCount = sampleCount;
		this.periodCount = periodCount;
		setRangCMO();
	}
	public Double[] getRates(Double avg, Double stdev, int i, boolean isLossRate) {
		Double[] rates = new Double[this.periodCount];
		
		int j = 0;
		for (Double lnRate : (isLossRate ? lnLossRateSample[i] : lnAmortRateSample[i])) {
			// Each rate is exp(avg + stdev * z), capped at 1. For example, avg -3, stdev 0.5 and z
			// 0 give about 0.0498.
			rates[j] = Math.min(1, Math.exp( avg + stdev * lnRate ));
			j++;
		};
		return rates;
	}
	public Double[][] getRates(Double avg, Double stdev, boolean isLossRate) {
		Double[][] rates = new Double[sampleCount][periodCount];
		for (int i=0; i<sampleCount; i++) {
			int j = 0;
			for (Double lnRate : (isLossRate ? lnLossRateSample[i] : lnAmortRateSample[i])) {
				rates[i][j] = Math.min(1, Math.exp( avg + stdev * lnRate ));
				j++;
			}
		}
		return rates;
	}
	public Double[] getRatesAvg(Double avg, Double stdev, boolean isLossRate) {
		Double[] rates = new Double[periodCount];
		for (int j=0; j<periodCount; j++) {
			rates[j] = 0.0;
		}
		// With two samples giving 0.1 and 0.3 for a period, the average is 0.2; with zero samples
		// every period stays 0.0.
		for (int i=0; i<sampleCount; i++) {
			Double[] _rates = getRates(avg, stdev, i, isLossRate);
			for (int j=0; j<periodCount; j++) {
				rates[j] += _rates[j] / sampleCount;
			}
		}
		return rates;
	}

	
	private void setRangCMO() {
		lnLossRateSample = new Double[sampleCount][periodCount];
		lnAmortRateSample = new Double[sampleCount][periodCount];
		for (int j=0; j<periodCount; j++) {
			for (int i=0; i<sampleCount; i++) {
				lnLossRateSample[i][j] = normal();
				lnAmortRateSample[i][j] = normal();
			}
		}
	}

}
