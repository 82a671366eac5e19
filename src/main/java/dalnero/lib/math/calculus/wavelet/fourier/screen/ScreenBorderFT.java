package dalnero.lib.math.calculus.wavelet.fourier.screen;

import java.util.LinkedHashMap;
import java.util.Map;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenName;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenParamName;

/**
 * The Class ScreenBorderFT.
 */
public class ScreenBorderFT extends ScreenFT {

	/** The range. */
	private Map<Double, Double> range;

	/** The eps. */
	private double eps = 1.5d;

	/**
	 * Instantiates a new screen border FT.
	 */
	public ScreenBorderFT() {
		super();
		this.name = ScreenName.BORDER.getLabel();
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#
	 * setScreenParameter(java.lang.String, java.lang.Object)
	 */
	@Override
	public void setScreenParameter(String name, Object param) {
		name = name.trim();
		if (name.equals(ScreenParamName.RANGE_MAP.getLabel())) {
			this.range = (Map<Double, Double>)param;
		}
		else if (name.equals(ScreenParamName.DISTANCE.getLabel())) {
			this.eps = ((Number)param).doubleValue();
		}
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#screenSample(java.util.Map)
	 */
	@Override
	public Map<Double, ICz> screenSample(Map<Double, ICz> freqSample) {
		Map<Double, ICz> freqRange = new LinkedHashMap<Double, ICz>();
		for (Double fi : freqSample.keySet()) {
			ICz zi = freqSample.get(fi);
			boolean keep = true;
			// A null range map, the default, makes this throw NullPointerException.
			for (Double ai : this.range.keySet()) {
				Double bi = this.range.get(ai);
				// A frequency is kept only if it lies farther than eps from both ends of every range
				// pair. It is put once after all pairs are tested, so order is preserved and
				// duplicates do not arise.
				if (!(Math.abs(fi - ai) > this.eps && Math.abs(fi - bi) > this.eps)) {
					keep = false;
				}
			}
			if (keep) {
				freqRange.put(fi, zi);
			}
		}
		return freqRange;
	}

}
