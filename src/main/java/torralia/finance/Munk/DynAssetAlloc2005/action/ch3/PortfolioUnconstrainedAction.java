package torralia.finance.Munk.DynAssetAlloc2005.action.ch3;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IPortfolioUnconstrainedAction;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm.ICalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.IInvestor;
import torralia.finance.Munk.DynAssetAlloc2005.lib.calculator.ch3_capm.CalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.lib.factory.ch3_capm.FactoryCAPM;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.graphics.action.draw2D.DrawLineAction;

public class PortfolioUnconstrainedAction extends DrawLineAction implements IPortfolioUnconstrainedAction {
	
	private IInputDataItem inputItem;
	private ICAPM CAPM; //the model	
	private ICalculatorCAPM calculatorCAPM; //calculator for the model	
	private IStatsDataMatrix statsDataMatrix;
	private List<String> ticks;
	private List<List<Double>> prices;
	private List<Double> mu;	
	
	private double muMin = -2.0;
	private double muMax = 1.0;
	private double gamma = 100.0;
	private int n = 50;

	public PortfolioUnconstrainedAction(){	
		calculatorCAPM = new CalculatorCAPM();
	}

	@Override
	public void setInputItem(IInputDataItem inputItem) {
		this.inputItem = inputItem;
	}	

	@Override
	public void setCapm(ICAPM capm) {
		this.CAPM = capm;
	}	
	
	@Override
	public void actionPerformed(ActionEvent e) {   
		//1. set DrawCanvas plotting area size
	   DRAWKIT.setCanvasSize(400, 250);	

   		//2. set initial margins
	   DRAWKIT.setMargins(30, 50, 10, 50);
		
		//3. reset flags in DrawKit
		this.reset();	

		//4. set the parameters (gamma)
		gamma = Double.parseDouble((String)applicationItem.getAttribute("gamma"));
		//5. set the input data from the input data item
		inputItem.setInputData();
		statsDataMatrix = (IStatsDataMatrix)inputItem.getInputData();
		//get ticks
		ticks = statsDataMatrix.getColNames();
		//get prices
		prices = statsDataMatrix.getMatrix();	
		//5. set data to the CAPM model
		CAPM.setGamma(gamma);
		CAPM.setTicks(ticks);
		CAPM.setPriceSample(prices);
		// the means and covariances of the prices read, built as the context builds the model's
		ICAPM sample = new FactoryCAPM().buildCAPM(ticks, prices, CAPM.getMktPortfolio(), CAPM.getGamma(), CAPM.getMinReturn());
		CAPM.setReturnHist(sample.getReturnHist());
		CAPM.setSigma(sample.getSigma());
		// The model is handed over only after gamma, ticks and prices are set, so runCAPM sees the
		// full input.
		calculatorCAPM.setModel(CAPM);
		
		//6. set data to the Calculator (the run procedure)
		calculatorCAPM.runCAPM();
		//7. set the drawn data 
		//Example: mu versus pi for i-th asset
		mu = new ArrayList<Double>();
		// Only the lower bound comes from the return history; muMax keeps its field value of 1.0.
		muMin = this.min(CAPM.getReturnHist());
		// With muMin -0.5, muMax 1.0 and n 50, dmu is 0.03.
		double dmu = (muMax - muMin)/n;
		double mui = muMin;
		List<List<Double>> piList = new ArrayList<List<Double>>();
		for(int i=0;i<ticks.size();i++){
			piList.add(new ArrayList<Double>());
		}
		// If muMin is at or above muMax, no points are added and mu stays empty.
		for(;mui<muMax;mui+=dmu){
			mu.add(mui);  
		}
		// frontier portfolio of mean mu on the historical returns:
		// pi = ((C - B mu) A f_min + (A mu - B) B f_M) / D
		IInvestor inv = CAPM.getInvestors().get(CAPM.getInvestors().size() - 1);
		for(double m:mu){
			for(int j=0;j<ticks.size();j++){
				piList.get(j).add(((inv.getC() - inv.getB()*m)*inv.getA()*inv.getFundMin().get(j)
						+ (inv.getA()*m - inv.getB())*inv.getB()*inv.getFundMarket().get(j))/inv.getD());
			}
		}
		int i = 0;
		for(List<Double> pi:piList){
			this.setXY(mu, pi, ticks.get(i), -1);
			i++;
		}
		super.actionPerformed(e);
	}
	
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
