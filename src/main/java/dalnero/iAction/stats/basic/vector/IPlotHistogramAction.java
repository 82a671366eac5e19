/*
 * Declares a Swing action listener for histogram plotting that collects a histogram, a pdf
 * smoother, sample statistics, data, a table container, a drawing surface and an application item.
 * Data comes either as a stats vector or as a list of doubles with a name. Four display flags are
 * set together, and getMyShapeDrawable2D returns the drawing object to callers.
 */
package dalnero.iAction.stats.basic.vector;

import java.awt.event.ActionListener;
import java.util.List;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iLib.draw2d.MyDrawableShapes2D;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.basic.calc.IHistogram;
import dalnero.iLib.stats.basic.calc.IPdfSmoothing;

public interface IPlotHistogramAction extends ActionListener{

	public void setHistogram(IHistogram histogram);

	public void setPdfSmoothing(IPdfSmoothing pdfSmoothing);

	public void setSampleStats(IMatrixStatsCalculator sampleStats);

	public void setStatsDataVector(IStatsDataVector statsDataVector);

	/**
	 * A second way to supply data, as a plain list plus its name, besides setStatsDataVector.
	 */
	public void setStatsData(List<Double> statsData, String statsDataName);

	public void setTableContainer(ITableContainer tableContainer);

	public void setMyShapeDrawable2D(MyDrawableShapes2D myShapeDrawable2D);

	public void setApplicationItem(IAbstractApplicationItem applicationItem);

	public void setPdfTrue(List<Double> pdfTrue);

	/**
	 * Four boolean switches: show histogram, vertical axis, show the true density, show smoothing.
	 */
	public void setPlotParameters(boolean showHistogram, boolean isVerticalAxis, boolean showTrue,
			boolean showSmoothing);

	public void sortData();

	public void setScrollActions();

	public MyDrawableShapes2D getMyShapeDrawable2D();
}
