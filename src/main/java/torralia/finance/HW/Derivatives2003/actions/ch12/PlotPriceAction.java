/*
 * Plots a payoff curve and a price curve for the selected derivative over a grid of underlying
 * prices and keeps every run's columns for later export. actionPerformed reads the panel values,
 * picks the call, put or forward object, prices it at each grid point, appends the results to
 * priceData and adds two lines to myDrawable2D. The index field numbers runs so line ids and
 * column names stay distinct; reset starts a new set.
 */
package torralia.finance.HW.Derivatives2003.actions.ch12;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iActions.ch12.IPlotPriceAction;
import torralia.finance.HW.Derivatives2003.iApp.ch12.IParametersItem;
import torralia.finance.HW.Derivatives2003.iApp.ch12.IPriceItem;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.IDerivative;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;

public class PlotPriceAction implements IPlotPriceAction {
	
	private IParametersItem 		parametersItem;
	private IPriceItem 				priceItem;
	private MyDrawable2D 			myDrawable2D;

	private IDerivative 			callOption;
	private IDerivative 			putOption;
	private IDerivative 			forward;
	
	/**
	 * Counts calls since the last reset and names both the price column and the line ids of each
	 * run.
	 */
	private int						index = 0;
	private List<String>			priceColNames = new ArrayList<String>();
	private List<List<Double>>		priceData = new ArrayList<List<Double>>();

	
	@Override
	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}
	
	@Override
	public void setApplicationItem(IAbstractApplicationItem applicationItem) {
		this.priceItem = (IPriceItem) applicationItem;
	}

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D) {
		this.myDrawable2D = myDrawable2D;
	}

	@Override
	public void setCallOption(IDerivative callOption) {
		this.callOption = callOption;
	}

	@Override
	public void setPutOption(IDerivative putOption) {
		this.putOption = putOption;
	}

	@Override
	public void setForward(IDerivative forward) {
		this.forward = forward;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// get parameters
		double Smean = Double.parseDouble( (String) parametersItem.getAttribute("Smean") );
		double K = Double.parseDouble( (String) parametersItem.getAttribute("K") );
		double Smin = Double.parseDouble( (String) parametersItem.getAttribute("Smin") );
		double Smax = Double.parseDouble( (String) parametersItem.getAttribute("Smax") );
		int    nS = Integer.parseInt( (String) parametersItem.getAttribute("nS") );
		double T = Double.parseDouble( (String) parametersItem.getAttribute("T") );
		double dt = Double.parseDouble( (String) parametersItem.getAttribute("dt") );
		double r = Double.parseDouble( (String) parametersItem.getAttribute("r") );
		double sigma = Double.parseDouble( (String) parametersItem.getAttribute("sigma") );
		// Divides the per-step estimates by the step size: with dt 0.25, sigma 0.1 becomes 0.2 and
		// k 0.05 becomes 0.2.
		sigma /= Math.sqrt(dt);
		double k = Double.parseDouble( (String) parametersItem.getAttribute("k") );
		k /= dt;
		DerivativeType		typeOption = parametersItem.getDerivativeSelected();
		// Only CALL and PUT pick the options; any other selection uses the forward.
		IDerivative			option = ( typeOption == DerivativeType.CALL ? callOption :
			typeOption == DerivativeType.PUT ? putOption : forward);
		option.setParameter( DiffusionParameter.k.getLabel(), k);
		option.setParameter( "Smean",  Smean);
		// set parameters
		List<Double>	vS = new ArrayList<Double>();
		List<Double>	vPayoff = new ArrayList<Double>();
		List<Double>	vP = new ArrayList<Double>();
		// With Smin 45, Smax 88 and nS 43, dS is 1 and the loop visits 45, 46 and so on, adding dS
		// each time, so the last point depends on floating-point accumulation.
		double	dS = (Smax - Smin) / nS;
		for ( double S = Smin; S <= Smax; S += dS ) {
			option.setParameters(r, sigma, S, K, T, dt);
			vS.add(S);
			vPayoff.add( option.getPayoff() );
			vP.add( option.getDerivativePrice() );
		}
		// The S and payoff columns are stored only on the first run after a reset, so later price
		// columns rely on the same grid being used.
		if ( priceData.size() == 0 ) {
			priceColNames.add("S"); priceColNames.add("payoffs");
			priceData.add(vS);
			priceData.add(vPayoff);
		}
		priceColNames.add("price" + index);
		priceData.add(vP);
		// draw price line
		myDrawable2D.addLine("" + (2*index), LineType.LINE, vS, vPayoff );
		MyDrawable2D.Line2D		linePrice = (MyDrawable2D.Line2D) myDrawable2D.getElement("" + (2*index) );
		linePrice.setColor(Color.RED);
		linePrice.setPointSize(1);
		myDrawable2D.addLine("" + (2*index+1), LineType.LINE, vS, vP );
		linePrice = (MyDrawable2D.Line2D) myDrawable2D.getElement("" + (2*index+1) );
		linePrice.setPointSize(1);
		// update
		index++; 
		priceItem.repaint();
	}

	@Override
	public void reset() {
		index = 0;
		priceColNames.clear();
		priceData.clear();
	}

	@Override
	public List<String> getPriceColNames() {
		return priceColNames;
	}

	@Override
	public List<List<Double>> getPriceData() {
		return priceData;
	}

}
