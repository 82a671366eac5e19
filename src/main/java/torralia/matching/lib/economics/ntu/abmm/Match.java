/*
 * Pairs a partner agent with an action, meaning "matched to this agent under this action". It
 * declares no equals or hashCode, so two Match objects with equal fields are distinct map keys.
 */
package torralia.matching.lib.economics.ntu.abmm;

import torralia.matching.iLib.economics.ntu.abmm.IAction;
import torralia.matching.iLib.economics.ntu.abmm.IAgent;
import torralia.matching.iLib.economics.ntu.abmm.IMatch;

public class Match implements IMatch {
	
	// ATTRIBUTES
	
	private IAgent agent;
	private IAction action;
	
	// CONSTRUCTORS
	
	public Match() {
	}
	
	public Match(IAgent agent, IAction action) {
		this.agent = agent;
		this.action = action;
	}
	
	// METHODS

	@Override
	public void setAgent(IAgent agent) {
		this.agent = agent;
	}

	@Override
	public void setAction(IAction action) {
		this.action = action;
	}

	@Override
	public IAgent getAgent() {
		return agent;
	}

	@Override
	public IAction getAction() {
		return action;
	}
	
}
