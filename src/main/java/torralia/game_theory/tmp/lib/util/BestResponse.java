/*
 * Contract for choosing either one best action or all best actions against a given profile.
 */
package torralia.game_theory.tmp.lib.util;

public interface BestResponse {
	
	public abstract Action pureStrategy(Agent[] agents, Action[] profile);
	public abstract Action[] mixedStrategy(Agent[] agents, Action[] profile);
}
