package torralia.finance.FSTP.lib.model.apm.utils.converter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.apm.state.StateDistribution;
import torralia.finance.FSTP.lib.model.apm.utils.SortingUtils;

import jkr.core.utils.data.FormatUtils;

/**
 * The state distribution converter class.
 */
public class StateDistributionConverter extends ArrayConverter {
	
	
	/**
	 * Get the firm's distribution or state prices 
	 * at different maturities and output the array <code>out</code>.
	 * <p>
	 * The array <code>out</code> has the following columns:<br/>
	 * - the list of (ordered) states and their values;<br/> 
	 * - the <i>k</i>th column represents the cdf (cumulative distribution function) at maturity T<i><sub>k</sub></i>:
	 * <i>F<sub>k</sub>(z) = P(z<sub>(t+1)</sub> &#8804; z)</i>;<br/>
	 * - the <i>k</i>th column represents the pdf (probability density function) at maturity T<i><sub>k</sub></i>.
	 */
	public static <Y extends Object> List<List<Object>> stateDistributionToArray(Map<Double,StateDistribution> D) {

		// Output order: state and value columns, then all cdf columns, then all pdf columns, each
		// group in maturity order. An empty D gives an empty list.
		List<List<Object>> out = new ArrayList<List<Object>>();

		List<List<Object>> pdf = new ArrayList<List<Object>>();
		List<List<Object>> cdf = new ArrayList<List<Object>>();
		List<List<Object>> _out = new ArrayList<List<Object>>();
		
		int i = 0;
		List<State> states = null;
		
		for (Double T:D.keySet()) {

			StateDistribution Dt = D.get(T);
			
			// States and their order come from the first maturity only. A later distribution
			// missing one of these states yields null entries.
			if (i==0) {
				
				Map<State, Double> V1 = Dt.getV1();
				states = SortingUtils.sortMapStates(V1);
				statesToArray(out, V1, states);
			}

			// _out is reused. It is cleared each time so get(0) and get(1) are this maturity's cdf
			// and pdf.
			_out.clear();
			
			stateDistributionToArray(_out, Dt, states, T);
			
			cdf.add(_out.get(0));
			pdf.add(_out.get(1));
			
			i++;
		}
		
		for (List<Object> _cdf:cdf) {
			
			out.add(_cdf);
		}
		
		for (List<Object> _pdf:pdf) {
			
			out.add(_pdf);
		}
		
		return out;
	}
	
	/**
	 * Get the firm's distribution or state prices 
	 * at a given time <code>T</code> and 
	 * output the array <code>out</code>.
	 * <p>
	 * The array <code>out</code> has the following columns:<br/>
	 * - the list of (ordered) states and their values;<br/> 
	 * - the cdf (cumulative distribution function): 
	 * <i>F<sub>k</sub>(z) = P(z<sub>(t+1)</sub> &#8804; z)</i>;<br/>
	 * - the pdf (probability density function).
	 */
	public static List<List<Object>> stateDistributionToArray(StateDistribution D, Double T) {
		
		// Result holds four columns: state, value, cdf, pdf.
		List<List<Object>> out = new ArrayList<List<Object>>();

		Map<State, Double> V1 = D.getV1();
		List<State> states = SortingUtils.sortMapStates(V1);
		
		statesToArray(out, V1, states);
		
		stateDistributionToArray(out, D, states, T);
		
		return out;
	}
	
	/**
	 * Get the firm's distribution or state prices 
	 * at the maturity <code>T</code> and 
	 * add them to the array <code>out</code>.
	 * <p>
	 * The array <code>out</code> gets the following columns:<br/>
	 * - the cdf (cumulative distribution function): 
	 * <i>F<sub>k</sub>(z) = P(z<sub>(t+1)</sub> &#8804; z)</i>;<br/>
	 * - the pdf (probability density function).
	 */
	protected static void stateDistributionToArray(
			List<List<Object>> out, 
			StateDistribution D, 
			List<State> states, 
			double T) {
		
		// Each column starts with a label such as cdf(1.00000) and follows the order of states.
		List<Object> cCdf = new ArrayList<Object>();
		List<Object> cPdf = new ArrayList<Object>();
		
		cCdf.add("cdf(" + FormatUtils.format(T,numDigits) + ")");
		cPdf.add("pdf(" + FormatUtils.format(T,numDigits) + ")");
		
		Map<State,Double> cdf = D.getCdf();
		Map<State,Double> pdf = D.getPdf();
		
		for (State state:states) {
			
			Double Pi = cdf.get(state);
			Double pi = pdf.get(state);
					
			cCdf.add(FormatUtils.format(Pi,numDigits));
			cPdf.add(FormatUtils.format(pi,numDigits));
		}
		
		out.add(cCdf);
		out.add(cPdf);
		
	}
	
	/**
	 * Get the state and the corresponding firm values
	 * from the map <code>V1</code> for the ordered 
	 * list of states <code>states</code>,
	 * and put them to the input array list
	 * <code>out</code>.
	 */
	protected static void statesToArray(
			List<List<Object>> out, 
			Map<State, Double> V1, 
			List<State> states) {
		
		// Both columns list the states in the given order, so the rows line up with the cdf and
		// pdf columns.
		List<Object> cState = new ArrayList<Object>();
		List<Object> cValue = new ArrayList<Object>();
		
		cState.add("state");
		cValue.add("value");
		
		for (State state:states) {
			
			Double xi = state.getValue();
			Double vi = V1.get(state);
			
			cState.add(FormatUtils.format(xi,numDigits));
			cValue.add(FormatUtils.format(vi,numDigits));
		}
		
		out.add(cState);
		out.add(cValue);
	}
}
