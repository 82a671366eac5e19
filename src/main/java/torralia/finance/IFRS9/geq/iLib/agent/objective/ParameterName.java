/*
 * Enumerates the named parameters an objective can refer to, each with a text label, and maps
 * label text back to a name; some labels are mixed case, such as "dUw".
 */
package torralia.finance.IFRS9.geq.iLib.agent.objective;

public enum ParameterName {
	
	DUW                ("dUw"),
	DUT                ("dUt"),
	DUQ                ("dUq"),
	LIQUIDITY_RATIO    ("liquidity-ratio"),
	WEALTH             ("wealth"),
	CAPITAL            ("capital"),
	CYCLE_MULTIPLIER   ("cycle-multiplier"), 
	TECH_MULTIPLIER    ("tech-multiplier"),
	SKILL_MULTIPLIER   ("skill-multiplier"), 
	PRODUCT_ID         ("product-id"), 
	ALPHA              ("alpha"),
	UNDEF              ("undefined");
	
	final String label;
	
	private ParameterName(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * Only trims and does not lowercase, so matching is case-sensitive: "dUw " gives DUW but "DUW"
	 * gives UNDEF, unlike the other label lookups here. Unmatched text yields UNDEF, and null
	 * input throws NullPointerException.
	 */
	public static ParameterName getParameterName(String name) {
		name = name.trim();
		if(name.equals(DUW.label)) {
			return DUW;
		}
		else if(name.equals(DUT.label)) {
			return DUT;
		}
		else if(name.equals(DUQ.label)) {
			return DUQ;
		}
		else if(name.equals(LIQUIDITY_RATIO.label)) {
			return LIQUIDITY_RATIO;
		}
		else if(name.equals(WEALTH.label)) {
			return WEALTH;
		}
		else if(name.equals(CAPITAL.label)) {
			return CAPITAL;
		}
		else if(name.equals(CYCLE_MULTIPLIER.label)) {
			return CYCLE_MULTIPLIER;
		}
		else if(name.equals(TECH_MULTIPLIER.label)) {
			return TECH_MULTIPLIER;
		}
		else if(name.equals(SKILL_MULTIPLIER.label)) {
			return SKILL_MULTIPLIER;
		}
		else if(name.equals(PRODUCT_ID.label)) {
			return PRODUCT_ID;
		}
		else if(name.equals(ALPHA.label)) {
			return ALPHA;
		}
		return UNDEF;
	}
}
