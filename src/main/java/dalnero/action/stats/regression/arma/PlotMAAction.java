package dalnero.action.stats.regression.arma;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.utils.converter.TableConverter;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.action.draw2D.DrawLineAction;

import dalnero.iAction.stats.regression.arma.IPlotMAAction;
import dalnero.iLib.stats.regression.arma.IArmaDecomposition;

/**
 * The Class PlotMAAction. Plots the Gram-Schmidt coefficients
 * up to a given lag q.
 */
public class PlotMAAction extends DrawLineAction implements IPlotMAAction {

	/** The ARMA decomposition. */
	private IArmaDecomposition armaDecomposition;

	/** The stats data vector. */
	private IStatsDataVector statsDataVector;

	/** The max lag. */
	private int q = -1;

	/** Flags whether the data vector must be reloaded into the decomposition. */
	private boolean isUpdated;

	/** The current table container. */
	@TableContainer
	ITableContainer tableContainer;

	/** The lag values. */
	@TableEntry(colName = "t", tableNameList = "MA")
	List<Double> vt;
	
	/** The GSq. */
	@TableEntry(colName = "MA(q)", tableNameList = "MA")
	List<Double> gsq;
	
	/** The Gram-Schmidt coefficients of the selected order. */
	List<Double> gs;
	
	/** The Gram-Schmidt coefficients, one list per order. */
	@TableEntry(colName = "t=", tableNameList = "Gramm-Schmidt")
	List<List<Double>> gsCoeff;
	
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
			// A missing or non-integer "q" attribute is silently ignored and q keeps its last
			// value; the initial -1 selects everything.
			q = Integer.parseInt((String) applicationItem.getAttribute("q"));
		} catch (Exception e1) {
		}
		if (isUpdated) {
			armaDecomposition.setY(statsDataVector.getVector());
			// The Gram-Schmidt coefficients are recomputed only when new data is loaded.
			armaDecomposition.gramSchmidt();
		}
		gsCoeff = armaDecomposition.getGScoef();
		// Unlike the AR plot, q indexes the list directly: negative picks the last order, q=0
		// picks index 0, and q=4 picks index 4, clamped to the last.
		gs = gsCoeff.get((q < 0) ? gsCoeff.size()-1 : Math.min(q, gsCoeff.size()-1));
		int n = gs.size();
		gsq = new ArrayList<Double> ();
		// A negative q keeps all n values; otherwise indices 0..q, capped at n. For example, q=2
		// with n=5 gives 3 values.
		for (Double gsi : gs.subList(0, (q < 0) ? n : Math.min(q+1, n))) {
			gsq.add(gsi);
		}
		n = gsq.size();
		vt = new ArrayList<Double> (); for (int t=0; t<n; t++) vt.add(0.+t);
		// Pads the rows with NaN so the "Gramm-Schmidt" table is square. gsq was copied
		// beforehand, so the plotted values are not padded.
		TableConverter.setListSquare(gsCoeff, Double.NaN);
		setXY(vt,gsq,"",-1);
		// The parent draws the points from setXY, so this call must stay last.
		super.actionPerformed(null);
	}

}
