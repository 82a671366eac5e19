package dalnero.iLib.stats.basic.calc;

import java.util.List;

/**
 * Kernel density estimate of a sample. The window type picks the kernel; the size type or value
 * picks the bandwidth.
 */
public interface IPdfSmoothing {

	/** Set the type of windows smoothing.
	 * @param windowTypeOption */
	public void setWindowType(WindowType windowTypeOption);

	/** Set the size of the windows.
	 * @param windowSizeOption */
	public void setWindowSizeType(WindowSize windowSizeOption);

	/** Set the value of the window size.
	 * @param windowSizeValue */
	public void setWindowSizeValue(double windowSizeValue);

	public WindowType getWindowType();

	public double getWindowSizeValue();

	public WindowSize getWindowSizeType();

	/**
	 * Returns one density value for each sampling point, in the same order.
	 */
	public List<Double> constructPdfSmooth(List<Double> sample, List<Double> samplingPoint);

}
