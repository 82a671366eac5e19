/*
 * Lists the agent roles, each with a one-letter abbreviation and a readable label, and maps an
 * abbreviation back to its role.
 */
package torralia.matching.iLib.economics.ntu.abmm;

/**
 * {@link AgentType} defines the class of agents.
 * 
 * @see IAgent
 */
public enum AgentType {

	MALE("M", "male"), 
	
	FEMALE("F", "female"),
	
	WORKER("W", "worker"),
	
	CONSUMER("C", "consumer"),
	
	PRODUCER("P", "producer"),	
	
	BUYER("B", "buyer"),
	
	SELLER("S", "seller"),
	
	UNDEF("U", "undefined");
	
	//----------------------------------------------------------------
	
	final String abbr;
	
	final String label;
	
	AgentType(String abbr, String label) {
		this.abbr = abbr;
		this.label = label;
	}

	/**
	 * Compares the argument with each role's abbreviation in declaration order, using
	 * case-sensitive equals. Anything unmatched, such as "m", gives UNDEF, and null throws
	 * NullPointerException.
	 */
	public static AgentType getAgentType(String abbr) {
		if (abbr.equals(MALE.abbr))
			return MALE;
		if (abbr.equals(FEMALE.abbr))
			return FEMALE;
		if (abbr.equals(WORKER.abbr))
			return WORKER;
		if (abbr.equals(CONSUMER.abbr))
			return CONSUMER;
		if (abbr.equals(PRODUCER.abbr))
			return PRODUCER;
		if (abbr.equals(BUYER.abbr))
			return BUYER;
		if (abbr.equals(SELLER.abbr))
			return SELLER;
		return UNDEF;
	}	
	
}
