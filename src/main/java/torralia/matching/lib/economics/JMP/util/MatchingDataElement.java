package torralia.matching.lib.economics.JMP.util;

/**
 * Matching data element.
 * 
 *
 */
public class MatchingDataElement {
	
	/** id */
	public String id = "";
	
	/** type */
	public static int TYPE = 0;
	/**
	 * TYPE is static, so setting it in any constructor affects every element.
	 */
	public final static int TYPE_MODEL = 0; 
	
	/** problem */
	public Problem PROBLEM;

	
	/**
	 * Constructor.
	 * @param p
	 * @param nm
	 */
	public MatchingDataElement(Problem p, String nm){
		PROBLEM = p;
		id = nm;
		TYPE = TYPE_MODEL;
	}

}
