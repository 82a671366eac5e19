/*
 * Keeps the local peaks of a frequency sample by norm. It walks entries in map order, remembers
 * whether norms were rising, and emits the previous entry when a drop follows a rise.
 */
package dalnero.lib.math.calculus.wavelet.fourier.screen;

import java.util.LinkedHashMap;
import java.util.Map;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenName;

/**
 * The Class ScreenLocMaxFT.
 */
public class ScreenLocMaxFT extends ScreenFT {

	/**
	 * Instantiates a new screen loc max FT.
	 */
	public ScreenLocMaxFT() {
		super();
		this.name = ScreenName.LOC_MAX.getLabel();
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#screenSample(java.util.Map)
	 */
	@Override
	public Map<Double, ICz> screenSample(Map<Double, ICz> freqSample) {
		Map<Double, ICz> _freqSample = new LinkedHashMap<Double, ICz>();
		boolean isIncreasing = false;
		double fiPrev = 0;
		ICz ziPrev = null;
		double niPrev = 0;
		for (Double fi : freqSample.keySet()) {
			ICz zi = freqSample.get(fi);
			double ni = zi.norm();
			// Ties count as rising, so on a plateau the last point is kept. The first entry is
			// compared against 0, so it counts as rising.
			if (ni >= niPrev) {
				isIncreasing = true;
			}
			else {
				// Example: norms 1, 3, 2 keep only the entry with norm 3. The last entry is never
				// kept, because no later drop follows it.
				if (isIncreasing) {
					_freqSample.put(fiPrev, ziPrev);
				}
				isIncreasing = false;
			}
			fiPrev = fi;
			ziPrev = zi;
			niPrev = ni;
		}
		return _freqSample;
	}

}
