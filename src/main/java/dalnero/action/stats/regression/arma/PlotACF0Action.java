package dalnero.action.stats.regression.arma;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.action.draw2D.DrawLineAction;

import dalnero.iAction.stats.regression.arma.IPlotACF0Action;
import dalnero.iLib.stats.regression.arma.IArmaDecomposition;

/**
 * The Class PlotACF0Action. Plots the ACF0 of the ARMA decomposition
 * up to a given lag k.
 */
public class PlotACF0Action extends DrawLineAction implements IPlotACF0Action {

	/** The ARMA decomposition. */
	private IArmaDecomposition armaDecomposition;

	/** The stats data vector. */
	private IStatsDataVector statsDataVector;

	/** The max lag. */
	private int k = -1;

	/** Flags whether the data vector must be reloaded into the decomposition. */
	private boolean isUpdated;

	/** The current table container. */
	@TableContainer
	ITableContainer tableContainer;

	/** The lag values. */
	@TableEntry(colName = "t", tableNameList = "ACF0")
	List<Double> vt;
	
	/** The ACF0 values up to lag k. */
	@TableEntry(colName = "ACF0", tableNameList = "ACF0")
	List<Double> acf0k;
	
	/** The ACF0. */
	List<Double> acf0;

	@Override
	public void setArmaDecomposition(IArmaDecomposition armaDecomposition) {
		this.armaDecomposition = armaDecomposition;
	}

	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void setStatsDataVector(IStatsDataVector statsDataVector) {
		this.statsDataVector = statsDataVector;
	}

	@Override
	public void setUpdated(boolean isUpdated) {
		this.isUpdated = isUpdated;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Clears the previous drawing state before new points are set.
		reset();
		try {
			// If the "kACF0" attribute is missing or not an integer, the exception is swallowed
			// and k keeps its last value; the initial -1 means "all lags".
			k = Integer.parseInt((String) applicationItem.getAttribute("kACF0"));
		} catch (Exception e1) {
		}
		// The decomposition is given new data only when flagged, so otherwise ACF0 comes from the
		// series it already holds.
		if (isUpdated) {
			armaDecomposition.setY(statsDataVector.getVector());
		}
		acf0 = armaDecomposition.getACF0();
		int n = acf0.size();
		acf0k = new ArrayList<Double> ();
		// A negative k takes all n values; otherwise lags 0..k, capped at n. For example, k=5 with
		// n=20 gives 6 values, and k=30 gives 20.
		for (Double acf0i : acf0.subList(0, (k < 0) ? n : Math.min(k+1, n))) {
			acf0k.add(acf0i);
		}
		n = acf0k.size();
		// The x axis is the lag index 0..n-1 as doubles, so it lines up one-to-one with acf0k.
		vt = new ArrayList<Double> (); for (int t=0; t<n; t++) vt.add(0.+t);
		setXY(vt,acf0k,"",-1);
		// The points must be set before the parent action draws them.
		super.actionPerformed(null);
	}

}
