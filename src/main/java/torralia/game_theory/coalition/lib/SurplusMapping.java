/*
 * Surplus read from a coalition-to-value map, which starts out as an empty insertion-ordered map.
 */
package torralia.game_theory.coalition.lib;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.game_theory.coalition.iLib.ICoalition;
import torralia.game_theory.coalition.iLib.ISurplusMapping;

public class SurplusMapping extends Surplus implements ISurplusMapping {

	private Map<ICoalition, Double> surplusMapping; 
	
	public SurplusMapping() {
		surplusMapping = new LinkedHashMap<ICoalition, Double>();
	}
	@Override
	public Double value(ICoalition x) {
		// Lookup uses the key's equals and hashCode, which for Coalition compare player sets; a
		// coalition absent from the map yields null.
		return surplusMapping.get(x);
	}
	@Override
	public void setSurplusMapping(Map<ICoalition, Double> surplusMapping) {
		this.surplusMapping = surplusMapping;
	}
	@Override
	public Map<ICoalition, Double> getSurplusMapping() {
		return surplusMapping;
	}

}
