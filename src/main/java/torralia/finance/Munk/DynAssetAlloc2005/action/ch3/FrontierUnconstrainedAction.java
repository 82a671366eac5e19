/*
 * Draws the unconstrained mean–variance frontier from historical data. It reads a price matrix,
 * gives the CAPM model gamma, tickers and prices, and copies the historical returns and covariance
 * from a sample model built by FactoryCAPM. A calculator then runs the model, and the last
 * investor's A, B, C and D set the frontier σ(μ) over a range 20% wider on each side than the
 * assets' returns. The assets are drawn as labelled points at (√variance, return). setInputItem
 * and setCapm must be called first, and the application item must carry "gamma".
 */
package torralia.finance.Munk.DynAssetAlloc2005.action.ch3;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IFrontierUnconstrainedAction;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm.ICalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.IInvestor;
import torralia.finance.Munk.DynAssetAlloc2005.lib.calculator.ch3_capm.CalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.lib.factory.ch3_capm.FactoryCAPM;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.graphics.action.draw2D.DrawLineAction;
import jkr.graphics.iLib.draw2d.MyDrawableShapes2D;
import jkr.graphics.iLib.oographix.LineType;

public class FrontierUnconstrainedAction extends	DrawLineAction implements IFrontierUnconstrainedAction {	

//	World
	
	private IInputDataItem 		inputItem;	
	
	private IStatsDataMatrix	statsDataMatrix;		
	
	private	List<List<Double>> 	prices;
	
//	Model: CAPM
	
	private ICAPM 						CAPM;
	/**
	 * Created once in the constructor and pointed at the current model on every action.
	 */
	private ICalculatorCAPM	calculatorCAPM;		
	
//	Parameters

	private	double	muMin	= -2.0,	muMax	= 1.0;
	/**
	 * Default only; each action overwrites it from the "gamma" attribute.
	 */
	private	double	gamma	= 1.0;
	/**
	 * Number of steps across the widened μ range.
	 */
	private int n = 50;
	
//  Results
	
	@TableContainer	ITableContainer tableDataContainer;	
	
	/**
	 * The id "ticksList" is the name the matrix entries below give as their column headers.
	 */
	@ColNames(id="ticksList")	@TableEntry (colName="ticks",	tableNameList="π, Ω, inv(Ω)")	List<String> 		ticks;
		
	/**
	 * One value per frontier point, in step with sigma.
	 */
	@TableEntry (colName="μ", 				tableNameList="(μ; π), (μ; σ)")								List<Double>		mu;	
	@TableEntry (colName="σ",				tableNameList="(μ; σ)")										List<Double>		sigma;	
	@TableEntry (colName="min π",			tableNameList="π")											List<Double>		piMin;	
	@TableEntry (colName="slope π",			tableNameList="π")											List<Double>		piIndex;
	@TableEntry (colName="tan π",			tableNameList="π")											List<Double>		piTan;
	@TableEntry (colName="asset",			tableNameList="π: (μ; σ)")									List<String>		returnsTicks;
	List<Double>		piMu;
	List<Double>		piSigma;	
	@TableEntry (colName="μ", 				tableNameList="π: (μ; σ)")									List<Double>		returnsMu;	
	@TableEntry (colName="σ",				tableNameList="π: (μ; σ)")									List<Double>		returnsSigma;	
	
	@TableEntry (colName="key",				tableNameList="parameters")									List<String>		paramKey;
	@TableEntry (colName="value",			tableNameList="parameters")									List<Double>		paramValue;	
	
	@TableEntry (colName="ticksList",	tableNameList="(μ; π)")											List<List<Double>>	piList;
	
	@TableEntry (colName="ticksList",	tableNameList="returns")										List<List<Double>>	R;
	
	@TableEntry (colName="ticksList",	tableNameList="Ω")												List<List<Double>>	Omega;
	@TableEntry (colName="ticksList",	tableNameList="inv(Ω)")											List<List<Double>>	OmegaInv;		
	
	@TableEntry (colName="constraint", tableNameList="(inv(Ω)R) ⨉ inv(R'inv(Ω)R)")	List<String>		M1M2colNames;
	@TableEntry (colName="ticksList",	tableNameList="(inv(Ω)R) ⨉ inv(R'inv(Ω)R)")	List<List<Double>>	M1M2inv;
			
	
// Constructor
	
	public FrontierUnconstrainedAction()	{	
		
		calculatorCAPM = new CalculatorCAPM();
		
	}
	
// 	Set

	@Override public void setTableDataContainer(ITableContainer appTableGroup)	{	tableDataContainer = appTableGroup;		}
	
	@Override public void setInputItem(IInputDataItem inputItem)								{	this.inputItem = inputItem;						}

	@Override 	public void setCapm (ICAPM capm)			{	CAPM = capm;				}				

// 	Actions

	@Override public void actionPerformed (final ActionEvent ae)	{
		
		DRAWKIT.setCanvasSize(400,230);
		DRAWKIT.setMargins(30,50,30,50);
		
		this.reset();	

//      Initialisation 
		
		piList 			= new ArrayList<List<Double>>();
		
		// A value that isn't a numeric string makes parseDouble throw before any data is read.
		gamma = Double.parseDouble((String) applicationItem.getAttribute("gamma"));
		
// read data from data handle
		
		inputItem.setInputData();
		
		// The input item must supply an IStatsDataMatrix, or this cast throws.
		statsDataMatrix = (IStatsDataMatrix) inputItem.getInputData();
		
		ticks = statsDataMatrix.getColNames();
		
		prices = statsDataMatrix.getMatrix();
													
		// The model gets gamma, ticks and prices first, so the factory call below reads gamma back
		// from the configured model.
		CAPM.setGamma(gamma);				
		CAPM.setTicks(ticks);				
		CAPM.setPriceSample(prices);	
		// the means and covariances of the prices read, built as the context builds the model's
		ICAPM sample = new FactoryCAPM().buildCAPM(ticks, prices, CAPM.getMktPortfolio(), CAPM.getGamma(), CAPM.getMinReturn());
		// Only the returns and sigma are taken from the sample model, which is dropped when the
		// method ends.
		CAPM.setReturnHist(sample.getReturnHist());
		CAPM.setSigma(sample.getSigma());
						
		// setModel must come before runCAPM, so the calculator works on this action's model.
		calculatorCAPM.setModel(CAPM);
		calculatorCAPM.runCAPM();
		
		// xTicks gets every asset's sigma and yTicks every historical return, giving the label
		// series its coordinates.
		List<Double> xTicks = new ArrayList<Double>();
		List<Double> yTicks = new ArrayList<Double>();
		List<String> strTicks = new ArrayList<String>();
				
		yTicks.addAll(CAPM.getReturnHist());
		// Square roots of the covariance diagonal, for example 0.04 → 0.2, put each label at its
		// asset's standard deviation.
		for (double s2: CAPM.getSigmaDiag())	{	xTicks.add(Math.sqrt(s2));	}
		
		// One label per asset, in the order of the returns list.
		strTicks.addAll(ticks);
		
		((MyDrawableShapes2D) DRAWKIT).addLabelSeries("ticks", xTicks, yTicks, strTicks);
		
		((MyDrawableShapes2D) DRAWKIT).setColor(Color.BLACK);
		
// calculate curve	
									
		for (int i=0; i < ticks.size(); i++){			
			piList.add(new ArrayList<Double>());
		}
		
		mu				= new ArrayList<Double>();
				
		// The range starts from the lowest and highest historical return before widening.
		muMin			= min(CAPM.getReturnHist());
		muMax			= max(CAPM.getReturnHist());
		
		// Widening by 20% per side: returns from 0.05 to 0.15 give dmu = 0.10, a range of 0.03 to
		// 0.17 and then a step of 0.14/50 = 0.0028.
		double dmu = muMax - muMin;
		
		muMin -= 0.2*dmu;
		muMax += 0.2*dmu;
		
		dmu = (muMax - muMin)/((double) n);	 
		
		// frontier on the historical returns: sigma^2 = (A mu^2 - 2 B mu + C) / D
		IInvestor inv	= CAPM.getInvestors().get(CAPM.getInvestors().size() - 1);
		sigma			= new ArrayList<Double>();
		
		for (double mui = muMin; mui < muMax; mui += dmu)	{
			
			mu.add(mui);
			// For example, A = 2, B = 0.2, C = 0.03 and D = 0.02 at μ = 0.1 give (0.02 − 0.04 +
			// 0.03)/0.02 = 0.5, so σ ≈ 0.707. A negative numerator gives NaN.
			sigma.add(Math.sqrt((inv.getA()*mui*mui - 2*inv.getB()*mui + inv.getC())/inv.getD()));
		
		}

		setXY(sigma, mu,"frontier",-1);
		
		// the assets' points (sigma_i; mu_i)
		piMu = new ArrayList<Double>(CAPM.getReturnHist());
		// piMu is a new list built from the returns, so the series drawn doesn't share the model's
		// list; piSigma holds √variance per asset.
		piSigma = new ArrayList<Double>();
		for (double s2: CAPM.getSigmaDiag())	{	piSigma.add(Math.sqrt(s2));	}
		
		// The asset points are added after the frontier, using the empty name and -1 that the
		// style calls below also use.
		setXY(piSigma, piMu,"",-1);					

		setLineType(LineType.SQUARE,"",-1);
		setLineColor(Color.RED,"",-1);
		setLineSize(8,"",-1);		
		
		setLineType(LineType.SQUARE,"",-1);
		setLineColor(Color.BLACK,"",-1);
		setLineSize(6,"",-1);				

		// The inherited action runs only after every series and style is set.
		super.actionPerformed(ae);		
		
		setTableData();
		
	}	
	
// Tables
	
	private void setTableData()	{				
		
	}	
	
//	Maths	
	
	private <E>	List<E>	addLists(List<E> x, List<E> y)	{
		
		// Concatenates x then y into a new list, for example [a, b] and [c] → [a, b, c]; neither
		// input is changed.
		List<E> z = new ArrayList<E>(); 

		for (E xi: x)	{	z.add(xi);	}
		for (E yi: y)	{	z.add(yi);	}
				
		return z;
		
	}	
	
	private double min(List<Double> x)	{
		
		// Starting at +∞ makes an empty list return +∞; one NaN element turns the result NaN.
		double xmin = Double.POSITIVE_INFINITY;
		
		for (double xi: x)		{	xmin = Math.min(xi,xmin);	}
				
		return xmin;
		
	}
	
	private double max(List<Double> x)	{
		
		// Starting at −∞ makes an empty list return −∞; one NaN element turns the result NaN.
		double xmax = Double.NEGATIVE_INFINITY;
		
		for (double xi: x)		{	xmax = Math.max(xi,xmax);	}
				
		return xmax;
		
	}		
	
}
