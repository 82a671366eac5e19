/*
 * Plots one random path from a derivative calculator as derivative prices, and optionally Delta
 * values, against time remaining. Each action event reads T and dt from the parameters item, has
 * the calculator run prices and then Delta, and draws whichever series the path item's current
 * selection names. Curves from earlier events are not removed, so repeated events stack paths on
 * the same drawable. All four setters must be called before the first event.
 */
package torralia.finance.HW.Derivatives2003.actions.ch01;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IPlotPathAction;
import torralia.finance.HW.Derivatives2003.iApp.ch01.IPathItem;
import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;
import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;
import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.ICalculatorDerivativeR1;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.stats.markov.diffusion.R1.ParameterKey;

public class PlotPathAction implements IPlotPathAction {
	
	private IParametersItem parametersItem ;
	private ICalculatorDerivativeR1<IState> derivativeCalculator ;
	private MyDrawable2D myDrawable2D ; 
	private IAbstractApplicationItem pathItem ;
	/**
	 * Counts action events; each event uses the curve names 2*lineIndex and 2*lineIndex+1, so
	 * lineIndex 3 gives curves "6" and "7" and never reuses names of earlier curves.
	 */
	private int lineIndex = 0 ;
	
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
		this.pathItem = applicationItem ;		
	}

	//	=====================================================================================

	@Override
	public void actionPerformed(ActionEvent e) {
		// parameters
		double T = Double.parseDouble((String) parametersItem.getAttribute(ParameterKey.KEY_T.getLabel())) ;
		double dt = Double.parseDouble((String) parametersItem.getAttribute(ParameterKey.KEY_dt.getLabel())) ;
		
		// run derivative-prices:
		this.derivativeCalculator.runDerivativePrices();
		// run Greek Delta:
		this.derivativeCalculator.runGreek(Greeks.DELTA);
		
		// The application item must be an IPathItem, otherwise this cast throws
		// ClassCastException.
		String pathType = ((IPathItem) pathItem).getSelectedPath();
			                	
	    List<IState> statePath = derivativeCalculator.getRandomPath() ;  
	    
	    List<Double> vtP = new ArrayList<>();
		List<Double> vP = new ArrayList<>();

		// The Delta series is kept apart from the price series because it can be shorter: states
		// whose Delta is NaN are left out of it.
		List<Double> vtD = new ArrayList<>();
		List<Double> vD = new ArrayList<>();
	    
	    // random path values: ----------------------------------
		for(IState state : statePath) {
				int t = state.getPeriod() ;
								
				// derivative prices
				vtP.add(T-t*dt);				
				vP.add(derivativeCalculator.getDerivativePrice(state));
				double delta = state.getGreekValue(Greeks.DELTA) ;
				// optional: delta
				if(!Double.isNaN(delta)) {
					vtD.add(T-t*dt);
					vD.add(delta);
				}
				// increment 
				t++;
        }
        // reverse: --------
        Collections.reverse(vtP);
		Collections.reverse(vP);

        // Each x list is reversed together with its own y list, so every time value stays paired
        // with its value.
        Collections.reverse(vtD);
		Collections.reverse(vD);
        
        // plot: ----------------------------------------

		// add line
		if(pathType.contains("derivative")) {
			// The selection is matched with contains, so text naming both "derivative" and "delta"
			// draws both curves; with neither, nothing is added but lineIndex still advances.
			myDrawable2D.addLine(""+2*lineIndex, LineType.LINE, vtP, vP) ;
			// set presentation
			MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) myDrawable2D.getElement(""+2*lineIndex) ;
			line.setPointSize(1);
			line.setColor(Color.RED);
		}
			
		// add line (option)
		if(pathType.contains("delta")) {
			myDrawable2D.addLine(""+(2*lineIndex+1), LineType.LINE, vtD, vD) ;
			// set presentation
			MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) myDrawable2D.getElement(""+(2*lineIndex+1)) ;
			line.setPointSize(1);
			line.setColor(Color.GREEN);
		}

		// draw
		lineIndex++;
		pathItem.repaint();		
	}
}
