package dalnero.lib.math.calculus.wavelet.fourier.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenName;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenParamName;

/**
 * The Class ScreenEnergyMaxFT.
 */
public class ScreenEnergyMaxFT extends ScreenFT {

	/** The Class EnergyLevel. */
	private static class EnergyLevel implements Comparable<EnergyLevel> {

		/** The freq. */
		private double freq;
		
		/** The z. */
		private ICz z;
		
		/**
		 * Instantiates a new energy level.
		 *
		 * @param freq the freq
		 * @param z the z
		 */
		EnergyLevel(double freq, ICz z) {
			this.freq = freq;
			this.z = z;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 */
		@Override
		public int compareTo(EnergyLevel E) {
			// Orders by norm ascending; the sort is reversed afterwards to get largest first.
			return Double.valueOf(this.z.norm()).compareTo(Double.valueOf(E.z.norm()));
		}
	}
	
	/** The max freq num. */
	private double max_freq_num;
	
	/**
	 * Instantiates a new screen energy max FT.
	 */
	public ScreenEnergyMaxFT() {
		super();
		this.name = ScreenName.ENERGY_MAX.getLabel();
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#
	 * setScreenParameter(java.lang.String, java.lang.Object)
	 */
	@Override
	public void setScreenParameter(String name, Object param) {
		name = name.trim();
		if (name.equals(ScreenParamName.MAX_ENERGY_NUM.getLabel())) {
			this.max_freq_num = ((Number)param).doubleValue();
		}
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#screenSample(java.util.Map)
	 */
	@Override
	public Map<Double, ICz> screenSample(Map<Double, ICz> freqSample) {
		Map<Double, ICz> _freqSample = new LinkedHashMap<Double, ICz>();
		List<EnergyLevel> levels = new ArrayList<EnergyLevel>();
		for (double fi : freqSample.keySet()) {
			ICz zi = freqSample.get(fi);
			EnergyLevel ei = new EnergyLevel(fi, zi);
			levels.add(ei);
		}
		// Sort is stable, so equal norms keep their input order before the reverse flips them.
		Collections.sort(levels);
		Collections.reverse(levels);
		// Keeps the top max_freq_num entries; the default 0 keeps none, and a fractional value
		// such as 2.5 keeps 3.
		for (int i=0; i<Math.min(this.max_freq_num,(double)levels.size()); i++) {
			EnergyLevel ei = levels.get(i);
			// Output is ordered by descending norm, not by frequency.
			_freqSample.put(ei.freq, ei.z);
		}
		return _freqSample;
	}

}
