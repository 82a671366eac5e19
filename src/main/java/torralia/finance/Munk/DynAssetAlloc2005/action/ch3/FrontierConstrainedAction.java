/*
 * Traces a constrained mean–variance frontier. It reads a price matrix from the input item, hands
 * it with the solver settings to the constrained CAPM model, then runs the model at n evenly
 * spaced target means between the lowest and highest asset mean. Each run appends σ, the weights
 * π, the multipliers λ, λ'Hλ, the optimality flag and the iteration count. The frontier and the
 * labelled asset points are then set as series and drawn, and the model's matrices are copied into
 * the annotated table fields. setInputItem and setCapm must be called before an action, and the
 * application item must carry "epsilon" and "maxNumIter".
 */
package torralia.finance.Munk.DynAssetAlloc2005.action.ch3;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IFrontierConstrainedAction;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPMConstrained;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.graphics.action.draw2D.DrawLineAction;
import jkr.graphics.iLib.draw2d.MyDrawableShapes2D;
import jkr.graphics.iLib.oographix.LineType;

public class FrontierConstrainedAction extends	DrawLineAction implements IFrontierConstrainedAction {	

//	World
	
	private IInputDataItem 		inputItem;	
	
//	Model: CAPM
	
	private ICAPMConstrained 	CAPM;	
	
//	Data
	
	private IStatsDataMatrix			statsDataMatrix;
	/**
	 * The matrix is passed to the model exactly as the input item returns it.
	 */
	private List<List<Double>>			prices;

//	Parameters

	private	double	muMin	= -2.0,	muMax	= 1.0;
	/**
	 * Default only; each action overwrites it from the "epsilon" attribute.
	 */
	private double	eps	= 0.001;
	/**
	 * Number of steps in the μ sweep: for example, means from 0.02 to 0.12 give dmu = 0.1/50 =
	 * 0.002.
	 */
	private int n = 50;
	/**
	 * Default only; each action overwrites it from the "maxNumIter" attribute.
	 */
	private int maxNumIter = 10;	
	
//  Results
	
	@TableContainer	ITableContainer tableDataContainer;	
	
	/**
	 * The id "ticksList" is the name the matrix entries below give as their column headers, so
	 * those tables take their headers from the asset names.
	 */
	@ColNames(id="ticksList")	@TableEntry (colName="ticks",	tableNameList="(μ; σ), H, Ω, inv(Ω)")	List<String> 		ticks;
	/**
	 * Built in setTableData as "π(tick)" per asset; piList names this id as its header source.
	 */
	@ColNames(id="piColNames")													List<String>		piTicks;	
	/**
	 * Built in setTableData as "λ(tick)" per asset; lambdaList names this id as its header source.
	 */
	@ColNames(id="lambdaColNames")												List<String>		lambdaTicks;	
	
	/**
	 * One value per sweep step; sigma, lambdaHlambda, isOpt and numIter gain one entry at the same
	 * step, so the rows of the "(μ; σ; π; λ)" table line up.
	 */
	@TableEntry (colName="μ", 		tableNameList="(μ; σ; π; λ)")												List<Double>		mu;	
	@TableEntry (colName="σ",		tableNameList="(μ; σ; π; λ)")												List<Double>		sigma;
	/**
	 * One inner list per asset, each gaining one weight per sweep step.
	 */
	@TableEntry (colName="piColNames",		tableNameList="(μ; σ; π; λ)")										List<List<Double>>	piList;
	@TableEntry (colName="lambdaColNames",	tableNameList="(μ; σ; π; λ)")										List<List<Double>>	lambdaList;
	@TableEntry (colName="λ H λ",					tableNameList="(μ; σ; π; λ)")									List<String> 		lambdaHlambda;
	@TableEntry (colName="isOpt",					tableNameList="(μ; σ; π; λ)")									List<String> 		isOpt;	
	@TableEntry (colName="numIter",					tableNameList="(μ; σ; π; λ)")									List<String> 		numIter;	

	@TableEntry (colName="μ", 		tableNameList="(μ; σ)")														List<Double>		assetMu;	
	@TableEntry (colName="σ",		tableNameList="(μ; σ)")														List<Double>		assetSigma;		
	
	@TableEntry (colName="ticksList",	tableNameList="returns")												List<List<Double>>	R;
	
	@TableEntry (colName="ticksList",	tableNameList="H")														List<List<Double>>	H;	
	@TableEntry (colName="ticksList",	tableNameList="Ω")														List<List<Double>>	Omega;
	@TableEntry (colName="ticksList",	tableNameList="inv(Ω)")													List<List<Double>>	OmegaInv;	
	
	@TableEntry (colName="constraint", tableNameList="(inv(Ω)R) ⨉ inv(R'inv(Ω)R)")		List<String>		M1M2colNames;
	@TableEntry (colName="ticksList",	tableNameList="(inv(Ω)R) ⨉ inv(R'inv(Ω)R)")			List<List<Double>>	M1M2inv;	
	
// 	Set

	@Override public void setTableDataContainer(ITableContainer appTableGroup)	{		tableDataContainer = appTableGroup;		}
	
	@Override public void setInputItem(IInputDataItem inputItem)				{		this.inputItem = inputItem;	}

	@Override public void setCapm(ICAPMConstrained CAPM)				{	this.CAPM = CAPM;	}

// 	Actions

	@Override
	public void actionPerformed(final ActionEvent ae)
	{
		DRAWKIT.setCanvasSize(400,230);
		DRAWKIT.setMargins(30,50,30,50);
		
		this.reset();
		
		// A value that isn't a numeric string makes parseDouble throw before any data is read.
		eps = Double.parseDouble((String) applicationItem.getAttribute("epsilon"));
		
		maxNumIter = Integer.parseInt((String) applicationItem.getAttribute("maxNumIter"));
		
	    // Result lists are rebuilt on every action so a repeated action doesn't append to the
	    // previous run's rows.
	    piList 			= new ArrayList<List<Double>>();
	    lambdaList 		= new ArrayList<List<Double>>();
		
		sigma 			= new ArrayList<Double>();
		lambdaHlambda	= new ArrayList<String>();
		isOpt			= new ArrayList<String>();
		numIter			= new ArrayList<String>();
				
// read data from data handle
		
		inputItem.setInputData();
		// The input item must supply an IStatsDataMatrix, or this cast throws.
		statsDataMatrix = (IStatsDataMatrix) inputItem.getInputData();
		ticks = statsDataMatrix.getColNames();
		
		prices = statsDataMatrix.getMatrix();
													
		// One inner list per asset is created before the sweep, so the iterators below can walk
		// them in step with the asset index.
		for (int i=0; i < ticks.size(); i++){
			piList.add(new ArrayList<Double>());
			lambdaList.add(new ArrayList<Double>());
		}
									
		// The model gets its data and solver settings before getMu is read or run is called.
		CAPM.setTicks(ticks);				
		CAPM.setPrices(prices);
		
		CAPM.setEps(eps);
		CAPM.setMaxNumIter(maxNumIter);
		
		mu		= new ArrayList<Double>();		
		// The sweep range comes from the smallest and largest asset mean, replacing the field
		// defaults.
		muMin	= min(CAPM.getMu());
		muMax	= max(CAPM.getMu());
				
		// If all asset means are equal, dmu is 0 and the loop below doesn't run at all.
		double dmu = (muMax - muMin)/((double) n);	 
		
		// Repeated addition of dmu can fall just short of muMax through rounding, so the loop can
		// make n or n+1 runs.
		for (double mui=muMin; mui<muMax; mui+=dmu)	{  
			
			mu.add(mui);
			
			CAPM.run(mui);
		
			// Both iterators advance once per asset index i, so inner list i receives pi.get(i)
			// and lambda.get(i).
			Iterator<List<Double>> piIter 		= piList.iterator();
			Iterator<List<Double>> lambdaIter 	= lambdaList.iterator();
		
			// Read after run for this μ; each list must have at least ticks.size() entries, or
			// get(i) throws.
			List<Double> lambda = CAPM.getLambda();
			List<Double> pi 	= CAPM.getPortfolio();
	
			for (int i=0; i < ticks.size(); i++){
				
				piIter.next().add(pi.get(i));
				lambdaIter.next().add(lambda.get(i));
				
			}
			
			sigma.add(CAPM.getSigma());
			// Stored as text, like the optimality flag and the iteration count.
			lambdaHlambda.add(""+lambdaHlambda(CAPM.getH(),lambda));
			isOpt.add(""+CAPM.isOptimal());
			numIter.add(""+CAPM.getNumIter());
			
		}  		 
				
// parameters		 			
		
		setXY(sigma, mu,"frontier",-1);	
		
		((MyDrawableShapes2D) DRAWKIT).addLabelSeries("ticks", CAPM.getStdev(), CAPM.getMu(), ticks);
		
		((MyDrawableShapes2D) DRAWKIT).setColor(Color.BLACK);
		
		// Asset points are drawn at (standard deviation, mean), matching the labels added just
		// above.
		setXY(CAPM.getStdev(), CAPM.getMu(),"",-1);				

		// These style calls use the same empty name and -1 as the setXY just before them.
		setLineType(LineType.SQUARE,"",-1);
		setLineColor(Color.BLACK,"",-1);
		setLineSize(6,"",-1);

		// The inherited action runs only after every series and style above is set.
		super.actionPerformed(ae);
		
		// Tables are filled last, from the model as the final sweep step left it.
		setTableData();		
		
	}	
	
// Tables
	
	private void setTableData()	{		
		
		
		// Header lists are rebuilt each action, in the same order as ticks and so as piList and
		// lambdaList.
		piTicks			= new ArrayList<String>();
		lambdaTicks		= new ArrayList<String>();
		
		for	(String tick : ticks)	{
			
			piTicks.add(""+"π("+tick+")");			lambdaTicks.add(""+"λ("+tick+")");
			
		}
		
// returns		
		assetMu			= CAPM.getMu();
		assetSigma		= CAPM.getStdev();
		
		R				= CAPM.getReturnsData();
		
		
// H	
		H	= CAPM.getH();
		
// Omega
		Omega 	= CAPM.getOmega();
		OmegaInv 	= CAPM.getOmegaInv();			
  		
//	M1M2inv	
		
		M1M2colNames	= Arrays.asList("μ","1");
		// The two headers "μ" and "1" label this matrix's columns.
		M1M2inv			= CAPM.getM1M2inv();
		
	}	
	
//	Maths

	private double min(List<Double> x)	{
		
		// Starting at +∞ makes an empty list return +∞; one NaN element turns the result NaN,
		// since Math.min passes NaN through.
		double xmin = Double.POSITIVE_INFINITY;
		
		for (double xi: x)		{	xmin = Math.min(xi,xmin);	}
				
		return xmin;
		
	}	
	
	/**
	 * Starting at −∞ makes an empty list return −∞; one NaN element turns the result NaN.
	 */
	private double max(List<Double> x)	{
		
		double xmax = Double.NEGATIVE_INFINITY;
		
		for (double xi: x)		{	xmax = Math.max(xi,xmax);	}
				
		return xmax;
		
	}	
	
	/**
	 * Computes the quadratic form Σi Σj Hij λi λj row by row, with i counting rows and j resetting
	 * per row. For example, H = [[2,0],[0,1]] and λ = [1,3] give 2·1·1 + 1·3·3 = 11. An empty H
	 * gives 0.
	 */
	private double lambdaHlambda(List<List<Double>> H, List<Double> lambda)
	{
		double v = 0.;
		
		int i = 0,	j;
		
		for(List<Double> Hi: H)
		{
			j = 0;
			
			for(double Hij: Hi)			{
				
				v += Hij*lambda.get(i)*lambda.get(j);			j++;
				
			}
			
			i++;
		}
		
		return v;
		
	}
}
