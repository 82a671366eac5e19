/*
 * Prices a derivative on an asset-price tree and derives state prices and finite-difference Greeks
 * from it. setModel installs a tree; runStatePrices splits each node's one-step child payoffs into
 * stock (alpha) and bond (beta) holdings, then rolls state prices forward; runDerivativePrices
 * rolls payoffs backward with probability p and rate r; the Greek methods difference prices across
 * neighbouring nodes or across rebuilt trees. The status field records how far that chain has run,
 * and runGreek uses it to fill in earlier stages first.
 */
package torralia.finance.HW.Derivatives2003.lib.ch18_apm.calculator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;
import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;
import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.CalculatorDerivativeStatus;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator.ICalculatorAPM;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IAssetPriceModel;
import torralia.finance.HW.Derivatives2003.lib.ch01.calculator.CalculatorDerivativeR1;
import torralia.finance.HW.Derivatives2003.lib.ch18_apm.factory.FactoryAPM;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionR1;

/** Asset Price Model calculator.
 */
public class CalculatorAPM<N extends IStateAssetPrice> 
					extends 	CalculatorDerivativeR1<N> 
					implements	ICalculatorAPM<N>  {		

	// Model parameters
	/** Interest rate */
	protected double r = 0.05;
	/** Probability */
	protected double p = 0.5;
	
	/** Bond price */
	protected double B = 100;

	/** Status of calculations */
	protected CalculatorDerivativeStatus status = CalculatorDerivativeStatus.RESET;
	
	@Override
	public void setParameter(String key, Object value) {
		super.setParameter(key, value);
		// Keys are matched after the superclass has seen them; a value for rf, p or B must be a
		// Number or the cast throws.
		if (key.equals("rf"))
			r = ((Number)value).doubleValue();
		else if (key.equals("p"))
			p = ((Number)value).doubleValue();
		else if (key.equals("B"))
			B = ((Number)value).doubleValue();
	}
	
	//-----------------------------------------------------
	// Overridden methods
	//-----------------------------------------------------

	@Override
	public void setModel(Object process) {
		super.setModel(process);
		// A new tree invalidates earlier prices and Greeks, so the chain restarts at the tree
		// stage.
		status = CalculatorDerivativeStatus.STATE_TREE_BUILD;
	}

	@Override
	public Object runCalculator(String method) {
		Object v = null;
		// Only state-prices is handled here and returns null; other names go to the superclass,
		// and both paths are recorded as executed.
		if (method.equals("state-prices")) runStatePrices(); 
		else v = super.runCalculator(method);
		executedMethods.put(method, true);
		return v;
	}

	@Override
	public void runStatePrices() {
		Map<Integer,List<N>> nodesByPeriod = markovProcess.getNodes();
		int startPeriod = markovProcess.getStartPeriod();
		for (int t : nodesByPeriod.keySet()) {
			List<N> nodes = nodesByPeriod.get(t);
			for (N node : nodes) {
				Double P = node.getState();
				Map<N,Double> Q = node.getChildProbabilities();

				if (Q!= null) {
					double mu = 0.0, s2 = 0.0, var = 0.0;
					Map<N,Double> _Q = new LinkedHashMap<>();
					Map<N,Double> _A = new LinkedHashMap<>();
					Map<N,Double> _B = new LinkedHashMap<>();
					// With two or more children, alpha and beta replicate each child's payoff from
					// the stock at P and a bond at B, using the probability-weighted mean mu and
					// variance var of the child states; NaN child states are left out of both.
					if (Q.keySet().size() != 1) {
						for (N child : Q.keySet()) {
							Double xi = child.getState();
							Double qi = Q.get(child);
							if (!xi.equals(Double.NaN)) {
								mu += qi * xi;
								s2 += qi * xi * xi;
							}
						}
						var = s2 - mu*mu;
						for (N child : Q.keySet()) {
							Double xi = child.getState();
							Double qi = Q.get(child);
							if (!xi.equals(Double.NaN)) {
								double _ai = qi*(xi-mu)/var;
								// Beta discounts over one step of length dt, as does the
								// single-child branch below.
								double _bi = (qi-_ai*mu)/(B*(1+r*dt));
								// Example: children 110 and 90 with q 0.5 each, P=100, B=100,
								// r=0.05, dt=1 give mu=100, var=100, alpha 0.05 and -0.05, beta
								// about -0.0429 and 0.0524, and child prices about 0.714 and
								// 0.238, summing to 1/1.05.
								double _qi = _ai*P + _bi*B;
								_A.put( child, _ai);
								_B.put( child, _bi);
								_Q.put( child, _qi);
							} else {
								// A NaN child gets zero alpha, beta and price, so it adds nothing
								// to state prices later.
								_A.put( child, 0.0);
								_B.put( child, 0.0);
								_Q.put( child, 0.0);
							}
						}
					} else {
						// With a single child the payoff is reached for sure, so its price is just
						// the one-step discount factor 1/(1+r*dt), e.g. about 0.952 for r=0.05, dt=1.
						N child = Q.keySet().iterator().next();
						Double x = node.getState();
						_A.put( child, 1.0/(x*(1+r*dt)));
						_B.put( child, 0.0);
						_Q.put( child, 1.0/(1+r*dt));						
					}
					node.setChildAlpha(_A);
					node.setChildBeta(_B);
					node.setChildPrices(_Q);
				}
			}
		}
		// Forward pass relies on getNodes listing periods in time order, so each parent's state
		// price is set before its children read it.
		for (int t : nodesByPeriod.keySet()) {
			List<N> nodes = nodesByPeriod.get(t);
			double P = 0;
			for (N node : nodes) {
				double p = 0;
				if (t != startPeriod) {
					// A node's state price is the sum, over its parents, of the parent's state
					// price times the parent's price for this child.
					for (N parent : node.<N>getParents()) {
						double pt = parent.getStatePrice();
						double qt = parent.getChildPrice(node);
						p += pt*qt;
					}	
				} else
					p = node.getStateProbability(); 
				// P accumulates within one period only, so the last node's cumulative price is
				// that period's total.
				P += p; 
				node.setStatePrice(p);
				node.setStateCumulativePrice(P);
			}
			
		}
	}
	
	@Override
	public void runDerivativePrices() {
		Map<Integer,List<N>> nodesByLevel = markovProcess.getNodes();
		int tStart = markovProcess.getStartPeriod();
		int tLast  = markovProcess.getLastPeriod();
		derivativePrices.clear();
		// Backward induction from the last period; a node with fewer than two children (the last
		// period, an absorbing state) takes the terminal function of its state, the others have the
		// up child first.
		for (int t = tLast; t>=tStart; t--) {
			List<N> nodes = nodesByLevel.get(t);
			for (IState state : nodes) {
				List<IState> childs = new ArrayList<>(state.getChildren());
				if (childs.size() < 2) {
					// The terminal function receives the node's mode and state as a two-element
					// list.
					derivativePrices.put(state, terminalFunction.value(java.util.Arrays.<Object>asList(state.getMode(), state.getState())));
					continue;
				}
				// Children are read as up then down; both already hold prices because later
				// periods were processed first.
				double fu = derivativePrices.get(childs.get(0));
				double fd = derivativePrices.get(childs.get(1));
				// Example: r=0.05, dt=1, p=0.5, fu=10, fd=0 gives 5*exp(-0.05), about 4.756.
				double Pd = Math.exp(-r*dt)*(p*fu+(1-p)*fd);
				derivativePrices.put(state, Pd);
			}
		}
		status = CalculatorDerivativeStatus.DERIV_PRICE_BUILD;
	}

	@Override
	public void runGreek(Greeks greek) {
		// Missing stages are filled in first: prices if only the tree exists, and deltas before
		// any Greek other than delta, since gamma differences the deltas.
		if (status == CalculatorDerivativeStatus.STATE_TREE_BUILD)
			runDerivativePrices();
		if (status == CalculatorDerivativeStatus.DERIV_PRICE_BUILD)
			if (greek != Greeks.DELTA)
				runGreeksDelta();
		switch (greek) {
		case DELTA:
			runGreeksDelta();
			break;
		case GAMMA:
			runGreeksGamma();
			break;
		// Other Greeks do nothing in this overload; vega and rho are handled by the sweep
		// overload.
		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void runGreek(double S0, Greeks greek, List<Double> x, List<Double> vx) {
		// Store current input parameters, kept on the tree's diffusion model
		IAssetPriceModel<N> tree = (IAssetPriceModel<N>) markovProcess;
		IDiffusionModel model = tree.getDiffusionModel();
		double sigma = model.getParameter(DiffusionParameter.sigma.getLabel());
		// Rho varies the drift parameter mu and the discount rate r, which are stored here and restored after the sweep.
		double mu = model.getParameter(DiffusionParameter.mu.getLabel()), r0 = r;
		double xiPrev = 0., vxiPrev = 0.0;
		int i = 0;
		// For each value in x the varied parameter is set, a fresh tree is built from S0 with the
		// same id, states and dt, the derivative is repriced, and the price at the period-0 node
		// with state S0 is differenced against the previous one.
		for (double xi : x) {
			// Set the varied parameter
			switch (greek) {
			case VEGA:
				model.setParameter(DiffusionParameter.sigma.getLabel(), xi);
				break;
			case RHO:
				model.setParameter(DiffusionParameter.mu.getLabel(), xi);
				r = xi;
				break;
			default:
				break;
			}
			// a tree on the same grid, dt and horizon, built under the changed parameter
			try {
				setModel(new FactoryAPM<N>(new FactoryDiffusionR1<N>()).buildMarkovTree(tree.getId(),
						(tree.getNumberPeriods() - 0.5) * dt, dt, S0, tree.getStates(), model, new LinkedHashMap<String, Object>()));
			} catch (MarkovException e) {
				throw new IllegalStateException(e);
			}
			setTerminalFunction(terminalFunction);
			// evaluate state tree
			runDerivativePrices();
			Map<Integer,List<N>> nodesByPeriod = markovProcess.getNodes();
			N node = getNode(nodesByPeriod.get(0),S0);
			double f = derivativePrices.get(node).doubleValue();
			// Forward difference; e.g. prices 10.0 at sigma 0.20 and 10.4 at 0.22 give 20.0.
			if (i>0) 
				vx.add((f-vxiPrev)/(xi-xiPrev));
			xiPrev = xi; 
			vxiPrev = f; 
			i++;
		}
		// The first difference is repeated at the front so vx ends with as many entries as x; x
		// needs at least two values or vx is still empty here.
		vx.add(0,vx.get(0));
		// Restore original input parameters and tree
		model.setParameter(DiffusionParameter.sigma.getLabel(), sigma);
		model.setParameter(DiffusionParameter.mu.getLabel(), mu);
		r = r0;
		// Reinstalling the original tree also resets status to the tree stage, so prices must be
		// rerun before use.
		setModel(tree);
	}

	@Override
	public CalculatorDerivativeStatus getStatus() {
		return status;
	}

	//-----------------------------------------------------
	// Utilities
	//-----------------------------------------------------
	
	/** Computes Delta of a state */
	private void runGreeksDelta() {
		// From the last period back to the one after the start, each node's delta is the price
		// slope to the next node in list order; the last node copies its neighbour's slope, and
		// the start period gets none.
		Map<Integer,List<N>> nodesByPeriod = markovProcess.getNodes();
		int tStart = markovProcess.getStartPeriod();
		int tLast  = markovProcess.getLastPeriod();

		// Delta as finite difference of prices between neighbouring states
		for (int t = tLast; t>=tStart+1; t--) {
			List<N> nodes = nodesByPeriod.get(t);
			int nodeCount = nodes.size();
			IState node = nodes.get(0); IState nodePrev = node;
			for (IState nodeNext : nodes.subList(1,nodeCount)) {
				double St = node.getState();
				double StNext = nodeNext.getState();
				double Pt = derivativePrices.get(node);
				double PtNext = derivativePrices.get(nodeNext);
				node.setGreekValue(Greeks.DELTA, (PtNext-Pt)/(StNext-St));
				nodePrev = node;
				node = nodeNext;
			}
			node.setGreekValue(Greeks.DELTA, nodePrev.getGreekValue(Greeks.DELTA));
		}
		status = CalculatorDerivativeStatus.DELTA_BUILD;
	}
	
	/** Computes Gamma of a state */
	private void runGreeksGamma() {
		// Same scan as delta but over the stored deltas; the last two nodes of each period both
		// take the gamma of the node just before them, so the computed value of the second-to-last
		// is replaced.
		Map<Integer,List<N>> nodesByPeriod = markovProcess.getNodes();
		int tStart = markovProcess.getStartPeriod();
		int tLast  = markovProcess.getLastPeriod();

		// Gamma as finite difference of deltas between neighbouring states
		for (int t = tLast; t>=tStart+1; t--) {
			List<N> nodes = nodesByPeriod.get(t);
			int nodeCount = nodes.size();
			IState node = nodes.get(0); IState nodePrev = node; IState nodePrev2 = node;
			for (IState nodeNext : nodes.subList(1,nodeCount)) {
				double St = node.getState();
				double StNext = nodeNext.getState();
				double Pt = node.getGreekValue(Greeks.DELTA);
				double PtNext = nodeNext.getGreekValue(Greeks.DELTA);
				node.setGreekValue(Greeks.GAMMA, (PtNext-Pt)/(StNext-St));
				nodePrev2 = nodePrev;
				nodePrev = node;
				node = nodeNext;
			}
			nodePrev.setGreekValue(Greeks.GAMMA, nodePrev2.getGreekValue(Greeks.GAMMA));
			node.setGreekValue(Greeks.GAMMA, nodePrev2.getGreekValue(Greeks.GAMMA));
		}
		status = CalculatorDerivativeStatus.RHO_BUILD;
	}

}
