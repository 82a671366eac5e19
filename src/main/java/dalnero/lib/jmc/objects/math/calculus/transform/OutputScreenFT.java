/*
 * Chains several Fourier screens into one. screenSample passes the sample through each added
 * screen in the order it was added, with each screen receiving the previous one's output, and
 * returns the input unchanged when none were added.
 */
package dalnero.lib.jmc.objects.math.calculus.transform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT;
import dalnero.lib.math.calculus.wavelet.fourier.screen.ScreenFT;

public class OutputScreenFT extends ScreenFT {
	
	private List<IScreenFT> screenList;
	
	public OutputScreenFT() {
		screenList = new ArrayList<IScreenFT>();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<Double, ICz> screenSample(Map<Double, ICz> x) {
		
		for(IScreenFT screen : screenList)
			x = screen.screenSample(x);
		
		return x;
	}

	/**
	 * @param IScreenFT screen
	 */
	public void addScreenFT(IScreenFT screen) {
		screenList.add(screen);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		out.append("ScreenFT List: ");
		int i = 0;
		for(IScreenFT screen : screenList) {
			// Names are joined with ", ", e.g. two screens named A and B print as "ScreenFT List:
			// A, B".
			out.append((i==0 ? "" : ", ")+screen.getName());
			i++;
		}
		return out.toString();
	}
	
}
