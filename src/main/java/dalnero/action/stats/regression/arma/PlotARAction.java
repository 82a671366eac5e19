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

import dalnero.iAction.stats.regression.arma.IPlotARAction;
import dalnero.iLib.stats.regression.arma.IArmaDecomposition;

/**
 * The Class PlotARAction. Plots the Durbin-Levinson coefficients
 * up to a given lag p.
 */
public class PlotARAction extends DrawLineAction implements IPlotARAction {

	/** The ARMA decomposition. */
	private IArmaDecomposition armaDecomposition;

	/** The stats data vector. */
	private IStatsDataVector statsDataVector;

	/** The max lag. */
	private int p = -1;

	/** Flags whether the data vector must be reloaded into the decomposition. */
	private boolean isUpdated;

	/** The current table container. */
	@TableContainer
	ITableContainer tableContainer;

	/** The lag values. */
	@TableEntry(colName = "t", tableNameList = "AR")
	List<Double> vt;
	
	/** The DLp. */
	@TableEntry(colName = "AR(p)", tableNameList = "AR")
	List<Double> dlp;
	
	/** The Durbin-Levinson coefficients of the selected order. */
	List<Double> dl;
	
	/** The Durbin-Levinson coefficients, one list per order. */
	@TableEntry(colName = "t=", tableNameList = "Durbin-Levinson")
	List<List<Double>> dlCoeff;
	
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
			p = Integer.parseInt((String) applicationItem.getAttribute("p"));
		} catch (Exception ee) {ee.printStackTrace();}
		if (isUpdated) {
			armaDecomposition.setY(statsDataVector.getVector());
			// The coefficients are recomputed only after new data is loaded; otherwise the stored
			// ones are reused.
			armaDecomposition.durbinLevinson();
		}
		dlCoeff = armaDecomposition.getDLcoef();
		// Any p of zero or less selects the last order. Otherwise order p sits at index p-1,
		// clamped to the last list: p=3 picks index 2.
		dl = dlCoeff.get((p <= 0) ? dlCoeff.size()-1 : Math.min(p-1, dlCoeff.size()-1));
		int n = dl.size();
		dlp = new ArrayList<Double> ();
		// A negative p keeps the whole list, and p=0 keeps one value. Otherwise indices 0..p,
		// capped at n: p=3 with n=3 gives 3.
		for (Double dli : dl.subList(0, (p < 0) ? n : Math.min(p+1, n))) {
			dlp.add(dli);
		}
		n = dlp.size();
		vt = new ArrayList<Double> (); for (int t=0; t<n; t++) vt.add(0.+t);
		// Pads the rows with NaN so the "Durbin-Levinson" table is square. dlp was already copied,
		// so the padding does not reach the plot.
		TableConverter.setListSquare(dlCoeff, Double.NaN);
		setXY(vt,dlp,"",-1);
		// The parent draws the points from setXY, so this call must stay last.
		super.actionPerformed(null);
	}

}
