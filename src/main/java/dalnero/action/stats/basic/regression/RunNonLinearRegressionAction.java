/*
 * Loads paired x and y vectors from the input item, sorts the pairs by x, runs a windowed
 * nonlinear 1D regression, and plots the data with its fit and the residuals. The annotated lists
 * below are filled for the output and parameters tables. The setters must run first, and set()
 * needs applicationItem and both plot actions already set. actionPerformed loads the data and
 * computes the window range Wmin..Wmax. The scroll-bar listener registered in set() then reuses
 * vx, vy, Wmin and Wmax to re-estimate with a user-chosen window size.
 */
package dalnero.action.stats.basic.regression;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollBar;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.converter.Converter;
import jkr.datalink.iApp.input.DataInputType;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iAction.draw2D.IDrawLineAction;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.stats.basic.regression.IRunNonLinearRegressionAction;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.basic.calc.WindowSize;
import dalnero.iLib.stats.basic.calc.WindowType;
import dalnero.iLib.stats.regression.nonlinear.IRegressionNonLinear1D;

/**
 * {@link IRunNonLinearRegressionAction} implementation.
 *
 */
public class RunNonLinearRegressionAction implements IRunNonLinearRegressionAction {

	// DATA

	private IInputDataItem inputDataItem;
	private IAbstractApplicationItem applicationItem;
	/**
	 * Latest input vectors keyed by DataInputType; replaced on each actionPerformed and read only
	 * for the x and y entries.
	 */
	private Map<DataInputType, IStatsDataVector> idToVecMap;
	private IDrawLineAction plotResAction;
	private IDrawLineAction plotXYAction;

	// COMPONENTS

	private IMatrixCalculator matrixCalculator;
	private IMatrixStatsCalculator sampleStats;
	private IRegressionNonLinear1D regressionNonLinear;

	// PARAMETERS

	private double Wmin;
	private double Wmax;

	// OUTPUT

	@TableContainer
	ITableContainer tableContainer;

	/**
	 * One-element lists holding the x and y column names used as table column headers.
	 */
	@ColNames(id = "xname")
	List<String> xname;

	@ColNames(id = "yname")
	List<String> yname;

	/**
	 * Sorted x values, with vy reordered to match; null until the first actionPerformed, which the
	 * scroll listener uses as its ready check.
	 */
	@TableEntry(colName = "xname", tableNameList = "output")
	List<Double> vx;

	@TableEntry(colName = "yname", tableNameList = "output")
	List<Double> vy;

	/**
	 * Fitted values from the last estimate; vres is vy minus vyhat, point by point.
	 */
	@TableEntry(colName = "yhat", tableNameList = "output")
	List<Double> vyhat;

	@TableEntry(colName = "res", tableNameList = "output")
	List<Double> vres;
	
	/**
	 * Key/value rows of the parameters table, rebuilt by setRegressionTables after each estimate.
	 */
	@TableEntry(colName = "key", tableNameList = "parameters")
	List<String> paramKey;	
	
	@TableEntry(colName = "value", tableNameList = "parameters")
	List<String> paramValue;	

	@Override
	public void setTableContainer(final ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void setInputDataItem(final IInputDataItem inputDataItem) {
		this.inputDataItem = inputDataItem;
	}

	@Override
	public void setApplicationItem(
			final IAbstractApplicationItem applicationItem) {
		this.applicationItem = applicationItem;
	}

	@Override
	public void setMatrixCalculator(final IMatrixCalculator matrixCalculator) {
		this.matrixCalculator = matrixCalculator;
	}

	@Override
	public void setSampleStats(final IMatrixStatsCalculator sampleStats) {
		this.sampleStats = sampleStats;
	}

	@Override
	public void setRegressionNonLinear(
			IRegressionNonLinear1D regressionNonLinear) {
		this.regressionNonLinear = regressionNonLinear;
		
	}

	@Override
	public void setPlotXYAction(IDrawLineAction plotXYAction) {
		this.plotXYAction = plotXYAction;
		// The plot action is configured as soon as it is passed in, so a null argument throws
		// NullPointerException here.
		this.plotXYAction.setCanvasSize(320, 170);
		this.plotXYAction.getMyDrawable2D().setMargins(20, 20, 10, 10);
	}

	@Override
	public void setPlotResAction(IDrawLineAction plotResAction) {
		this.plotResAction = plotResAction;
		this.plotResAction.setCanvasSize(320, 170);
		this.plotResAction.getMyDrawable2D().setMargins(20, 20, 10, 10);
	}

	@Override
	public void set() {
		// Add actions
		plotXYAction.setApplicationItem(this.applicationItem);
		// Both plot actions and applicationItem must already be set, or these calls throw
		// NullPointerException.
		plotResAction.setApplicationItem(this.applicationItem);
		// Set adjustment listener: reset window size
		JScrollBar winSizeScroll = (JScrollBar)
				this.applicationItem.getComponent("/component[@id='winSizeScroll']/");
		winSizeScroll.addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent adjustmentevent) {
				// Scroll moves before any data has been loaded are ignored.
				if (vx == null) {
					return;
				}
				// 1. Extract window type
				regressionNonLinear.setWindowType((RunNonLinearRegressionAction.this.applicationItem.getAttribute("/component[@id='Rectangular']/").equals("1")) ? WindowType.RECTANGULAR :
					(RunNonLinearRegressionAction.this.applicationItem.getAttribute("/component[@id='Gaussian']/").equals("1")) ? WindowType.GAUSSIAN :
						(RunNonLinearRegressionAction.this.applicationItem.getAttribute("/component[@id='Bartlett']/").equals("1")) ? WindowType.BARTLETT : WindowType.EPANICHNIKOV);
				// 2. Extract window size
				regressionNonLinear.setWindowSizeType(WindowSize.USER);
				// Switches to a user window size and maps the scroll value linearly onto [Wmin,
				// Wmax]: a value of 1 gives Wmin and 101 gives Wmax. For example, with Wmin=0.5,
				// Wmax=100 and value 51, the size is 0.5+99.5*50/100=50.25.
				regressionNonLinear.setWindowSizeValue(Wmin + (Wmax - Wmin) * (adjustmentevent.getValue() - 1)/100.);
				// Display
				RunNonLinearRegressionAction.this.applicationItem.setAttribute("/component[@id='winSize']/",
						Converter.dblToString(regressionNonLinear.getWindowSizeValue(), 2, false));
				// Re-estimates with the new window, which refreshes vyhat and vres before the
				// tables are rebuilt.
				setRegressionGraphs();
				setRegressionTables();
			}

		});
	}

	// RUN

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Read input data
		inputDataItem.setInputData();
		// Unchecked cast: the input data must be a map that has entries for both DataInputType.x
		// and DataInputType.y.
		idToVecMap = (Map<DataInputType, IStatsDataVector>) inputDataItem.getInputData();		
		// 0. SORT
		List<Double> xnew = idToVecMap.get(DataInputType.x).getVector();
		List<Double> ynew = idToVecMap.get(DataInputType.y).getVector();		
		// Reference comparison: sorting is skipped only when the input returns the very list
		// objects currently held in vx and vy.
		if (vx!=xnew || vy!=ynew){
			List<List<Double>> xy = new ArrayList<List<Double>>();
			xy.add(xnew);
			xy.add(ynew);			
			// Sorts the two-row table by row 0 (x), so each y stays paired with its x.
			xy = matrixCalculator.sortByColumn(xy, 0, true);
			vx = xy.get(0);
			vy = xy.get(1);
		}
		// Display
		xname = Arrays.asList(new String[] {idToVecMap.get(DataInputType.x).getVectorName()});
		yname = Arrays.asList(new String[] {idToVecMap.get(DataInputType.y).getVectorName()});
		// Shows the loaded vector names in the form.
		applicationItem.setAttribute("/component[@id='yname']/", yname.get(0));
		applicationItem.setAttribute("/component[@id='xname']/", xname.get(0));		
		// Set parameters
		Wmin = 0.1 * sampleStats.stdev_x(vx) * Math.pow(vx.size(), -1./3);		
		// Wmin is 0.1·stdev(x)·n^(-1/3), and the scroll range spans a factor of 200. For example,
		// stdev=2 and n=1000 give n^(-1/3)=0.1, so Wmin=0.02 and Wmax=4.
		Wmax = 200 * Wmin;		
		// Run regression
		regressionNonLinear.setX(vx, vx);
		regressionNonLinear.setY(vy);
		// The window type is the first of Rectangular, Gaussian or Bartlett whose attribute is
		// "1"; otherwise it is Epanichnikov.
		regressionNonLinear.setWindowType((applicationItem.getAttribute("/component[@id='Rectangular']/").equals("1")) ? WindowType.RECTANGULAR :
			(applicationItem.getAttribute("/component[@id='Gaussian']/").equals("1")) ? WindowType.GAUSSIAN :
				(applicationItem.getAttribute("/component[@id='Bartlett']/").equals("1")) ? WindowType.BARTLETT : WindowType.EPANICHNIKOV);
		// Here the size comes from a rule (Sturge if its option is "1", else Scott), unlike the
		// listener, which sets a user value.
		regressionNonLinear.setWindowSizeType((applicationItem.getAttribute("/component[@id='sizeSturge']/").equals("1")) ? WindowSize.STURGE : WindowSize.SCOTT);		
		// The displayed size is rounded to 2 decimals; the parameters table shows it unrounded.
		applicationItem.setAttribute("/component[@id='winSize']/",
				Converter.dblToString(regressionNonLinear.getWindowSizeValue(), 2, false));
		setRegressionGraphs();
		setRegressionTables();
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.regression.IRunNonLinearRegressionAction#getXYAction()
	 */
	@Override
	public IDrawLineAction getXYAction() {
		return plotXYAction;
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.regression.IRunNonLinearRegressionAction#getResidualsAction()
	 */
	@Override
	public IDrawLineAction getResidualsAction() {
		return plotResAction;
	}	
	
	// GRAPH

	/**
	 * Set regression graphs.
	 */
	private void setRegressionGraphs() {
		// Clears the previous series so that repeated runs do not stack old curves.
		plotXYAction.reset();
		plotResAction.reset();

		// estimate must run before getYhat, or the fit would reflect the previous window settings.
		regressionNonLinear.estimate();
		
		vyhat = regressionNonLinear.getYhat();
		// Residuals are 1·y + (−1)·yhat elementwise; for example, y=3 and yhat=2.5 give 0.5.
		vres = matrixCalculator.linsum_xy(1., vy, -1, vyhat);

		// The data points are drawn as size-2 squares, with the fit overlaid in red on the same x
		// values.
		plotXYAction.setXY(vx, vy, "y", -1);
		plotXYAction.setLineType(LineType.SQUARE, "y", -1);
		plotXYAction.setLineSize(2, "y", -1);
		plotXYAction.setXY(vx, vyhat, "yhat", -1);
		plotXYAction.setLineColor(Color.RED, "yhat", -1);
		plotXYAction.actionPerformed(null);

		plotResAction.setXY(vx, vres, "res", -1);
		plotResAction.setLineType(LineType.SQUARE, "res", -1);
		plotResAction.setLineSize(2, "res", -1);
		plotResAction.actionPerformed(null);

		// Repaints the form once, after both plots have been redrawn.
		applicationItem.repaint();
	}

	/**
	 * Set regression tables.
	 */
	private void setRegressionTables() {
		// The keys line up by position with paramValue below.
		paramKey = Arrays.asList(new String[] {
				"window type",
				"window size type",
				"window size"});
		paramValue = Arrays.asList(new String[] {
				regressionNonLinear.getWindowType().label(),
				regressionNonLinear.getWindowSizeType().label(),
				"" + regressionNonLinear.getWindowSizeValue()});
	}

}
