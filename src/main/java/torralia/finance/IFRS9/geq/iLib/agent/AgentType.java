/*
 * Enumerates agent kinds, each with a lowercase text label, and maps free text back to a kind,
 * with UNDEF for anything unrecognised. It also lists the top-level kinds and the sub-kinds of a
 * household.
 */
package torralia.finance.IFRS9.geq.iLib.agent;

import java.util.LinkedList;
import java.util.List;

public enum AgentType {
	
	HOUSEHOLD     ("household"), 
	CONSUMER      ("consumer"),
	WORKER        ("worker"),
	INVESTOR      ("investor"),
	FIRM          ("firm"),
	UNDEF         ("undefined");
	
	final String label;
	
	private AgentType(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * Trims and lowercases the input first, so " Firm " gives FIRM; text that matches no label
	 * gives UNDEF, and a null argument throws NullPointerException.
	 */
	public static AgentType getAgentType(String type) {
		type = type.trim().toLowerCase();
		if(type.equals(HOUSEHOLD.label)) {
			return HOUSEHOLD;
		}
		else if(type.equals(CONSUMER.label)) {
			return CONSUMER;
		}
		else if(type.equals(WORKER.label)) {
			return WORKER;
		}
		else if(type.equals(INVESTOR.label)) {
			return INVESTOR;
		}
		else if(type.equals(FIRM.label)) {
			return FIRM;
		}
		return UNDEF;
	}
	
	/**
	 * Returns only HOUSEHOLD and FIRM, in that order, in a new list on each call.
	 */
	public static List<AgentType> getAgentTypeList() {
		List<AgentType> agentTypes = new LinkedList<AgentType>();
		agentTypes.add(HOUSEHOLD);
		agentTypes.add(FIRM);
		return agentTypes;
	}
	
	/**
	 * HOUSEHOLD gives CONSUMER, WORKER and INVESTOR in that order; any other kind gives an empty
	 * list, and null throws NullPointerException.
	 */
	public static List<AgentType> getAgentTypeList(AgentType type) {
		List<AgentType> agentTypes = new LinkedList<AgentType>();
		if(type.equals(HOUSEHOLD)) {
			agentTypes.add(CONSUMER);
			agentTypes.add(WORKER);
			agentTypes.add(INVESTOR);
		}
		return agentTypes;
	}
}
