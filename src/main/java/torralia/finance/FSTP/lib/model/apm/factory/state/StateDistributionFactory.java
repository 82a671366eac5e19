package torralia.finance.FSTP.lib.model.apm.factory.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.factory.FactoryAPM;
import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.apm.state.StateDistribution;
import torralia.finance.FSTP.lib.model.apm.utils.SortingUtils;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import dalnero.lib.stats.distribution.R1.standard.apache.DistributionNormalR1;

/**
 * The state distribution factory class.
 */
public class StateDistributionFactory extends FactoryAPM {

	protected IDistributionNormalR1 N;				// normal distribution of the log firm value
	
	//-----------------------------------------------------------------------------------------------------
	
	public StateDistributionFactory() {
		
		super();
		this.N = new DistributionNormalR1();
	}
	
	//-----------------------------------------------------------------------------------------------------
	
	/**
	 * Build the state distribution.
	 */
	public StateDistribution buildStateDistribution(
			double V0,
			Map<State,Double> V1,
			double mu,
			double sigma,
			double T) {
		
		// Value inputs go through Math.log, so V0 or any V1 value at or below zero gives NaN or
		// -Infinity in the mean and the cdf.
		StateDistribution d = new StateDistribution();
		
		// Parameters
		Double v0 = Math.log(V0);
		d.setV0(V0);
		d.setMu(mu);
		d.setSigma(sigma);
		d.setT(T);
		
		// Initialize the continuous CDF
		N.setParameter(PdfParamName.MEAN, v0+mu*T);
		N.setParameter(PdfParamName.STDEV, sigma*Math.sqrt(T));
		
		Map<State,Double> cdf = new LinkedHashMap<State,Double>();
		Map<State,Double> pdf = new LinkedHashMap<State,Double>();
		
		int i = 0;
		int n = V1.size();
		Double _Pi = 0.0;
		Double _dP = 0.0;
		Double _V1i = 0.0;
		Double _dV1 = 0.0;
		State _state = null;
		// The finite differences below need the states in increasing order of firm value.
		List<State> states = SortingUtils.sortMapStates(V1);
		
		for (State state:states) {
			
			Double V1i = V1.get(state);
			Double v1i = Math.log(V1i);
			
			Double Pi = N.cdf(v1i);
			Double dP = Pi-_Pi;
			Double dV1 = V1i-_V1i;
			
			// Each pass fills in the previous state. For values 1,2,3 with cdf 0.1,0.4,0.8, the
			// pdf is 0.3 (forward), then 0.35 (central, 0.7/2), then 0.4 (backward), and the last
			// cdf is forced to 1.0. A single state gives empty maps.
			if (i>0) {
				
				cdf.put(_state, _Pi);
				if (i==1) {
					pdf.put(_state,dP/dV1);
				} else {
					// Central difference over both neighbouring intervals.
					double p = (_dP+dP)/(_dV1+dV1);
					pdf.put(_state,p);
				}
				if (i==n-1) {
					cdf.put(state, 1.0);
					pdf.put(state,dP/dV1);
				}
			}
			
			_Pi = Pi;
			_dP = dP;
			_V1i = V1i;
			_dV1 = dV1;
			_state = state;
			
			i++;
		}
		
		d.setV1(V1);
		d.setCdf(cdf); 
		d.setPdf(pdf);
		
		return d;
	}
	
	/**
	 * Build a new state distribution at time <code>T</code>
	 * from the parameters of the distribution <code>d</code>.
	 * <p>
	 * The firm values of <code>d</code> are copied to the new
	 * states given by <code>stateMap</code>, which maps the 
	 * states of <code>d</code> to the new states.
	 */
	public StateDistribution buildStateDistribution(
			StateDistribution d,
			double T,
			Map<State,State> stateMap) {

		// Only the states are remapped. V0, mu and sigma are reused, and T is replaced.
		Map<State,Double> _V1 = copyMap(d.getV1(),stateMap);
		StateDistribution _d = this.buildStateDistribution(
				d.getV0(),
				_V1,
				d.getMu(),
				d.getSigma(),
				T);

		return _d;
	}
}
