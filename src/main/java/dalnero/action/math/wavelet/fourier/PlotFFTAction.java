package dalnero.action.math.wavelet.fourier;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.action.draw2D.DrawLineAction;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.math.wavelet.fourier.IPlotFFTAction;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform;

/**
 * Reads a real input vector and transforms it as a complex signal whose imaginary parts come from
 * C's zero. Re, Im and modulus are stored for each key of the resulting map in the table-bound
 * lists, and displayLine draws one of them.
 */
public class PlotFFTAction extends DrawLineAction implements IPlotFFTAction {

	// -------------------- DECLARATIONS --------------------------------
	
	// -------------------------------------------------------------------------
	// VARIABLES
	// -------------------------------------------------------------------------

	private IInputDataItem inputDataItem;
	private IFourierTransform fourierTransform;

	@TableContainer ITableContainer tableContainer;	
	@TableEntry(colName="t",tableNameList="FFT") List<Double> x;
	@TableEntry(colName="t",tableNameList="FFT") List<Double> freq;
	@TableEntry(colName="Re \u03c8",tableNameList="FFT") List<Double> yRe;
	@TableEntry(colName="Im \u03c8",tableNameList="FFT") List<Double> yIm;
	@TableEntry(colName="|\u03c8|",tableNameList="FFT") List<Double> yAbs;;	
		
	// LOCAL
	
	/** 
	 * complex number field
	 * <p>
	 * used to build the complex input signal for the fourier transform
	 * from the real input values
	 */
	private IC<ICz> C;
	
	// -------------------- METHODS --------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iAction.math.wavelet.fourier.IPlotFFTAction#setC(dalnero.iLib.math.calculus.space.complex.IC)
	 */
	@Override
	public void setC(IC<ICz> C){
		this.C = C;
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.math.wavelet.fourier.IPlotFFTAction#setInputDataItem(jkr.datalink.iApp.input.IInputDataItem)
	 */
	@Override
	public void setInputDataItem(IInputDataItem inputDataItem){
		this.inputDataItem = inputDataItem;
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.math.wavelet.fourier.IPlotFFTAction#setFourierTransform(dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform)
	 */
	@Override
	public void setFourierTransform(IFourierTransform fourierTransform) {
		this.fourierTransform = fourierTransform;
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iAction.math.wavelet.fourier.IPlotFFTAction#setTableContainer(jkr.datalink.iLib.data.component.table.ITableContainer)
	 */
	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iAction.math.wavelet.fourier.IPlotFFTAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {	
		
		DRAWKIT.setCanvasSize(300, 250);
		
		// fill the input data Lists			
		inputDataItem.setInputData();
		// The cast requires the input data item to deliver an IStatsDataVector; any other type
		// throws ClassCastException here.
		IStatsDataVector statsDataVector = (IStatsDataVector) inputDataItem.getInputData();
		x = statsDataVector.getVector();	

		// fill the input cList
		List<ICz> data = new ArrayList<ICz>();
		// Each real sample sets the real part of a new zero value, so the signal has as many
		// entries as x, in the same order.
		for(Double xt:x){
			ICz z = C.newInstance();
			z.setX(xt);
			data.add(z);
		}
		
		// set the complex input signal
		fourierTransform.setSignalC(data);
		
		// make the calculations		
		fourierTransform.runFourierTransform();
		
		// get the calculations
		Map<Double, ICz> fft = fourierTransform.getFourierTransform();
	
		// fill the output data
		freq = new ArrayList<Double>();
		// Fresh lists on every run, so a new transform replaces the previous results instead of
		// being appended to them.
		yRe = new ArrayList<Double>();
		yIm = new ArrayList<Double>();
		yAbs = new ArrayList<Double>();	
		
		// All four lists are filled in the iteration order of fft's key set, so index i in freq,
		// yRe, yIm and yAbs always refers to the same key.
		for(Double key:fft.keySet()){			
			ICz z = fft.get(key);
			double zx = z.getX();
			double zy = z.getY();
			freq.add(key);
			yRe.add(zx);				
			yIm.add(zy);				
			// Modulus of the coefficient; for example 3 + 4i gives sqrt(9 + 16) = 5.
			yAbs.add(Math.sqrt(zx*zx + zy*zy));							
		}	
		
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.math.wavelet.fourier.IPlotFFTAction#displayLine()
	 */
	@Override
	public void displayLine() {
		// Until actionPerformed has run, x is null and nothing is drawn.
		if(x == null) return;

		// select the line to display
		String strLineSelected = (String) applicationItem.getAttribute("line");
		// The selection is matched by substring, tested in the order Re, Im, |ψ|; the first match
		// wins. If none matches, no series is set here, but the base drawing still runs.
		if(strLineSelected.contains("Re")) {
			setXY(freq, yRe, "Re \u03c8", -1);
			setLineColor(Color.RED, "Re \u03c8", -1);
			setLineType(LineType.CIRCLE, "Re \u03c8", -1);
			setLineSize(4, "Re \u03c8", -1);
		}
		else if(strLineSelected.contains("Im")) {
			setXY(freq, yIm, "Im \u03c8", -1);
			setLineColor(Color.GREEN, "Im \u03c8", -1);
			setLineType(LineType.CIRCLE, "Im \u03c8", -1);
			setLineSize(4, "Im \u03c8", -1);
		}
		else if(strLineSelected.contains("|\u03c8|")) {
			setXY(freq, yAbs, "|\u03c8|", -1);
			setLineColor(Color.BLACK, "|\u03c8|", -1);
			setLineType(LineType.CIRCLE, "|\u03c8|", -1);
			setLineSize(4, "|\u03c8|", -1);
		}
		// The base drawing action is invoked with a null event.
		super.actionPerformed(null);
	}

}
