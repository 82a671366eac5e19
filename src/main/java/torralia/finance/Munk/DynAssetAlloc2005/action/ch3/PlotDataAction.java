/*
 * Plots one asset's prices or simple returns against time. It reads a price matrix whose inner
 * lists are per-asset series, derives returns, and builds a 0, 1, 2, … axis. It then plots the
 * series of the asset named by the "tick" attribute: prices when "dataType" contains "prices",
 * returns otherwise. setInputItem must be called first.
 */
package torralia.finance.Munk.DynAssetAlloc2005.action.ch3;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IPlotDataAction;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.graphics.action.draw2D.DrawLineAction;

public class PlotDataAction extends	DrawLineAction implements IPlotDataAction
{	

//	Input
	
	private IInputDataItem inputItem;	
	
//	Data
	
	private IStatsDataMatrix statsDataMatrix;		
	
	private List<String> ticks;
	private List<Double> vt;
	private List<List<Double>> prices;	
	private List<List<Double>> returns;		
	
// 	Input

	@Override public void setInputItem(IInputDataItem inputItem)
	{
		this.inputItem = inputItem;
	}

// 	Actions

	@Override
	public void actionPerformed(final ActionEvent ae)
	{
		DRAWKIT.setCanvasSize(400,230);
		DRAWKIT.setMargins(30,50,30,50);
		
// read data from data handle
		
		inputItem.setInputData();
		statsDataMatrix = (IStatsDataMatrix) inputItem.getInputData();
		ticks = statsDataMatrix.getColNames();
                
	    prices = statsDataMatrix.getMatrix();	 
		
	    // With no prices the action returns before building returns or repainting.
	    if(prices==null || prices.size()==0) return;
	    
// calculate data
	    
	    constructReturns();	    
	    
		vt = new ArrayList<Double>();
		
		// The time axis has as many points as the first asset's price series.
		for (int t=0; t<prices.get(0).size(); t++) vt.add(t+0.);
		
// get parameters
		
		String strDataType = (String) applicationItem.getAttribute("dataType");
		
		String tick = (String) applicationItem.getAttribute("tick");
		
		// A tick missing from ticks gives -1, so nothing is plotted, though the item still
		// repaints.
		int tickIndex = ticks.indexOf(tick);
		
// parameters	

		if(tickIndex>=0) {
			
			// Any dataType without "prices" in it selects returns.
			if(strDataType.contains("prices")) {
				
					plotPrices(tickIndex,tick);
				
				} else {
					
					plotReturns(tickIndex,tick);
				
			}
		}
		
		applicationItem.repaint();	
		
	}	
	
	private void plotPrices(int index, String tick) {		
		
		setXY(vt, prices.get(index),tick+" price",-1);
		
		// The inherited action is called with a null event.
		super.actionPerformed(null);
		
	}

	private void plotReturns(int index, String tick) {		
		
		setXY(vt, returns.get(index),tick+" return",-1);
		
		super.actionPerformed(null);		
		
	}	

// Calculations
	
	private void constructReturns()	{
			
		returns = new ArrayList<List<Double>>();
		
		for (List<Double> price_i: prices)	{
			
			List<Double> returns_i = new ArrayList<Double>();
			
			double pricePrev = Double.NaN; 
			int j = 0;
			for (Double price: price_i)	{
				
				// The first price only seeds pricePrev, so each returns series is one shorter than
				// its prices; 100 then 110 gives 0.10, and a zero previous price gives an infinite
				// or NaN return.
				if (j>0) returns_i.add((price-pricePrev)/pricePrev);
				pricePrev = price; j++;
				
			}
			
			returns.add(returns_i);
			
		}		
		
	}
}
