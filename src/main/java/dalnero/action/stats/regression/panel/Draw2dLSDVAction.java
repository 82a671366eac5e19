/*
 * Plots a 2D view of the panel regression: the merged panel, one market's time series, or one
 * period's cross-section, chosen by the "market" and "period" attributes. A button event reruns
 * the panel regression through the parent, while other events redraw only when their command is
 * "enabled". The chosen selectData overload loads vy, mX, vyhat and vres, and the x-axis series is
 * taken from mX or built as an index. sortData orders all four by x before they are drawn as
 * observed points, an optional fitted line and optional residual points.
 */
package dalnero.action.stats.regression.panel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.stats.regression.panel.IDraw2dLSDVAction;

/**
 * DrawAction.
 *
 */
public class Draw2dLSDVAction extends RunLSDVAction implements IDraw2dLSDVAction
{
	private static final long serialVersionUID = 1L;
	// ATTRIBUTES
	private MyDrawable2D myDrawable2D; // OUTPUT
	private List<Double> x, y, yhat, res;

	// INIT
	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D)
	{
		this.myDrawable2D = myDrawable2D;
		this.myDrawable2D.setCanvasSize(400, 300);
	}

	// RUN//
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// reset table container
		tableContainer.deleteAll();

		// The table container is cleared just above, before this check, so every event empties it,
		// including ones that return here.
		if(e.getSource() instanceof JButton)
			super.actionPerformed(e);
		else if(!e.getActionCommand().equals("enabled"))
			return;

		// check combobox m
		// 1-Retrieve data
		String xAxisName = (String) applicationItem.getAttribute("xAxisName");
		// When market is not "All", that market's time series is drawn and period is ignored.
		String market = (String) applicationItem.getAttribute("market"); // cs
		String period = (String) applicationItem.getAttribute("period"); // ts
		// set data
		if(market.equals("All") && period.equals("All"))
			selectData(); // merged
		else if(market.equals("All") && !period.equals("All"))
		{
			// The period number is the text after the first four characters, trimmed; for example
			// "abcd 7" gives 7. It must lie within 0 to T-1.
			int t = Integer.parseInt(period.substring(4).trim());
			selectData(t); // cs
		}
		else
			selectData(market); // ts

		// 2-retrieve values
		boolean addYhat = applicationItem.getAttribute("addyhat").equals("1"); // boolean
		boolean addRes = applicationItem.getAttribute("addres").equals("1"); // boolean
		int pointSize = Integer.parseInt((String) applicationItem.getAttribute("pointSize")); // integer
		// set data
		Integer ix = colXname2ColIndex.get(xAxisName);
		// The stored index already counts the constant at mX position 0, so mX.get(ix) finds the
		// variable. A name that is neither "index" nor a known variable leaves ix null and fails
		// on unboxing.
		if(ix == null && xAxisName.equals("index"))
		{
			x = new ArrayList<Double>();
			// vy.size() is m*T, T or m, depending on the selection made above.
			for(int i = 0 ; i < vy.size() ; i++)
			{
				x.add(i + 0.0);
			}
		}
		else
			x = mX.get(ix);
		// sort all series by x
		sortData();
		// create new plot
		myDrawable2D.removeAll();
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

		// update
		applicationItem.repaint();
	}

	/**
	 * x goes first since sortByColumn orders on column 0; the other three series stay aligned with
	 * it.
	 */
	private void sortData()
	{
		List<List<Double>> data = new ArrayList<List<Double>>();
		data.add(matrixStructureCalculator.copy_x(x));
		data.add(matrixStructureCalculator.copy_x(vy));
		data.add(matrixStructureCalculator.copy_x(vyhat));
		data.add(matrixStructureCalculator.copy_x(vres));
		data = matrixCalculator.sortByColumn(data, 0, true);
		x = data.get(0);
		y = data.get(1);
		yhat = data.get(2);
		res = data.get(3);
	}
}
