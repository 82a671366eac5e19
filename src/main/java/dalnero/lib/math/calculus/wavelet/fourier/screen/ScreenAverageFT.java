/*
 * Screens a frequency sample by averaging, registered under the AVG label. Its weights arrive as a
 * list through setScreenParameter under the AVG_FILTER parameter name.
 */
package dalnero.lib.math.calculus.wavelet.fourier.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenName;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenParamName;

/**
 * The Class ScreenAverageFT.
 */
public class ScreenAverageFT extends ScreenFT {
	
	/** The weights. */
	private List<Double> weights;
	
	/**
	 * Instantiates a new screen average FT.
	 */
	public ScreenAverageFT() {
		super();
		// Assigned after super() so this screen reports the AVG label.
		this.name = ScreenName.AVG.getLabel();
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#setScreenParameter(java.lang.String, java.lang.Object)
	 */
	@Override
	public void setScreenParameter(String name, Object param) {
		// Trimming lets names with surrounding whitespace still match the label. Any other name is
		// silently ignored.
		name = name.trim();
		if (name.equals(ScreenParamName.AVG_FILTER.getLabel())) {
			// Only the List type is checked by this cast. Element types are not checked until the
			// values are read.
			this.weights = (List<Double>)param;
		}
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#screenSample(java.util.Map)
	 */
	@Override
	public Map<Double, ICz> screenSample(Map<Double, ICz> freqSample) {
		List<Double> terms= new ArrayList<Double> (freqSample.keySet());
		// TBD
		return null;
	}

}
