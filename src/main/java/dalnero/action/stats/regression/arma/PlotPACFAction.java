package dalnero.action.stats.regression.arma;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.action.draw2D.DrawLineAction;

import dalnero.iAction.stats.regression.arma.IPlotPACFAction;
import dalnero.iLib.stats.regression.arma.IArmaDecomposition;

/**
 * The Class PlotPACFAction. Plots the partial autocorrelation function
 * up to a given lag k.
 */
public class PlotPACFAction extends DrawLineAction implements IPlotPACFAction {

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
	@TableEntry(colName = "t", tableNameList = "PACF")
	List<Double> vt;
	
	/** The PACF values up to lag k. */
	@TableEntry(colName = "PACF", tableNameList = "PACF")
	List<Double> pacfk;
	
	/** The PACF. */
	List<Double> pacf;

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
			// If the "kPACF" attribute is missing or not an integer, k silently keeps its last
			// value; the initial -1 plots all lags.
			k = Integer.parseInt((String) applicationItem.getAttribute("kPACF"));
		} catch (Exception e1) {
		}
		// New data is loaded only when flagged; otherwise PACF comes from the series already in
		// the decomposition.
		if (isUpdated) {
			armaDecomposition.setY(statsDataVector.getVector());
		}
		pacf = armaDecomposition.getPACF();
		int n = pacf.size();
		pacfk = new ArrayList<Double> ();
		// A negative k takes all n values; otherwise lags 0..k, capped at n. For example, k=8 with
		// n=40 gives 9 values, and k=100 gives 40.
		for (Double pacfi : pacf.subList(0, (k < 0) ? n : Math.min(k+1, n))) {
			pacfk.add(pacfi);
		}
		n = pacfk.size();
		// The x axis is the lag index 0..n-1, matching pacfk entry for entry.
		vt = new ArrayList<Double> (); for (int t=0; t<n; t++) vt.add(0.+t);
		setXY(vt,pacfk,"",-1);
		// The parent draws the points from setXY, so this call must come last.
		super.actionPerformed(null);
	}

}
