/*
 * Draws a curve of the parameters item's theta function, sampled at 0, dt, 2dt, … up to T, on the
 * shared drawable and then repaints the price item. The three setters must run before the action
 * fires. Each run first calls setModel on the parameters item and then reads dt, T and theta from
 * it. It clears the drawable and replaces its contents with a single line named "0".
 */
package torralia.finance.HW.Derivatives2003.actions.ch23_9;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iActions.ch23_9.IPlotPriceAction;
import torralia.finance.HW.Derivatives2003.iApp.ch23_9.IParametersItem;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionR1;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

public class PlotPriceAction implements IPlotPriceAction
{
	// swing data elements
	private MyDrawable2D	myDrawable2D;
	private IParametersItem parametersItem;
	private IAbstractApplicationItem priceItem;

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D)
	{
		this.myDrawable2D = myDrawable2D;
	}

	@Override
	public void setParametersItem(IParametersItem parametersItem)
	{
		this.parametersItem = parametersItem;
	}

	@Override
	public void setPriceItem(IAbstractApplicationItem priceItem)
	{
		this.priceItem = priceItem;		
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		this.parametersItem.setModel();
		
		double dt = Double.parseDouble((String) parametersItem.getAttribute("dt"));
		double T = Double.parseDouble((String) parametersItem.getAttribute("T"));
		ISymbolicFunctionR1 theta = parametersItem.getThetaFunction();
		List<Double> Pt = new ArrayList<Double>();
		// The bound round(T/dt) fixes how many points there are. For example, T = 1 and dt = 0.25
		// gives 4, so five values are taken at times 0, 0.25, 0.5, 0.75 and 1.
		for (int t = 0; t <= Math.round(T / dt); t++)
			Pt.add(theta.value(t * dt));
		List<Double> tList = new ArrayList<Double>();
		// The times are rebuilt from the size of Pt, so both lists stay the same length for
		// addLine.
		for (int t = 0; t < Pt.size(); t++)
			tList.add(t * dt);

		// Clearing first leaves exactly one element named "0". The next lines fetch that element
		// to set its point size.
		myDrawable2D.removeAll();
		myDrawable2D.addLine("0", LineType.LINE, tList, Pt);
		MyDrawable2D.Line2D linePrice = (MyDrawable2D.Line2D) myDrawable2D.getElement("0");
		linePrice.setPointSize(1);

		priceItem.repaint();
	}
}
