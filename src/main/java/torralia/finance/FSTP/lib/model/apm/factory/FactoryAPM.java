/*
 * Base factory holding parameter key names, a normal distribution instance and two map-copying
 * helpers. Both helpers build new LinkedHashMaps that keep the source map's iteration order.
 */
package torralia.finance.FSTP.lib.model.apm.factory;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.state.State;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import dalnero.lib.stats.distribution.R1.standard.apache.DistributionNormalR1;

public class FactoryAPM {
	public static final String KEY_a = "a";
	public static final String KEY_b = "b";
	public static final String KEY_sigma = "sigma";
	
	public static final String KEY_Xmin = "X-min";
	public static final String KEY_Xmax = "X-max";
	public static final String KEY_Xn 	= "X-count";
	public static final String KEY_pimean = "pi-mean";
	public static final String KEY_pistdev = "pi-stdev";
	
	protected IDistributionNormalR1 N = new DistributionNormalR1();
	
	@SuppressWarnings({"boxing", "static-method"})
	protected Map<State, Double> copyMap(Map<State, Double> map, Map<State, State> stateMap) {
		Map<State, Double> _map = new LinkedHashMap<State, Double>();
		for (State state : map.keySet()) {
			Double x = map.get(state);
			// Each key is replaced by its image in stateMap; a state absent from stateMap is
			// stored under a null key, and when two states map to the same image only the later
			// value is kept.
			State _state = stateMap.get(state);
			_map.put(_state, x);
		}
		return _map;
	}
	
	@SuppressWarnings({"boxing", "static-method"})
	protected <X, V> Map<X, V> copyMap(Map<X, V> map) {
		// This copy is shallow: keys and values are shared with the source, and only the map
		// itself is new.
		Map<X, V> _map = new LinkedHashMap<>();
		for (X key : map.keySet()) {
			V value = map.get(key);
			_map.put(key, value);
		}
		return _map;
	}
}
