/*
 * Supplies the three callbacks a short-rate tree calculator evaluates: a one-step discount factor,
 * a per-period payoff chosen by the action taken, and a terminal payoff that depends on the mode.
 * getObjectiveFunction first fills gaps in the two caller's maps over the period range, changing
 * them in place, and the returned function then looks up those same maps by integer period.
 * Arguments arrive as positional List<Object> values. Modes and actions are compared with the
 * static fields of FactorySRM, which hold 1 only after FactorySRM.setDefaultParameters has run and
 * are 0 before that.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory;

import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.factory.IFactoryCalculatorSRM;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public class FactoryCalculatorSRM<N extends IStateShortRate>
	implements IFactoryCalculatorSRM<N>
{
	/**
	 * Reads the rate at index 1 and ignores the time at index 0; for example x=0.05 and dt=0.5
	 * give exp(-0.025), about 0.9753.
	 */
	private static class DiscountFunction
		implements IFunctionX<List<Object>, Double>
	{
		private double dt;
		
		private DiscountFunction(double dt)
		{
			this.dt = dt;
		}
		
		@Override
		public Double value(List<Object> tx)
		{
			// ignore t
			Double x = ((Number) tx.get(1)).doubleValue();
			// discount factor
			Double D = Math.exp(-x * dt);
			return D;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException
		{ }

		@Override
		public Object getParameter(String name)
		{ return name.equals("xdim") ? 2 : null; }
		
	}
	
	private static class ObjectiveFunction
		implements IFunctionX<List<Object>, Double>
	{
		private Map<Integer, Double> bondCashFlows;
		private Map<Integer, Double> redemptionPrice;
		private double dt;
		
		private ObjectiveFunction(Map<Integer, Double> bondCashFlows,
			Map<Integer, Double> redemptionPrice, double dt)
		{
			this.dt = dt;
			this.bondCashFlows = bondCashFlows;
			this.redemptionPrice = redemptionPrice;
		}
		
		@Override
		public Double value(List<Object> taymx)
		{
			// t = <0...+> (as double)
			double _t = ((Number) taymx.get(0)).doubleValue();
			// Rounding maps a time in years to an integer period key and absorbs floating error;
			// for example t=1.5 and dt=0.5 give period 3, and so does t=1.4999999. Index 2 of the
			// list is never read.
			int t = (int) Math.round(_t / dt);
			// a = <0,1>
			int a = ((Number) taymx.get(1)).intValue();
			// m = <0,1>
			int m = ((Number) taymx.get(3)).intValue();
			// if in exercise state m=1, return 0
			if (m == FactorySRM.modeExercise) return 0.0;
			// if action is exercise, return redemption price
			double v = a == FactorySRM.modeActionExercise
				? redemptionPrice.get(t) : bondCashFlows.get(t);
			// Both maps need a key for t, which the populate methods guarantee only for periods
			// between periodStart and periodEnd.
			return v;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException
		{ }

		@Override
		public Object getParameter(String name)
		{ return name.equals("xdim") ? 5 : null; }

		@Override
		public String toString()
		{ return new StringBuilder("SRM objective function: ").append(super.toString()).toString(); }
		
	}
	
	/**
	 * Mode is at index 0. A path already in exercise mode pays nothing here because its payoff was
	 * taken when it was exercised.
	 */
	private static class TerminalFunction
		implements IFunctionX<List<Object>, Double>
	{
		private double value;

		private TerminalFunction(double value)
		{ this.value = value; }
		
		@Override
		public Double value(List<Object> mx)
		{
			// m = <0,1>
			int m = ((Number) mx.get(0)).intValue();
			// if m=0, the call option is not exercised.
			// Call option is exercised in state m=1 at time T
			if (m == FactorySRM.modeExercise) return 0.0;
			// value on terminal node otherwise
			return value;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException
		{ }

		@Override
		public Object getParameter(String name)
		{ return name.equals("xdim") ? 2 : null; }
	}
	
	@Override
	public IFunctionX<List<Object>, Double>
		getTerminalFunction(double value)
	{ return new TerminalFunction(value); }
	
	@Override
	public IFunctionX<List<Object>, Double>
		getObjectiveFunction(int periodStart, int periodEnd, double dt,
			Map<Integer, Double> bondCashFlows,
			Map<Integer, Double> redemptionPrices)
	{
		// Both maps are changed in place and shared with the returned function, so later edits by
		// the caller change what it returns. The redemption map must hold at least one entry,
		// because the fill seeds from its first value.
		populateRedemptionPrices(periodStart, periodEnd, redemptionPrices);
		populateBondCashFlows(periodStart, periodEnd, bondCashFlows);
		return new ObjectiveFunction(bondCashFlows, redemptionPrices, dt);
	}
	
	@Override
	public IFunctionX<List<Object>, Double>
		getDiscountFunction(double dt)
	{ return new DiscountFunction(dt); }
	
	protected void populateRedemptionPrices(int periodStart, int periodEnd,
		Map<Integer, Double> redemptionPrices)
	{
		// The seed is the first value the map's iterator yields; after that each known price is
		// carried forward. For example, {2: 100.0} over periods 0..4 gives 100.0 for every period,
		// and {1: 101.0, 3: 100.0} gives 100.0 for periods 3 and 4.
		Double redemptionPrice = redemptionPrices.values().iterator().next();
		for (int t = periodStart; t <= periodEnd; t++)
		{
			if (!redemptionPrices.containsKey(t))
				redemptionPrices.put(t, redemptionPrice);
			else redemptionPrice = redemptionPrices.get(t);
		}
	}
	
	protected void populateBondCashFlows(int periodStart, int periodEnd,
			Map<Integer, Double> bondCashFlows)
	{
		// A period with no entry pays no coupon, so the objective returns 0.0 there under the void
		// action.
		for (int t = periodStart; t <= periodEnd; t++)
		{
			if (!bondCashFlows.containsKey(t))
				bondCashFlows.put(t, 0.0);
		}
	}
	
}
