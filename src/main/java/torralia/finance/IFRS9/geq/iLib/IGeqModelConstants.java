/*
 * Holds the string keys the model uses to label agent, parent, ownership and account attributes,
 * including intercompany and payment-direction fields, so that lookups by these keys all use one
 * spelling.
 */
package torralia.finance.IFRS9.geq.iLib;

public interface IGeqModelConstants {
	
	public final static String KEY_AGENT_NAME = "agent-name";
	
	public final static String KEY_AGENT_ID = "agent-id";
	
	public final static String KEY_PARENT_ID = "parent-id";
	
	public final static String KEY_OWN_SHARE = "ownership-share";
	
	public final static String KEY_ACCOUNT_NAME = "account-name";
	
	public final static String KEY_ACCOUNT_ID = "account-id";
	
	public final static String KEY_IS_INTERCOMPANY = "is-intercompany";
	
	public final static String KEY_RECEIVED_FROM = "received-from";
	
	public final static String KEY_PAID_TO = "paid-to";
}
