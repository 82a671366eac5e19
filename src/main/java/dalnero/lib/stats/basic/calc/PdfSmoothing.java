/*
 * Estimates a density at given points as a kernel sum over a sample, using a chosen kernel shape
 * and a window width either fixed by the user or computed from the sample by a named rule.
 */
package dalnero.lib.stats.basic.calc;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.stats.basic.calc.IPdfSmoothing;
import dalnero.iLib.stats.basic.calc.WindowSize;
import dalnero.iLib.stats.basic.calc.WindowType;

/**
 * Smoothing of a Probability Density Function (PDF).
 *
 */
public class PdfSmoothing implements IPdfSmoothing {

	private WindowType windowType;
	private WindowSize windowSizeType;
	private double windowSizeValue;
	
	/**
	 * Constructor
	 */
	public PdfSmoothing() {
		
		setWindowType(WindowType.RECTANGULAR);
		setWindowSizeType(WindowSize.SCOTT);
	}
	
	/*
	 * WindowType
	 */
	
	@Override
	public void setWindowType(WindowType windowType) {
		
		this.windowType = windowType;
	}
	
	@Override
	public WindowType getWindowType() {
		
		return windowType;
	}
	
	/*
	 * WindowSize
	 */
	
	@Override
	public WindowSize getWindowSizeType() {
		
		return windowSizeType;
	}
	
	@Override
	public void setWindowSizeType(WindowSize windowSizeType) {
		
		this.windowSizeType = windowSizeType;
	}

	@Override
	public double getWindowSizeValue() {
		
		return windowSizeValue;
	}
	
	@Override
	public void setWindowSizeValue(double windowSizeValue) {
		
		// Setting a value switches to USER, so constructPdfSmooth keeps it as long as it is
		// positive.
		windowSizeType = WindowSize.USER;
		this.windowSizeValue = windowSizeValue;
	}

	@Override
	public List<Double> constructPdfSmooth(
			List<Double> x, 
			List<Double> cbins) {
		
		// For any rule other than USER the width is recomputed from x on each call and stored, so
		// getWindowSizeValue reports the last width used.
		if (windowSizeValue <= 0.0 || windowSizeType != WindowSize.USER)
			windowSizeValue = WindowSize.getWindowSizeValue(x, windowSizeType);
		
		List<Double> PDF = new ArrayList<>();
		
		for (Double cbin : cbins)
			PDF.add(pdf(cbin, x));
		
		return PDF;
	}
	
	private Double pdf(Double x, List<Double> xList) {
		
		double f = 0, dx;

		for (Double xi : xList) {
			dx = (x - xi) / windowSizeValue;
			f += WindowType.getKernelValue(dx, windowType);
		}

		// Sums K((x - xi) / h) over the sample and divides by h * n, giving the mean kernel value
		// scaled by the width h.
		return f / (windowSizeValue * xList.size());
	}

}
