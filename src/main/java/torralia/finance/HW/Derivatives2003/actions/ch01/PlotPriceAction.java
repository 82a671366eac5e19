/*
 * Plots the derivative price and the payoff function against the underlying value at one chosen
 * time node of the calculator's Markov tree. T and dt come from the parameters item, while maxS1
 * and t1 come from the price item; the requested time is turned into a node index capped at the
 * last node. The drawable is cleared on every event, and both curves are drawn only when the
 * item's selected value contains "derivative". The series stay in fields, so after an event they
 * hold the data last computed.
 */
package torralia.finance.HW.Derivatives2003.actions.ch01;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IPlotPriceAction;
import torralia.finance.HW.Derivatives2003.iApp.ch01.IPriceItem;
import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;
import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.ICalculatorDerivativeR1;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionR1;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.stats.markov.diffusion.R1.ParameterKey;

public class PlotPriceAction implements IPlotPriceAction {

	// Parameters:
	protected IParametersItem parametersItem ;
	protected ICalculatorDerivativeR1<IState> derivativeCalculator ;
	protected MyDrawable2D myDrawable2D ; 
	protected IAbstractApplicationItem priceItem ;

	/**
	 * Evaluated at each underlying value to give the payoff curve drawn beside the price curve.
	 */
	protected ISymbolicFunctionR1 payoffFunction ;

	// Data:
	protected List<Double> vS ;
	protected List<Double> vPrice ;
	protected List<Double> vPayoff;
		
	// Parameters:
	protected double dt ;
	protected double T ;
		
	//====================================================================================

	@Override
	public void setParameterItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem ;
	}

	@Override
	public void setDerivativeCalculator(ICalculatorDerivativeR1<IState> derivativeCalculator)  {		
        this.derivativeCalculator = derivativeCalculator ;		
	}

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D) {		
		this.myDrawable2D = myDrawable2D;
	}
	
	@Override
	public void setApplicationItem(IAbstractApplicationItem applicationItem) {
		this.priceItem = applicationItem ;		
	}

	@Override
	public void setPayoffFunction(ISymbolicFunctionR1 payoffFunction) {
		this.payoffFunction = payoffFunction;
	}

	//	=====================================================================================

	@Override
	public void actionPerformed(ActionEvent e) {
		// parameters
		T = Double.parseDouble((String) parametersItem.getAttribute(ParameterKey.KEY_T.getLabel())) ;
		dt = Double.parseDouble((String) parametersItem.getAttribute(ParameterKey.KEY_dt.getLabel())) ;
		// The cast truncates: T=1 and dt=0.3 give nt=3, which caps the node index below.
		int nt = (int) (T/dt) ;
		
		// run derivative-prices:
		this.derivativeCalculator.runDerivativePrices();

		// max price:
        double maxS = Double.parseDouble((String) priceItem.getAttribute("maxS1"));        
		// time node for display the price:
		double time = Double.parseDouble((String) priceItem.getAttribute("t1"));
		// Time becomes a node index by truncation, capped at nt: with dt=0.25, time 0.6 gives node
		// 2, and time 5 with T=1 gives node 4.
		int t = Math.min(nt, (int) (time/dt));

		// get graph nodes at time node t:
		List<IState> stateList = derivativeCalculator.getMarkovProcess().getNodes().get(t) ;

		// initialize storage
		vS = new ArrayList<>() ;
		// Fresh lists on each event, so values from a previous event are never appended to.
		vPrice = new ArrayList<>() ;	
		vPayoff = new ArrayList<>() ;	

		// get series: ----------		
		// cycle by nodes at time node t
		for(IState state : stateList) {
			// The loop stops at the first state above maxS rather than skipping it, so any later
			// state in the list is not plotted even if it is lower.
			double St = state.getState() ;
			// break if exceeded max
			if(St>maxS) 
				break;

			// add series -----
			vS.add(St);

			// prices and payoffs
			vPrice.add(derivativeCalculator.getDerivativePrice(state));
			vPayoff.add(payoffFunction.value(St)); 			
		}

        // plot ----------------------------------------

		// clear
        myDrawable2D.removeAll() ;
			                    
		// get action:
		String pathType = ((IPriceItem) priceItem).getValueSelected();
			
		// plot:
		
		// prices and payoffs ------	                					
        if(pathType.contains("derivative")) {	                		                		
			// add line
			myDrawable2D.addLine("0", LineType.LINE, vS, vPrice) ;
			// set presentation
			MyDrawable2D.Line2D linePrice = (MyDrawable2D.Line2D) myDrawable2D.getElement("0") ;
			linePrice.setPointSize(1);
			
			// add line
			myDrawable2D.addLine("1", LineType.LINE, vS, vPayoff) ;
			// set presentation
			MyDrawable2D.Line2D linePayoffs = (MyDrawable2D.Line2D) myDrawable2D.getElement("1") ;
			linePayoffs.setPointSize(1);
		}

		// The repaint runs even when no curve was added, so a selection without "derivative"
		// leaves an empty graph.
		priceItem.repaint();		
	}
}
