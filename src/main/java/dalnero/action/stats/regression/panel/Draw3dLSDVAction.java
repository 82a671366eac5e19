/*
 * Draws the panel regression as a 3D plot over a market-by-time grid, with observed values and
 * residuals as point surfaces and fitted values as a mesh. Every event reruns the full panel
 * regression through the parent. setVariables then builds the grid axes and the per-market rows
 * from the estimation results before the surfaces are added.
 */
package dalnero.action.stats.regression.panel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.iLib.draw3d.SurfaceType;

import dalnero.iAction.stats.regression.panel.IDraw3dLSDVAction;

/**
 * Draw action.
 *
 */
public class Draw3dLSDVAction extends RunLSDVAction implements IDraw3dLSDVAction
{

	private static final long serialVersionUID = 1L;
	// ATTRIBUTES
	private List<Double> xm;
	private List<Double> xt;
	/**
	 * ymt, ymthat and resmt each hold one row of T values per market, in the key order of m2Y.
	 */
	private List<List<Double>> ymt;
	private List<List<Double>> ymthat;
	private List<List<Double>> resmt;
	// AFFILIATIONS
	private MyDrawable3D myDrawable3D;

	// INIT
	@Override
	public void setMyDrawable3D(MyDrawable3D myDrawable3D)
	{
		this.myDrawable3D = myDrawable3D;
		this.myDrawable3D.setCanvasSize(500, 400);
		myDrawable3D.setAxesLabels("market", "time", "z");
	}

	// RUN//
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// reset table container
		tableContainer.deleteAll();

		// Runs on every event, whatever its source or command.
		super.actionPerformed(e);
		myDrawable3D.reset();

		// set data
		setVariables();
		// fill
		myDrawable3D.addSurface("y", xm, xt, ymt, SurfaceType.POINTS);
		myDrawable3D.setSurfaceColor("y", Color.BLUE);
		myDrawable3D.addSurface("yhat", xm, xt, ymthat, SurfaceType.MESHGRID);
		myDrawable3D.addSurface("res", xm, xt, resmt, SurfaceType.POINTS);
		myDrawable3D.setSurfaceColor("res", Color.RED);

		// Leaves vy, mX, vyhat and vres holding the merged panel series.
		selectData();
	}

	protected void setVariables()
	{
		// init
		xm = new ArrayList<Double>();
		// The axes are plain positions: with m = 3 and T = 4, xm runs from 0 to 2 and xt from 0 to
		// 3.
		for(int im = 0 ; im < this.m ; im++)
		{
			xm.add(im + 0.0);
		}
		xt = new ArrayList<Double>();
		for(int it = 0 ; it < T ; it++)
		{
			xt.add(it + 0.0);
		}
		ymt = new ArrayList<List<Double>>();
		for(List<Double> ym : m2Y.values())
		{
			ymt.add(ym);
		}
		ymthat = new ArrayList<List<Double>>();
		// m2Y is a LinkedHashMap, so its keys iterate in the same order as the values loop above,
		// and fitted and residual rows line up with the observed rows.
		for(String m : m2Y.keySet())
		{
			ymthat.add(panelEstimation.getYHat(m));
		}
		resmt = new ArrayList<List<Double>>();
		for(String m : m2Y.keySet())
		{
			resmt.add(panelEstimation.getResiduals(m));
		}
	}
}
