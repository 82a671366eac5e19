/*
 * Holds the data behind a table graph and fills it from table elements; subclasses do the drawing.
 * addData sends a table's columns by axis. "x" keeps the first selected column with no NaN. "y"
 * takes the selected NaN-free columns between firstCol and lastCol, keyed "id:colName", and
 * rescales the rows between firstRow and lastRow linearly into [minValue, maxValue]. "z" stores a
 * table's NaN-free columns under its id. ymin and ymax track raw y bounds across additions until
 * clearAll resets them. repaint needs canvasPanel and viewTableGraphItem to be set first.
 */
package jkr.datalink.action.component.table.viewer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.converter.Converter;
import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iAction.component.table.viewer.IViewGraph;
import jkr.datalink.iLib.data.component.table.ITableElement;

/**
 * <b>ViewGraph</b> is an abstract class that implements <b>IViewGraph</b>.
 * 
 */
public abstract class ViewGraph implements IViewGraph {

	protected boolean is3dAction;

	/**
	 * A lastRow or lastCol of -1 means up to the end; firstCol defaults to 1, so column 0 is
	 * skipped for y data.
	 */
	protected int firstRow = 0;
	protected int firstCol = 1;
	protected int lastRow = -1;
	protected int lastCol = -1;

	protected boolean showAllGraphs = false;

	/**
	 * Target range onto which each batch of y columns is rescaled.
	 */
	protected double minValue = -100;
	protected double maxValue = 100;

	protected List<Double> xData;
	/**
	 * Rescaled y series in insertion order; each holds only the rows of the row window.
	 */
	protected Map<String, List<Double>> yData;
	protected Map<String, List<List<Double>>> zData;

	/**
	 * Raw, unscaled bounds over all y additions since the last data clear.
	 */
	protected double ymin;
	protected double ymax;

	protected JPanel canvasPanel;
	protected IAbstractApplicationItem viewTableGraphItem;

	public ViewGraph() {
		super();
		ymin = Double.POSITIVE_INFINITY;
		ymax = Double.NEGATIVE_INFINITY;

		is3dAction = false;

		xData = new ArrayList<Double>();
		yData = new LinkedHashMap<String, List<Double>>();
		zData = new LinkedHashMap<String, List<List<Double>>>();
	}

	@Override
	public void setCanvasPanel(JPanel canvasPanel, int width, int height) {
		this.canvasPanel = canvasPanel;
	}

	@Override
	public void setViewTableGraphItem(IAbstractApplicationItem viewTableGraphItem) {
		this.viewTableGraphItem = viewTableGraphItem;
	}

	@Override
	public void setShowAllGraphs(boolean showAllGraphs) {
		this.showAllGraphs = showAllGraphs;
	}

	@Override
	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	@Override
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	public void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
	}

	@Override
	public void setFirstCol(int firstCol) {
		this.firstCol = firstCol;
	}

	@Override
	public void setLastRow(int lastRow) {
		this.lastRow = lastRow;
	}

	@Override
	public void setLastCol(int lastCol) {
		this.lastCol = lastCol;
	}

	@Override
	public void is3dAction(boolean is3dAction) {
		this.is3dAction = is3dAction;
	}

	@Override
	public <X> void addTableDataElement(ITableElement<X> tableDataElement, List<String> colSelected, String sAxis) {
		addData(tableDataElement, colSelected, sAxis);
	}

	/**
	 * Only clearData is acted on here; the other flags are passed on for subclasses.
	 */
	@Override
	public void clearAll(boolean clearData, boolean clearTypes, boolean clearColors, boolean clearSize) {
		if (clearData) {
			ymin = Double.POSITIVE_INFINITY;
			ymax = Double.NEGATIVE_INFINITY;
			xData.clear();
			yData.clear();
			zData.clear();
		}
		repaint();
	}

	@Override
	public boolean is3dAction() {
		return is3dAction;
	}

	@Override
	public int getFirstRow() {
		return firstRow;
	}

	@Override
	public int getFirstCol() {
		return firstCol;
	}

	@Override
	public int getLastRow() {
		return lastRow;
	}

	@Override
	public int getLastCol() {
		return lastCol;
	}

	@Override
	public int getTableColCount() {
		return yData.size();
	}

	/**
	 * Length of the longest y series, or 0 when there is none.
	 */
	@Override
	public int getTableRowCount() {
		int n = 0;
		for (List<Double> yi : yData.values()) {
			n = Math.max(n, yi.size());
		}
		return n;
	}

	@Override
	public void repaint() {
		canvasPanel.revalidate();
		canvasPanel.repaint();
		viewTableGraphItem.repaint();
	}

	protected <X> void addData(ITableElement<X> tableDataElement, List<String> colSelected, String sAxis) {
		List<String> keys = tableDataElement.getColNames();
		List<List<X>> sX = tableDataElement.getTableData();
		String id = tableDataElement.getId();
		List<Double> x, Xj;
		String colName;
		int n = sX.size();
		// An axis other than "x", "y" or "z" adds nothing.
		if (sAxis.equals("x")) {
			// the first selected column without NaN values becomes the x axis
			for (int j = 0; j < n; j++) {
				colName = keys.get(j);
				if (colSelected.contains(colName)) {
					x = Converter.toDbl(sX.get(j));
					if (!isNaN(x)) {
						xData = x;
						return;
					}
				}
			}
		} else if (sAxis.equals("y")) {
			if (n > 0) {
				// Example: with n=3, firstCol=5 gives jStart=2; lastCol=1 gives jEnd=2, since
				// lastCol is inclusive.
				int jStart = Math.min(n - 1, firstCol);
				int jEnd = (lastCol >= 0 ? Math.min(n, lastCol + 1) : n);
				Map<String, List<Double>> _yData = new LinkedHashMap<String, List<Double>>();
				for (int j = jStart; j < jEnd; j++) {
					colName = keys.get(j);
					if (!yData.containsKey(colName)) {
						if (colSelected.contains(colName)) {
							Xj = Converter.toDbl(sX.get(j));
							// A column with any NaN value is left out entirely.
							if (!isNaN(Xj)) {
								_yData.put(id + ":" + colName, Xj);
							}
						}
					}
				}

				// The whole batch is scaled with one shared transform, so columns added together
				// stay comparable.
				_yData = adjustDataRange(_yData);
				for (String key : _yData.keySet()) {
					Xj = _yData.get(key);
					yData.put(key, Xj);
				}
			}
		} else if (sAxis.equals("z")) {
			// A table id already present is not replaced, and a table with no NaN-free column adds
			// nothing.
			if (!zData.containsKey(id)) {
				List<List<Double>> X = Converter.toDouble(sX, false);
				List<List<Double>> _X = new ArrayList<List<Double>>();
				for (List<Double> Xk : X) {
					if (!isNaN(Xk)) {
						_X.add(Xk);
					}
				}
				if (_X.size() > 0) {
					zData.put(id, _X);
				}
			}
		}

	}

	/**
	 * First scans the row window of every series for a shared minimum and maximum, then maps each
	 * series through the same a + b * y.
	 */
	protected Map<String, List<Double>> adjustDataRange(Map<String, List<Double>> _yData) {
		double _ymin = Double.POSITIVE_INFINITY;
		double _ymax = Double.NEGATIVE_INFINITY;
		for (List<Double> v : _yData.values()) {
			int mi = v.size();
			// ni is the window length: with 10 values, firstRow=2 and lastRow=5 give ni = min(6,
			// 10) - 2 = 4, so rows 2 to 5.
			int ni = (lastRow >= 0 ? Math.min(lastRow + 1, mi) : mi) - firstRow;
			int j = firstRow;
			for (Double yij : v.subList(firstRow, ni + firstRow)) {
				// Double.equals treats NaN as equal to NaN, so NaN entries are set to 0 in the
				// source list and kept out of the range.
				if (!yij.equals(Double.NaN)) {
					_ymin = Math.min(_ymin, yij);
					_ymax = Math.max(_ymax, yij);
				} else {
					v.set(j, 0.0);
				}
				j++;
			}
		}
		// linear map a + b * y taking [_ymin, _ymax] onto [minValue, maxValue]; a constant range
		// maps to the middle of [minValue, maxValue]
		double b = (_ymax > _ymin ? (maxValue - minValue) / (_ymax - _ymin) : 0.0);
		// Example: _ymin=0, _ymax=50, minValue=-100 and maxValue=100 give b=4 and a=-100, so 25
		// maps to 0.
		double a = (_ymax > _ymin ? maxValue - b * _ymax : (minValue + maxValue) / 2);

		Map<String, List<Double>> __yData = new LinkedHashMap<String, List<Double>>();
		List<Double> v, _v;
		for (String key : _yData.keySet()) {
			v = _yData.get(key);
			_v = adjustVectorData(v, a, b);
			__yData.put(key, _v);
		}
		// The running bounds use raw values, not rescaled ones, and are shown in the item's
		// message.
		ymin = Math.min(ymin, _ymin);
		ymax = Math.max(ymax, _ymax);
		viewTableGraphItem
				.setMessage("[ymin=" + FormatUtils.format(ymin) + ", ymax=" + FormatUtils.format(ymax) + "]", false);

		return __yData;
	}

	/**
	 * Returns a new list holding only the window rows, so a series is shorter than its source when
	 * firstRow > 0 or lastRow is set.
	 */
	protected List<Double> adjustVectorData(List<Double> v, double a, double b) {
		int mi = v.size();
		int ni = (lastRow >= 0 ? Math.min(lastRow + 1, mi) : mi) - firstRow;

		List<Double> w = new ArrayList<Double>();

		for (Double vi : v.subList(firstRow, ni + firstRow)) {
			w.add(a + b * vi);
		}
		return w;
	}

	/**
	 * Returns true on the first NaN found; an empty list gives false.
	 */
	protected boolean isNaN(List<Double> Xj) {
		for (Double x : Xj) {
			if (Double.isNaN(x)) {
				return true;
			}
		}
		return false;
	}

}
