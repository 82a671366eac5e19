package torralia.finance.FSTP.lib.model.apm.utils.converter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.firm.Firm;
import torralia.finance.FSTP.lib.model.apm.asset.firm.FirmValue;
import torralia.finance.FSTP.lib.model.apm.asset.market.Market;
import torralia.finance.FSTP.lib.model.apm.asset.market.MarketValue;
import torralia.finance.FSTP.lib.model.apm.calculator.price.CalculatorMktStatePrices;
import torralia.finance.FSTP.lib.model.apm.calculator.price.output.MktStatePrices;
import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.apm.state.StateDistribution;

import jkr.core.utils.converter.TableConverter;
import jkr.core.utils.data.FormatUtils;

/**
 * The market converter class.
 */
public class MarketConverter extends ArrayConverter {

	//---------------------------------------------------------------------------------------
	// Market
	//---------------------------------------------------------------------------------------
	
	/**
	 * Get the market values and output the array <code>out</code>
	 * <p>
	 * The array <code>out</code> has the following columns:<br/>
	 * - the states, values, cdf and pdf of the market state distribution;<br/> 
	 * - the period, the market value, the state distribution, the state prices 
	 * and the bond value at t=0;<br/>
	 * - the firm values at t=0 and at each state at t=1.
	 */
	public static <Y extends Object> List<List<Object>> marketToArray(Market market) {
		
		// Columns are added in order: the distribution blocks first, then the period, the states,
		// the t=0 probabilities, the bond value, and one column per firm.
		List<List<Object>> out = new ArrayList<List<Object>>();

		List<Object> period = new ArrayList<Object>();
		List<Object> states = new ArrayList<Object>();
		
		List<Object> stateDistribution = new ArrayList<Object>();
		List<Object> statePrices = new ArrayList<Object>();
		
		List<Object> bondValue = new ArrayList<Object>();
		
		period.add("period");
		bondValue.add("bond value");

		// Value at t=0
		
		MarketValue valueM = market.getValue();
		
		period.add(0);
		
		states.add(FormatUtils.format(valueM.getV0(),numDigits));
		
		// At t=0 the single state has probability and price 1.
		stateDistribution.add(1.0);
		statePrices.add(1.0);
		
		// One-period discount factor. With rf=0.05 this gives 0.95238.
		bondValue.add(FormatUtils.format(1.0/(1.0+market.getRf()),numDigits));
		
		StateDistribution D = valueM.getStateDistribution();
		StateDistribution Q = valueM.getStatePrices();
		
		// Value at t=1
		
		double T = market.getT();
		
		// Each call returns the state, value, cdf and pdf columns for maturity T.
		List<List<Object>> _D = StateDistributionConverter.stateDistributionToArray(D,T);
		List<List<Object>> _Q = StateDistributionConverter.stateDistributionToArray(Q,T);
		
		for (List<Object> _Di:_D) {
			
			out.add(_Di);
		}

		for (List<Object> _Qi:_Q) {
			
			out.add(_Qi);
		}

		// Firm value at t=0,1
		
		List<Firm> firms = market.getFirms();
		
		List<List<Object>> V = new ArrayList<List<Object>>();
		
		for (Firm firm:firms) {
			
			List<Object> Vk = new ArrayList<Object>();
			
			String name = firm.getName();
			Vk.add(name);
			
			FirmValue values = firm.getValue();
			
			double v0 = values.getV0();
			
			Vk.add(FormatUtils.format(v0,numDigits)); 
			
			Map<State,Double> v1 = values.getV1();
			
			// V1 values follow the map's own order, not the sorted state order of the columns
			// above.
			for (Double v1i:v1.values()) {
				
				Vk.add(FormatUtils.format(v1i,numDigits));
			}
			
			V.add(Vk);
		}
		
		out.add(period);
		out.add(states);
		out.add(stateDistribution);
		out.add(statePrices);
		
		out.add(bondValue);
		
		for (List<Object> Vk:V) {
			
			out.add(Vk);
		}
		
		return out;
	}
	
	/**
	 * Get the states, the state prices, the firm shares and
	 * the matrices V V<sup>T</sup> and (V V<sup>T</sup>)<sup>-1</sup>
	 * of the market and output the array <code>out</code>.
	 */
	public static <Y extends Object> List<List<Object>> statePricesToArray(Market mkt) {

		// Columns: period, states, state prices, one row per firm with V0 and shares, then one row
		// per firm with V V^T and its inverse.
		List<List<Object>> out = new ArrayList<List<Object>>();
		
		List<Object> period = new ArrayList<Object>();
		List<Object> states = new ArrayList<Object>();
		
		period.add("period");
		states.add("states");

		// Value at t=0
		
		MarketValue valueM = mkt.getValue();
		
		period.add(0);
		
		states.add(FormatUtils.format(valueM.getV0(),numDigits));
		
		// Value at t=1
		
		List<State> _states = mkt.getX1();
		
		for (State _state:_states) {
			
			// One period entry of 1 for each t=1 state, matching the state entries.
			period.add(1);
			
			double xi = _state.getValue();
			
			states.add(FormatUtils.format(xi,numDigits));
		}
		
		out.add(period);
		out.add(states);
		
		MktStatePrices prices = new CalculatorMktStatePrices().buildMarketStatePrices(mkt);
		
		List<Object> pi = new ArrayList<Object>();
		
		pi.add("state prices");
		
		// Price 1 for the t=0 state heads the column.
		pi.add(1.0);
		Map<State, Double> _pi = prices.getPrices();
		for (Double _p:_pi.values()) {
			
			pi.add(FormatUtils.format(_p,numDigits));
		}
		
		out.add(pi);
		
		// Firm value at t=0 and shares
		
		List<Firm> firms = mkt.getFirms();
		
		List<Double> V0 = prices.getV0();
		
		Iterator<Double> V0iter = V0.iterator();
		
		List<List<Double>> VxVVTinv = prices.getVTxVVTinv();
		// Transposed so that each inner list holds one firm's shares across states.
		List<List<Double>> theta = TableConverter.transposeList(VxVVTinv, null);
		
		Iterator<List<Double>> thetaIter = theta.iterator();
		
		// Entry 0 of the prices and the shares is the riskless bond that the calculator adds
		// before the firms.
		V0iter.next();
		thetaIter.next();
		
		for (Firm firm:firms) {
			
			List<Object> Xk = new ArrayList<Object>();
			
			Xk.add(firm.getName());
			
			// Initial price
			
			double V0k = V0iter.next();
			Xk.add(FormatUtils.format(V0k,numDigits));
			
			// Shares
			
			List<Double> _theta = thetaIter.next();
			
			for (Double xi:_theta) {
				
				Xk.add(FormatUtils.format(xi,numDigits));
			}
			
			out.add(Xk);
		}

		// Matrices V V^T and (V V^T)^(-1)
		
		Iterator<List<Double>> VVT = prices.getVVT().iterator();
		Iterator<List<Double>> VVTinv = prices.getVVTinv().iterator();
		VVT.next();
		VVTinv.next();
		
		for (Firm firm:firms) {
			
			List<Object> Xk = new ArrayList<Object>();
			
			Xk.add(firm.getName());
	
			List<Double> VVTk = VVT.next();
			List<Double> VVTinvk = VVTinv.next();
			
			for (Double x:VVTk) {
				
				Xk.add(FormatUtils.format(x,numDigits));
			}
			
			// Empty cell separating the V V^T block from its inverse in the same row.
			Xk.add("");
			
			Xk.add(firm.getName());

			for (Double x:VVTinvk) {
				
				Xk.add(FormatUtils.format(x,numDigits));
			}
			
			out.add(Xk);
		}
		
		return out;
	}
}
