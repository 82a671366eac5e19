package dalnero.lib.math.calculus.wavelet.fourier.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenName;
import dalnero.lib.math.calculus.space.complex.C;

/**
 * The Class ScreenFT.
 */
public abstract class ScreenFT implements IScreenFT {

	/** The C. */
	protected IC<ICz> C = new C();

	/** The name. */
	protected String name;
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#screenSample(java.util.Map)
	 */
	@Override
	public abstract Map<Double, ICz> screenSample(Map<Double, ICz> freqSample);
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#
	 * setScreenParameter(java.lang.String, java.lang.Object)
	 */
	@Override
	public void setScreenParameter(String name, Object param) {
		// to be overwritten
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#getName()
	 */
	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * New instance.
	 *
	 * @param name the name
	 * @return the i screen FT
	 */
	public static IScreenFT newInstance(ScreenName name) {
		// Unlisted names yield null.
		switch(name) {
		case ENERGY_PCT:
			return new ScreenEnergyPctFT();
		case ENERGY_MAX:
			return new ScreenEnergyMaxFT();
		case AVG:
			return new ScreenAverageFT();
		case MATCH:
			return new ScreenMatchFT();
		case LOC_MAX:
			return new ScreenLocMaxFT();
		case RANGE:
			return new ScreenRangeFT();
		case BORDER:
			return new ScreenBorderFT();
		default:
			return null;
		}
	}

	/**
	 * Screen sample.
	 *
	 * @param freqSample the freq sample
	 * @param screeningList the screening list
	 * @return the map
	 */
	public static Map<Double, ICz> screenSample(Map<Double, ICz> freqSample, 
			List<IScreenFT> screeningList) {
		// Screens run in list order, each on the previous output; an empty list returns the input
		// map itself.
		Map<Double, ICz> _freqSample = freqSample;
		for (IScreenFT screening : screeningList) {
			_freqSample = screening.screenSample(_freqSample);
		}
		return _freqSample;
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT#screenSample(java.util.List)
	 */
	@Override
	public List<Map<Double, ICz>> screenSample(List<Map<Double, ICz>> freqSample) {
		List<Map<Double, ICz>> _freqSample = new ArrayList<Map<Double, ICz>>();
		for (Map<Double, ICz> fi : freqSample) {
			// Applies this one screen to each map independently, preserving list order.
			Map<Double, ICz> _fi = this.screenSample(fi);
			_freqSample.add(_fi);
		}
		return _freqSample;
	}
	
	/**
	 * Screen sample.
	 *
	 * @param freqSample the freq sample
	 * @param screeningList the screening list
	 * @return the list
	 */
	public static List<Map<Double, ICz>> screenSample(List<Map<Double, ICz>> freqSample, 
			List<IScreenFT> screeningList) {
		List<Map<Double, ICz>> _freqSample = new ArrayList<Map<Double, ICz>>();
		for (Map<Double, ICz> fi : freqSample) {
			// Each map goes through the whole chain separately, in the list's order.
			Map<Double, ICz> _fi = fi;
			for (IScreenFT screening : screeningList) {
				_fi = screening.screenSample(_fi);
			}
			_freqSample.add(_fi);
		}
		return _freqSample;
	}
	
}
