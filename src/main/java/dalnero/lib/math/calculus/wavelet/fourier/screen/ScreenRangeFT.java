package dalnero.lib.math.calculus.wavelet.fourier.screen;

import java.util.LinkedHashMap;
import java.util.Map;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenName;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenParamName;

/**
 * <p>
 * Title: ScreenRangeFT
 * </p>
 * <p>
 * Description: wavelet frequency range screening that removes sample points 
 * outside of selected frequency ranges
 * </p>
 * 
 * @see IScreenFT
 * @see ScreenFT
 *
 */
public class ScreenRangeFT extends ScreenFT {

	//Attributes------------------------------------------------------------------------------------
	// field: range of frequency
	private Map<Double, Double> range;

	//Properties------------------------------------------------------------------------------------

	//Constructor-----------------------------------------------------------------------------------
	/**
	 * Initialize
	 * */
	public ScreenRangeFT(){
		super();
		this.name = ScreenName.RANGE.getLabel();
	}

	//Methods---------------------------------------------------------------------------------------
	/**
	 * Set parameter
	 * @param name (String): parameter name
	 * @param param (Object): parameter
	 * */
	@Override
	public void setScreenParameter(String name, Object param){
		name = name.trim();
		// Any other parameter name is ignored, and screenSample fails on a null range if this was
		// never set.
		if(name.equals(ScreenParamName.RANGE_MAP.getLabel())){
			this.range = (Map<Double, Double>) param;
		}
	}
	
	/**
	 * Screen sample points on frequency domain
	 * @param freqSample (Map<Double, ICz>): sample points on frequency domain
	 * @return Map<Double, ICz>: screened sample points on frequency domain
	 * @see ICz
	 * */
	@Override
	public Map<Double, ICz> screenSample(Map<Double, ICz> freqSample) {
		// Samples keep their input order; the map is empty if no range holds any of them.
		Map<Double, ICz> freqRange = new LinkedHashMap<Double, ICz>();
		for(Double fi: freqSample.keySet()){
			ICz zi = freqSample.get(fi);
			// Each key is a lower bound and its value the upper bound, both inclusive; a pair with
			// lower above upper matches nothing.
			for(Double ai: this.range.keySet()){
				Double bi = this.range.get(ai);
				// A sample lying in several overlapping ranges is put again under the same key, so
				// it still appears once.
				if(fi >= ai && fi <= bi){
					freqRange.put(fi, zi);
				}
			}
		}
		return freqRange;
	}

}
