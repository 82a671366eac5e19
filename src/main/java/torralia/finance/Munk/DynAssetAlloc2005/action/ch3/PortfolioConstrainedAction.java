/*
 * Draws, for each asset, how its share in the constrained CAPM portfolio changes as a target mean
 * sweeps from the smallest to the largest value of CAPM.getMu(). On each Run the handler sizes the
 * canvas and reloads the table data from the input item. It then passes ticks and prices to the
 * model and calls CAPM.run once per target mean, sorting the returned shares into one list per
 * ticker. Each ticker's list becomes one line against the shared list of target means, and the
 * inherited DrawLineAction handler runs last. setInputItem and setCapm must both be called before
 * the first event.
 */
package torralia.finance.Munk.DynAssetAlloc2005.action.ch3;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IPortfolioConstrainedAction;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPMConstrained;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.graphics.action.draw2D.DrawLineAction;

public class PortfolioConstrainedAction extends DrawLineAction implements IPortfolioConstrainedAction{
	
	private IInputDataItem inputItem;
	private List<Double> mu;
	private ICAPMConstrained CAPM; 
	private IStatsDataMatrix statsDataMatrix;
	private List<String> ticks;
	private List<List<Double>> prices;
	
	private double muMin = -2.0;
	private double muMax = 1.0;
	private int n = 50;
	private List<List<Double>> piList;
	private List<Double> sigma;

	@Override
	public void setInputItem(IInputDataItem inputItem) {
		this.inputItem = inputItem;
	}	
	
	@Override
	public void setCapm(ICAPMConstrained CAPM) {
		this.CAPM = CAPM;
	}	
	
	@Override
	public void actionPerformed(ActionEvent e) {   
		//1. set DrawCanvas plotting area size
		DRAWKIT.setCanvasSize(400, 250);	

   		//2. set initial margins
		DRAWKIT.setMargins(30, 50, 10, 50);
		
		//3. reset flags in DrawKit
		reset();	
	   
		// Fresh lists on every run, so a second click does not append to the curves of the first.
		piList = new ArrayList<List<Double>>();
		sigma = new ArrayList<Double>();
		//4. set the input data from the input data item
		inputItem.setInputData();
		statsDataMatrix = (IStatsDataMatrix)inputItem.getInputData();
		//get ticks
		ticks = statsDataMatrix.getColNames();
		//get prices
		prices = statsDataMatrix.getMatrix();	
		for(int i=0;i<ticks.size();i++){
			piList.add(new ArrayList<Double>());
		}

		//5. set the parameters
		//set data to the CAPM model
		CAPM.setTicks(ticks);
		CAPM.setPrices(prices);
		mu = new ArrayList<Double>();
		muMin = this.min(CAPM.getMu());
		muMax = this.max(CAPM.getMu());
		// With muMin 0.02, muMax 0.12 and n 50, dmu is 0.002 and the loop visits 0.02, 0.022 and
		// so on, roughly 50 points, all below muMax.
		double dmu = (muMax - muMin)/n;
		for(double mui = muMin;mui<muMax;mui+=dmu){
			mu.add(mui);  
			CAPM.run(mui);
			//i-th portfolio share goes to the list of the i-th asset
			Iterator<List<Double>> piIter=piList.iterator();
			// Shares are matched to tickers by position, so getPortfolio must return at most one
			// share per ticker or next() throws NoSuchElementException.
			for(Double pi:CAPM.getPortfolio()){
				piIter.next().add(pi);
			}
			sigma.add(CAPM.getSigma());
		}		
        for(int i=0;i<ticks.size();i++){
			this.setXY(mu, piList.get(i), ticks.get(i), -1);
        }
		super.actionPerformed(e);
	}

	

	/**
	 * On an empty list min gives positive infinity and max negative infinity.
	 */
	private double min(List<Double> x){
		double xmin = Double.POSITIVE_INFINITY;
		for(double xi:x){
			xmin = Math.min(xi, xmin);	
		}
		return xmin;
	}
	private double max(List<Double> x){
		double xmax = Double.NEGATIVE_INFINITY;
		for(double xi:x){
			xmax = Math.max(xi, xmax);	
		}
		return xmax;
	}
}
