/*
 * Surplus whose values come from a replaceable coalition-to-value map.
 */
package torralia.game_theory.coalition.iLib;

import java.util.Map;

public interface ISurplusMapping extends ISurplus{
	public void setSurplusMapping(final Map<ICoalition, Double> sTable);
	public Map<ICoalition, Double> getSurplusMapping();
}
