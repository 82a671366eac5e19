/*
 * Reads model and plot settings when the action fires and draws a numerical Greek curve as line
 * "0". For DELTA and GAMMA the curve comes from the calculator's tree nodes at one time index,
 * across states; for VEGA and RHO it comes from a grid of sigma or r values. A red closed-form
 * curve, line "1", is then laid over it from the call, put or forward derivative that matches the
 * derivative type. Every collaborator is injected through a setter and is read inside
 * actionPerformed, so all must be set before the action fires.
 */
package torralia.finance.HW.Derivatives2003.actions.ch18;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iActions.ch18.IPlotGreekAction;
import torralia.finance.HW.Derivatives2003.iApp.ch18.IGreeksItem;
import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;
import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.IDerivative;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator.ICalculatorAPM;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.stats.markov.diffusion.R1.ParameterKey;

public class PlotGreekAction implements IPlotGreekAction{
	
	private IParametersItem parametersItem;
	private ICalculatorAPM<IStateAssetPrice> derivativeCalculator;
	private MyDrawable2D myDrawable2D;
	private IAbstractApplicationItem greeksItem;
	/**
	 * Only one of these is used per run, chosen by the "derivativeType" attribute; any type other
	 * than CALL or PUT falls to forward.
	 */
	private IDerivative callOption, putOption, forward;
	private IDistributionNormalR1 N;

	@Override
	public void setParameterItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}

	@Override
	public void setDerivativeCalculator(
			ICalculatorAPM<IStateAssetPrice> derivativeCalculator) {
		this.derivativeCalculator = derivativeCalculator;
	}

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D) {
		this.myDrawable2D = myDrawable2D;
	}

	@Override
	public void setApplicationItem(IAbstractApplicationItem applicationItem) {
		this.greeksItem = applicationItem;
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
	public void setDistributionNormal(IDistributionNormalR1 N) {
		this.N = N;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void actionPerformed(ActionEvent e) {
		// S0, T, r, sigma, dt, PAYOFF_FUNCTION, nt
		double S0 = Double.parseDouble((String)parametersItem.getAttribute(ParameterKey.KEY_STATE_VALUE_X0.getLabel()));
		double T = Double.parseDouble((String)parametersItem.getAttribute(ParameterKey.KEY_T.getLabel()));
		double r = Double.parseDouble((String)parametersItem.getAttribute(ParameterKey.KEY_r.getLabel()));
		double sigma = Double.parseDouble((String)parametersItem.getAttribute(ParameterKey.KEY_sigma.getLabel()));
		// nt truncates T/dt, e.g. T=1, dt=0.3 gives nt=3; the node index t below is capped at nt,
		// so with T=1, dt=0.25 a "t2" of 2 still gives index 4, the last node.
		double dt = Double.parseDouble((String)parametersItem.getAttribute(ParameterKey.KEY_dt.getLabel()));
		String payoffs = (String)parametersItem.getAttribute(ParameterKey.KEY_PAYOFFS.getLabel());
		
		// discretized time
		int nt = (int)(T/dt);
		
		// limit the plotted state range: maxS2
		double maxS = Double.parseDouble((String)greeksItem.getAttribute("maxS2"));
		
		// parameters to plot VEGA(sigma) & RHO(r)
		double minR = Double.parseDouble((String)greeksItem.getAttribute("minR"));
		// The r and sigma ranges are read on every run, though only RHO and VEGA use them.
		double maxR = Double.parseDouble((String)greeksItem.getAttribute("maxR"));
		double minSigma = Double.parseDouble((String)greeksItem.getAttribute("minSigma"));
		double maxSigma = Double.parseDouble((String)greeksItem.getAttribute("maxSigma"));

		// parameters to find time-nodes
		double time = Double.parseDouble((String)greeksItem.getAttribute("t2"));
		// get index a time-node
		int t = Math.min(nt, (int)(time/dt)); 

		List<Double> vX = new ArrayList<Double>();
		List<Double> vGreek = new ArrayList<Double>();

		// Only DELTA, GAMMA, VEGA and RHO fill the lists; any other Greek leaves both empty, and
		// an empty line is still drawn.
		Greeks greek = Greeks.getGreeks(((IGreeksItem)greeksItem).getSelectedGreek());
		if (greek == Greeks.DELTA || greek == Greeks.GAMMA) {
			// Runs before the nodes are read, because the loop below takes each Greek value from
			// the states of this tree.
			derivativeCalculator.runGreek(greek);
			// Nodes at time index t; the raw cast turns the node list into asset-price states.
			List<IStateAssetPrice> states = (List)derivativeCalculator.getMarkovProcess().getNodes().get(t);

			for (IState state: states) {

				double St = state.getState().doubleValue();
				// The loop stops at the first state above maxS, so no later state in the list is
				// plotted, whatever its value.
				if (St > maxS) break;
				// The absorbing state NaN and the NaN Greeks beside it are left out, as they make
				// the canvas bounds NaN.
				if (Double.isNaN(St + state.getGreekValue(greek))) continue;

				vX.add(St);
				vGreek.add(state.getGreekValue(greek));
			}
		} else if (greek == Greeks.VEGA || greek == Greeks.RHO) {

			// 20 steps give 21 points, e.g. sigma from 0.1 to 0.5 gives dx=0.02 and x = 0.1, 0.12,
			// ..., 0.5, with small drift from repeated addition.
			int n = 20;
			double dx = (greek == Greeks.VEGA)?(maxSigma-minSigma)/(double)n:(maxR-minR)/(double)n;
            double x0 = (greek == Greeks.VEGA)?minSigma:minR;
            for (int ix = 0; ix<=n; ix++) {
                vX.add(x0); 
                x0 += dx;
            }
			// Fills vGreek with one value per grid point in vX, at spot S0.
			derivativeCalculator.runGreek(S0, greek, vX, vGreek);
		}
		
		// Clears the previous lines, so only this run's numerical and theoretical curves remain.
		myDrawable2D.removeAll();
		myDrawable2D.addLine("0", LineType.LINE, vX, vGreek);
		MyDrawable2D.Line2D linePrice = (MyDrawable2D.Line2D)myDrawable2D.getElement("0");     
		linePrice.setPointSize(1);
		
		// Draw theoretical greek, at the time to maturity T - t of the nodes (vega and rho at t = 0)
		this.plotDerivativeGreeks(greek, vX, r, sigma, S0, (greek == Greeks.VEGA || greek == Greeks.RHO) ? T : T - t*dt, dt, payoffs);

		// Repaints once both lines are in place.
		greeksItem.repaint();
	}
	
	/**
	 * Picks the derivative for the type, reads strike K from the payoff string, sets its
	 * parameters with the given remaining time, and adds the Greek at the same x values as red
	 * line "1". Any exception is printed, and only line "0" stays drawn.
	 */
	private void plotDerivativeGreeks(Greeks greek, List<Double> vX, double r, double sigma, 
							   double S0, double T, double dt, String payoffs) {
		DerivativeType type = DerivativeType.getDerivativeType((String) parametersItem.getAttribute("derivativeType"));
		// With an undefined type, or at maturity (no time left), only the numerical line is drawn.
		if (type.equals(DerivativeType.UNDEF) || T <= 0)
			return;
		
		try {
			IDerivative derivative = (type == DerivativeType.CALL)?callOption: (type == DerivativeType.PUT)?putOption:forward;
			derivative.setDistributionNormal(N);
			
			double K = 0;
			// parse payoff string
			if (type.equals(DerivativeType.CALL)) {
				// Call strike lies between the first '-' and the first ','; e.g. "max(S-100,0)"
				// gives 100. A missing delimiter makes substring or parse throw, and the catch
				// handles it.
				int i0 = payoffs.indexOf("-");
				int i1 = payoffs.indexOf(",");
				K = Double.parseDouble(payoffs.substring(i0+1, i1).trim());
			} else if (type.equals(DerivativeType.PUT)) {
				// Put strike lies between the first '(' and the first '-'; e.g. "max(100-S,0)"
				// gives 100.
				int i0 = payoffs.indexOf("(");
				int i1 = payoffs.indexOf("-");
				K = Double.parseDouble(payoffs.substring(i0+1, i1).trim());
			} else if (type.equals(DerivativeType.FORWARD)) {
				// Forward strike is everything after the first '-'; e.g. "S-100" gives 100.
				int i0 = payoffs.indexOf("-");
				K = Double.parseDouble(payoffs.substring(i0+1).trim());				
			}
			// T here is the remaining time passed by the caller: the full T for VEGA and RHO, T -
			// t*dt for DELTA and GAMMA.
			derivative.setParameters(r, sigma, S0, K, T, dt);
			
			// find option greek
			List<Double> vGreek = derivative.getGreek(greek, vX);
			
			// Uses the same vX as line "0", so both curves share the x axis.
			myDrawable2D.addLine("1", LineType.LINE, vX, vGreek);
			MyDrawable2D.Line2D linePrice = (MyDrawable2D.Line2D)myDrawable2D.getElement("1");     
			linePrice.setColor(Color.RED);
			linePrice.setPointSize(1);
		
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	

}
