/*
 * Extends the ch01 price plot: after the superclass action runs, it reads S0, r, sigma and the
 * payoff string, then adds a red closed-form price curve, line "2", for the selected call, put or
 * forward. The curve's x values are the inherited vS, with the inherited T and dt, as they stand
 * after the superclass action.
 */
package torralia.finance.HW.Derivatives2003.actions.ch18;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iActions.ch18.IPlotPriceAction;
import torralia.finance.HW.Derivatives2003.iApp.ch18.IParametersItem;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.IDerivative;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.stats.markov.diffusion.R1.ParameterKey;

public class PlotPriceAction extends torralia.finance.HW.Derivatives2003.actions.ch01.PlotPriceAction 
									implements IPlotPriceAction {
	
	private IDerivative callOption, putOption, forward;
	private IDistributionNormalR1 N;
	/**
	 * Overwritten from the parameters item on every action.
	 */
	private double S0, r, sigma;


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
	public void setDistributionNormal(IDistributionNormalR1 N) {
		this.N = N;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Runs first; the overlay below reads the inherited vS, T and dt only afterwards.
		super.actionPerformed(e);
		
		// parameters
		S0 = Double.parseDouble((String)parametersItem.getAttribute(ParameterKey.KEY_STATE_VALUE_X0.getLabel()));
		r = Double.parseDouble((String)parametersItem.getAttribute(ParameterKey.KEY_r.getLabel()));
		sigma = Double.parseDouble((String)parametersItem.getAttribute(ParameterKey.KEY_sigma.getLabel()));
		String payoffs = (String)parametersItem.getAttribute(ParameterKey.KEY_PAYOFFS.getLabel());

		// Draw theoretical price P(S(t); t)
		this.plotDerivativePrice(vS, r, sigma, S0, T, dt, payoffs);
		
		priceItem.repaint();
	}
	
	/**
	 * Prices the derivative at each state in vS by resetting its spot to that state, then plots
	 * the prices against vS; any exception is printed and the overlay is left out.
	 */
	private void plotDerivativePrice(List<Double> vS, double r, double sigma, 
							   double S0, double T, double dt, String payoffs) {
		// With UNDEF no overlay is drawn; other types pick callOption, putOption or forward below.
		DerivativeType type = ((IParametersItem)parametersItem).getDerivativeType();
		if (type.equals(DerivativeType.UNDEF))
			return;
		
		try {
			IDerivative derivative = (type == DerivativeType.CALL)?callOption: (type == DerivativeType.PUT)?putOption:forward;
			derivative.setDistributionNormal(N);
			
			double K = 0;
			// parse payoff string
			if (type.equals(DerivativeType.CALL)) {
				int i0 = payoffs.indexOf("-");
				int i1 = payoffs.indexOf(",");
				// Same strike rules as the Greek plot, e.g. "max(S-100,0)" gives K=100 for a call.
				K = Double.parseDouble(payoffs.substring(i0+1, i1).trim());
			} else if (type.equals(DerivativeType.PUT)) {
				int i0 = payoffs.indexOf("(");
				int i1 = payoffs.indexOf("-");
				K = Double.parseDouble(payoffs.substring(i0+1, i1).trim());
			} else if (type.equals(DerivativeType.FORWARD)) {
				int i0 = payoffs.indexOf("-");
				K = Double.parseDouble(payoffs.substring(i0+1).trim());				
			}
			
			// find option price
			List<Double> vPrice = new ArrayList<Double>();
			for (Double Si: vS) {
				// Parameters are reset for each point so every price uses Si as spot; T is the
				// same for every point, so all prices share one time to maturity.
				derivative.setParameters(r, sigma, Si, K, T, dt);
				vPrice.add(derivative.getDerivativePrice());
			}
			
			// Id "2" keeps this line apart from the lines the superclass action draws.
			myDrawable2D.addLine("2", LineType.LINE, vS, vPrice);
			MyDrawable2D.Line2D linePrice = (MyDrawable2D.Line2D)myDrawable2D.getElement("2");     
			linePrice.setColor(Color.RED);
			linePrice.setPointSize(1);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
