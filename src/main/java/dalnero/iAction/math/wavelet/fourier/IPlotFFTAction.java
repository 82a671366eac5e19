/*
 * Declares a line-drawing action for plotting an FFT. It is given a complex-value object, an input
 * data item, a Fourier transform and a table container. It adds displayLine alongside the drawing
 * methods inherited from IDrawLineAction.
 */
package dalnero.iAction.math.wavelet.fourier;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform;

public interface IPlotFFTAction extends IDrawLineAction {

	/**
	 * The generic parameter ICz ties this value to the complex types in the same package.
	 */
	public void setC(IC<ICz> c);
	public void setInputDataItem(IInputDataItem iInputDataItem);
	public void setFourierTransform(IFourierTransform fourierTransform);
	public void setTableContainer(ITableContainer dataTableContainer);
	
	/**
	 * display in output panel
	 */
	public void displayLine();
}
