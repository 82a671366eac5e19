/*
 * Solves, for each tree node, the flat per-period yield at which the bond's remaining cash flows
 * discount back to that node's full (dirty) bond price, then stores the annualised yields on the
 * model. calcYields builds the node price map, lower and upper yield brackets and cumulative node
 * lists, then hands them to binarySearch. binarySearch repeatedly averages the brackets, values
 * the cash flows with getNpv and narrows the brackets through updateYieldRange. The bracket maps
 * are mutated in place, so they belong to one solve. The nullable y restricts every step to nodes
 * whose state is within dyEps of y.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.ICalculatorYTM;

/** Calculator of Bond Yield-To-Maturity (YTM) for Short-Rate Model
 * 
 * This implementation works with full (dirty) bond prices.
 */
public class CalculatorYTM<N extends IStateShortRate>
	implements ICalculatorYTM<N> {

/*-----------------parameters-----------------*/
	protected double dyEps = 0.001;
	
/*-----------------methods-----------------*/	

	@Override
	public void calcYields(IShortRateModel<N> model
			, Map<Integer,Double> cashFlow
			, boolean isBullet
			, Double y
			, double ymin, double ymax
			, double dNpvEps, int niter) {
		
		int t0 = model.getStartPeriod();
		int t1 = model.getLastPeriod();

		// Despite the method name, these are the nodes' full prices, bullet or not as isBullet
		// selects.
		Map<N,Double> prices = getCleanPrices(model, isBullet, y);
		Map<N,Double> yieldsMin = getYieldInitial(model, y, ymin);
		Map<N,Double> yieldsMax = getYieldInitial(model, y, ymax);
		// dNpv starts at positive infinity so the first bisection step always runs when niter is
		// positive.
		Map<Integer,List<N>> nodesCum = getNodesCumulative(model, y);
		
		Map<N,Double> yields = binarySearch(prices,yieldsMin,yieldsMax
				,nodesCum,cashFlow,t0,t1
				,Double.POSITIVE_INFINITY,dNpvEps,niter);
		Map<Integer,Map<N,Double>> _yields = convertYields(model, yields);
		// Yields go into a different state field for bullet and non-bullet prices, so the two runs
		// don't overwrite each other.
		model.setStateField((Map)_yields, isBullet ? "bond-ytm-bullet" : "bond-ytm");
	}
	
	protected Map<N,Double> binarySearch(Map<N,Double> prices
			,Map<N,Double> yieldsMin, Map<N,Double> yieldsMax
			,Map<Integer,List<N>> nodesCum
			,Map<Integer,Double> cashFlow
			,int t0, int t1
			,double dNpv, double dNpvEps
			,int niter) {		
		
		// The midpoint is taken on entry, so the yields returned come from brackets that were
		// narrowed after the last NPV evaluation.
		Map<N,Double> yields = getYieldAverage(yieldsMin, yieldsMax);
		//. a divide-and-conquer algorithm (binary search algorithm)
		if ((niter > 0) && !(dNpv <= dNpvEps)) {
			Map<N,Double> npv = getNpv(nodesCum,yields,cashFlow,t0,t1);
			// The largest price gap from this step decides whether the next call recurses.
			dNpv = updateYieldRange(prices,npv,yieldsMin,yieldsMax,yields);
			return binarySearch(prices,yieldsMin,yieldsMax
					,nodesCum,cashFlow,t0,t1
					,dNpv,dNpvEps,niter-1);
		}
		return yields;
	}
	
	private double updateYieldRange(Map<N,Double> prices
			,Map<N,Double> npv
			,Map<N,Double> yieldsMin, Map<N,Double> yieldsMax
			,Map<N,Double> yields) {
		double delta = 0;
		for (N node: yields.keySet()) {
			Double y = yields.get(node);
			Double P = prices.get(node);
			Double V = npv.get(node);
			// NPV falls as yield rises, so an NPV above the price means the trial yield is too low
			// and becomes the new lower bound.
			if (Math.abs(P) < Math.abs(V)) {
				yieldsMin.put(node, y);
			} else {
				yieldsMax.put(node, y);
			}
			delta = Math.max(delta, Math.abs(P - V));
		}
		return delta;
	}

	private Map<Integer,Map<N,Double>> convertYields(IShortRateModel<N> model
			, Map<N,Double> yields) {
		Map<Integer,Map<N,Double>> _yields = new LinkedHashMap<Integer,Map<N,Double>>();
		double dt = model.getDt();
		Map<N,Integer> periods = getNodePeriods(model);
		for (N node : yields.keySet()) {
			Double y = yields.get(node);
			Integer t = periods.get(node);
			if (!_yields.containsKey(t)) 
				_yields.put(t, new LinkedHashMap<N,Double>());
			Map<N,Double> _tyields = _yields.get(t);
			// Per-period yield is annualised by dividing by dt, e.g. 0.0125 per period with dt
			// 0.25 gives 0.05.
			_tyields.put(node, y / dt);
		}
		return _yields;
	}

	protected Map<N,Double> getNpv(
			Map<Integer,List<N>> nodesCum
			, Map<N,Double> yields
			, Map<Integer,Double> cashFlow
			, int t0, int t1) {
		Map<N,Double> npv = new LinkedHashMap<N,Double>();
		// Walking back from t1 means that at period t each node already holds the value of the
		// flows after t. A node joins at its own period s and gets v = c_s + c_{s+1}/(1+y) +
		// c_{s+2}/(1+y)^2 + ..., which includes the flow at s, matching a dirty price. Example
		// with y = 0.05: at t=2, v = c2; at t=1, v = c1 + c2/1.05. cashFlow needs an entry for
		// each period from t0 to t1, since unboxing a missing one throws.
		for (int t = t1; t >= t0; t--) {
			double c = cashFlow.get(t);
			List<N> nodes = nodesCum.get(t);
			//. NPV
			for (N node : nodes) {
				double v_ = npv.containsKey(node) ? npv.get(node) : 0;
				double y = yields.get(node);
				double v = c + v_ / (1 + y);
				npv.put(node, v);
			}
		}		
		return npv;
	}
	
	protected Map<N,Double> getDNpv(
			Map<Integer,List<N>> nodesCum
			, Map<N,Double> yields
			, Map<Integer,Double> cashFlow
			, Map<N,Integer> periods
			, int t0, int t1) {
		Map<N,Double> npv = new LinkedHashMap<N,Double>();
		for (int t = t1; t >= t0; t--) {
			double c = cashFlow.get(t);
			List<N> nodes = nodesCum.get(t);
			//. derivative
			for (N node : nodes) {
				double v_ = npv.containsKey(node) ? npv.get(node) : 0;
				double y = yields.get(node);
				int s = periods.get(node);
				// The same backward recursion as getNpv, giving the yield derivative of the node
				// NPV, the sum over t of -c_t (t-s) / (1+y)^(t-s+1).
				double v = - c * (t - s) / (1 + y) + v_ / (1 + y);
				npv.put(node, v);
			}
		}		
		return npv;
	}
	
	
/*-----------------auxiliary methods-----------------*/

	private Map<N,Double> getCleanPrices(IShortRateModel<N> model
			, boolean isBullet
			, Double y) {
		Map<N,Double> prices = new LinkedHashMap<N,Double>();
		List<N> nodes = model.getNodeList();
		for (N node : nodes) {
			if (includeNode(node,y)) {
				Double price = isBullet ? node.getBondPriceFullBullet() : node.getBondPriceFull();
				prices.put(node, price);
			}
		}
		return prices;
	}
	
	private Map<N,Double> getYieldInitial(IShortRateModel<N> model
			, Double y, double y0) {
		Map<N,Double> prices = new LinkedHashMap<N,Double>();
		List<N> nodes = model.getNodeList();
		for (N node : nodes) {
			if (includeNode(node,y)) {
				prices.put(node, y0);
			}
		}
		return prices;
	}
	
	private Map<N,Double> getYieldAverage(Map<N,Double> ya, Map<N,Double> yb) {
		Map<N,Double> yc = new LinkedHashMap<N,Double>();
		for (N node : ya.keySet()) {
			Double _ya = ya.get(node);
			Double _yb = yb.get(node);
			Double _yc = (_ya + _yb) / 2.;
			yc.put(node, _yc);			
		}
		return yc;
	}
	
	private Map<Integer,List<N>> getNodesCumulative(IShortRateModel<N> model, Double y) {
		Map<Integer,List<N>> nodesCum = new LinkedHashMap<Integer,List<N>>();
		Map<Integer,List<N>> nodes = model.getNodes();
		// Each period's list copies the previous one and adds that period's included nodes, so a
		// node stays listed for every later period; this relies on getNodes iterating periods in
		// ascending order.
		List<N> _tnodesCum = new ArrayList<N>();
		for (int t : nodes.keySet()) {
			List<N> tnodes = nodes.get(t);
			List<N> tnodesCum = new ArrayList<N>();
			for (N node : _tnodesCum) {
				tnodesCum.add(node);
			}
			for (N node : tnodes) {
				if (includeNode(node,y)) {
					tnodesCum.add(node);
				}
			}
			nodesCum.put(t, tnodesCum);
			_tnodesCum = tnodesCum;
		}
		return nodesCum;
	}
	
	private Map<N,Integer> getNodePeriods(IShortRateModel<N> model) {
		Map<N,Integer> periods = new LinkedHashMap<N,Integer>();
		Map<Integer,List<N>> nodes = model.getNodes();
		for (int t : nodes.keySet()) {
			List<N> tnodes = nodes.get(t);
			for (N node : tnodes) {
				periods.put(node, t);
			}
		}
		return periods;
	}
	
	private boolean includeNode(N node, Double y) {
		Double _y = node.getState();
		if (y != null) {
			// Written as a negated comparison so a NaN state is also excluded. Example: with y =
			// 0.05 and dyEps 0.001, state 0.0505 passes and 0.052 does not; with y null every node
			// passes.
			if (!(Math.abs(y - _y) <= dyEps)) 
				return false;
		}
		return true;
	}

}
