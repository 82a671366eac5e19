/*
 * Draws the derivative price against the underlying value at the terminal time slice of the
 * calculator's Markov tree, replacing whatever the drawable held. Prices are run first, the last
 * slice is taken from the node map, and its states are filtered by an upper bound maxS and a
 * minimum spacing before one curve named "0" is added and the item repainted.
 */
package torralia.finance.HW.Derivatives2003.actions.ch01;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IPlotPayoffsAction;
import torralia.finance.HW.Derivatives2003.iApp.ch01.IPayoffsItem;
import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;
import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.ICalculatorDerivativeR1;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

public class PlotPayoffsAction implements IPlotPayoffsAction {
	
	private MyDrawable2D myDrawable2D ; 

	private IAbstractApplicationItem applicationItem ;
	private ICalculatorDerivativeR1<IState> derivativeCalculator ;

	//====================================================================================

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D) {		
		this.myDrawable2D = myDrawable2D;
	}
	
	@Override
	public void setApplicationItem(IAbstractApplicationItem applicationItem) {
		this.applicationItem = applicationItem ;		
	}
	
	@Override
	public void setDerivativeCalculator(ICalculatorDerivativeR1<IState> derivativeCalculator) {
        this.derivativeCalculator = derivativeCalculator ;		
	}

	//	=====================================================================================

	@Override
	public void actionPerformed(ActionEvent e) {
		double maxS = Double.parseDouble((String) applicationItem.getAttribute("maxS"));
		// The minimum spacing between plotted states is one hundredth of maxS: maxS=200 gives
		// dS=2.
		double dS = maxS/100;
				
		 // Payoffs description -----
		String payoffs = "" ;
		((IPayoffsItem) applicationItem).setPayoffsLabel("payoffs: "+payoffs);
        
		// Payoff price: ---------
		// get probability-state framework -> terminal node (T)
		derivativeCalculator.runDerivativePrices();
		Map<Integer, List<IState>> stateTree = derivativeCalculator.getMarkovProcess().getNodes();
		// Takes the node keys to run from 0 upward, so the largest key, size-1, is the terminal
		// slice; a map with keys 0..50 gives T=50.
		int T = stateTree.size()-1;
		List<IState> statesTerminal = stateTree.get(T) ; 

		// get list of states
		List<Double> vS = new ArrayList<>();
		List<Double> vP = new ArrayList<>();
		// fill series
		double Sprev = Double.NEGATIVE_INFINITY ;
		for(IState state : statesTerminal) {
			double S = state.getState() ;
			// A state is kept only if it is below maxS and more than dS above the last kept state;
			// with dS=2 and the last kept state at 10, a state at 11.5 is skipped and one at 12.5
			// is kept.
			if(S<maxS && S-Sprev>dS) {
				vS.add(S);
				vP.add(derivativeCalculator.getDerivativePrice(state));
				Sprev = S;
			}	        		
		}
        
        //plot
        myDrawable2D.removeAll() ;
        // add line
		myDrawable2D.addLine("0", LineType.LINE, vS, vP) ;
		// set presentation
		MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) myDrawable2D.getElement("0") ;
		line.setPointSize(1);
		applicationItem.repaint();		
	}
}
