/*
 * Screens Fourier transform samples held as Double-to-ICz maps, either one at a time or as a list,
 * under a name and parameters given as a String key and an Object value.
 */
package dalnero.iLib.math.calculus.wavelet.fourier.screen;

import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Interface for screening of a Fourier transform
 *
 */
public interface IScreenFT {
	
	public void setScreenParameter(String key1, Object ob2);
	
	public void setName(String name1);
	public String getName();
	
	public Map<Double, ICz> screenSample(Map<Double, ICz> map1);
	public List<Map<Double, ICz>> screenSample(List<Map<Double, ICz>> list1);

}
