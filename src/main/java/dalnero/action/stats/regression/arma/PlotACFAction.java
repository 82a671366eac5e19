package dalnero.action.stats.regression.arma;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.action.draw2D.DrawLineAction;

import dalnero.iAction.stats.regression.arma.IPlotACFAction;
import dalnero.iLib.stats.regression.arma.IArmaDecomposition;

/**
 * The Class PlotACFAction. Plots the autocorrelation function
 * up to a given lag k.
 */
public class PlotACFAction extends DrawLineAction implements IPlotACFAction {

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
	@TableEntry(colName = "t", tableNameList = "ACF")
	List<Double> vt;
	
	/** The ACF values up to lag k. */
	@TableEntry(colName = "ACF", tableNameList = "ACF")
	List<Double> acfk;
	
	/** The ACF. */
	List<Double> acf;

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
			// A missing or non-integer "kACF" attribute is silently ignored and k keeps its last
			// value; the initial -1 plots every lag.
			k = Integer.parseInt((String) applicationItem.getAttribute("kACF"));
		} catch (Exception e1) {
		}
		// ACF is recomputed from the data vector only when flagged; otherwise the decomposition's
		// current series is used.
		if (isUpdated) {
			armaDecomposition.setY(statsDataVector.getVector());
		}
		acf = armaDecomposition.getACF();
		int n = acf.size();
		acfk = new ArrayList<Double> ();
		// A negative k keeps all n values; otherwise lags 0..k, capped at n. For example, k=10
		// with n=50 gives 11 values.
		for (Double acfi : acf.subList(0, (k < 0) ? n : Math.min(k+1, n))) {
			acfk.add(acfi);
		}
		n = acfk.size();
		// The x axis holds lag indices 0..n-1, one per ACF value.
		vt = new ArrayList<Double> (); for (int t=0; t<n; t++) vt.add(0.+t);
		setXY(vt,acfk,"",-1);
		// The parent draws whatever setXY supplied, so this call must come last.
		super.actionPerformed(null);
	}

}
