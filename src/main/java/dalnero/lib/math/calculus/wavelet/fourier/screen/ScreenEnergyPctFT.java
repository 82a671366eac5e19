package dalnero.lib.math.calculus.wavelet.fourier.screen;

import java.util.LinkedHashMap;
import java.util.Map;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenName;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenParamName;

/**
 * The Class ScreenEnergyPctFT.
 */
public class ScreenEnergyPctFT extends ScreenFT {

	/** The min pct level. */
	private double min_pct_level;

	/**
	 * Instantiates a new screen energy pct FT.
	 */
	public ScreenEnergyPctFT() {
		super();
		this.name = ScreenName.ENERGY_PCT.getLabel();
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#
	 * setScreenParameter(java.lang.String, java.lang.Object)
	 */
	@Override
	public void setScreenParameter(String name, Object param) {
		name = name.trim();
		if (name.equals(ScreenParamName.MIN_ENERGY_PCT.getLabel())) {
			this.min_pct_level = ((Number)param).doubleValue();
		}
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#screenSample(java.util.Map)
	 */
	@Override
	public Map<Double, ICz> screenSample(Map<Double, ICz> freqSample) {
		Map<Double, ICz> _freqSample = new LinkedHashMap<Double, ICz>();
		// If all norms are 0 (or the map is empty), ratios are NaN and nothing is kept.
		double norm_max = getMaxEnergy(freqSample);
		for (double fi : freqSample.keySet()) {
			ICz zi = freqSample.get(fi);
			double ni = zi.norm();
			// Threshold is a fraction of the largest norm; with max 10 and level 0.2, norms below
			// 2 are dropped. The default 0 keeps every finite ratio.
			if (ni / norm_max >= this.min_pct_level) {
				_freqSample.put(fi, zi);
			}
		}
		return _freqSample;
	}

	/**
	 * Gets the max energy.
	 *
	 * @param freqSample the freq sample
	 * @return the max energy
	 */
	private double getMaxEnergy(Map<Double, ICz> freqSample) {
		double norm = 0;
		for (ICz z : freqSample.values()) {
			norm = Math.max(norm, z.norm());
		}
		return norm;
	}
	
}
