/*
 * Extends the OLS run with a 2D scatter plot of the sample against a chosen x-axis series,
 * optionally overlaid with fitted values, residuals and point labels. A button event reruns the
 * whole regression through the parent before plotting. Any other event redraws only if its command
 * is "enabled", and then it reuses the series left by the last run. Plot options are read from
 * attributes of the application item registered as the property-change listener. Both
 * setMyDrawable2D and addPropertyChangeListener must therefore be called before the first event.
 * sortData reorders x, y, fitted values, residuals and labels together so every point keeps its
 * partners.
 */
package dalnero.action.stats.regression.linear;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.DataInputType;
import jkr.datalink.iLib.data.stats.IStatsDataLabels;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.stats.regression.linear.IDrawOLSAction;

/**
 * Draw action
 *
 */
public class DrawOLSAction extends RunOLSAction implements IDrawOLSAction
{

	private static final long serialVersionUID = 1L;
	// ATTRIBUTES
	private MyDrawable2D myDrawable2D; // OUTPUT
	private IAbstractApplicationItem applicationItem; // INPUT
	/**
	 * Sorted working series for the plot, rebuilt by sortData on each redraw.
	 */
	private List<Double> x, y, yhat, res;
	/**
	 * Only reassigned when the container holds labels, so otherwise it keeps its last value.
	 */
	private List<String> labels;
	private IStatsDataLabels L;

	// INIT
	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D)
	{
		this.myDrawable2D = myDrawable2D;
		this.myDrawable2D.setCanvasSize(400, 300);
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener applicationItem)
	{
		// The listener passed in must be an IAbstractApplicationItem; any other type fails here
		// with ClassCastException.
		this.applicationItem=(IAbstractApplicationItem) applicationItem;
	}

	// RUN//
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Button events rerun setData, runRegression and setTables. Other events continue only
		// when the command is "enabled", and then draw from the previous run's series.
		if(e.getSource() instanceof JButton)
			super.actionPerformed(e);
		else if(!e.getActionCommand().equals("enabled"))
			return;

		// check combobox
		// 1-Retrieve data
		String xAxisName = (String) applicationItem.getAttribute("xAxisName");
		// 2-retrieve values
		boolean addYhat = applicationItem.getAttribute("addyhat").equals("1"); // boolean
		boolean addRes = applicationItem.getAttribute("addres").equals("1"); // boolean
		boolean addLabels = applicationItem.getAttribute("addlabels").equals("1"); // boolean
		// Integer.parseInt throws NumberFormatException if these attributes aren't integer
		// strings.
		int fontSize = Integer.parseInt((String) applicationItem.getAttribute("fontSize")); // integer
		int pointSize = Integer.parseInt((String) applicationItem.getAttribute("pointSize")); // integer

		// set data
		x = X.getColumn(xAxisName);
		// For "index", x becomes 0, 1, ..., n-1 with n the sample size, so five observations give
		// 0.0 to 4.0.
		if(xAxisName.equals("index"))
		{
			x = new ArrayList<Double>();
			for(int i = 0 ; i < vy.size() ; i++)
			{
				x.add(i + 0.0);
			}
		}
		// A failure to cast or read the labels is ignored, which leaves labels as before.
		if(statsDataContainer.getElement("", DataInputType.labels.getLabel()) != null)
			try
			{
				L = (IStatsDataLabels) statsDataContainer.getElement("", DataInputType.labels.getLabel());
				labels = L.getLabels();
			}
			catch(Exception e1)
			{
			}
		// sort all series by x
		sortData();
		// create new plot
		myDrawable2D.removeAll();
		// Element names let getElement fetch each series afterwards for styling.
		myDrawable2D.addLine("xy", LineType.CIRCLE, x, y);
		MyDrawable2D.Line2D lineXY = (MyDrawable2D.Line2D) myDrawable2D.getElement("xy");
		lineXY.setPointSize(pointSize);
		lineXY.setPointFilled(true);
		lineXY.setColor(Color.BLUE);
		// fill new variables
		if(addYhat)
		{
			myDrawable2D.addLine("xyhat", LineType.LINE, x, yhat);
			MyDrawable2D.Line2D lineXYhat = (MyDrawable2D.Line2D) myDrawable2D.getElement("xyhat");
			lineXYhat.setPointSize(1);
		}
		if(addRes)
		{
			myDrawable2D.addLine("xres", LineType.CIRCLE, x, res);
			MyDrawable2D.Line2D lineXRes = (MyDrawable2D.Line2D) myDrawable2D.getElement("xres");
			lineXRes.setPointSize(pointSize);
			lineXRes.setPointFilled(true);
			lineXRes.setColor(Color.RED);
		}
		// Labels are placed at the sorted (x, y) points, so they depend on sortData having
		// reordered them in step.
		if(addLabels && labels != null)
		{
			myDrawable2D.addLabels(labels, x, y, Arrays.asList(new Font("Serif", Font.PLAIN, fontSize)));
		}

		// update
		applicationItem.repaint();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void sortData()
	{
		List data = new ArrayList();
		// x goes first because sortByColumn orders on column 0. The other series follow in the
		// order the gets below read them back.
		data.add(matrixStructureCalculator.copy_x(x));
		data.add(matrixStructureCalculator.copy_x(vy));
		data.add(matrixStructureCalculator.copy_x(vyhat));
		data.add(matrixStructureCalculator.copy_x(vres));
		if(labels != null)
			data.add(labels);
		data = matrixCalculator.sortByColumn(data, 0, true);
		x = (List<Double>) data.get(0);
		y = (List<Double>) data.get(1);
		yhat = (List<Double>) data.get(2);
		res = (List<Double>) data.get(3);
		if(labels != null)
			labels = (List<String>) data.get(4);
	}

}
