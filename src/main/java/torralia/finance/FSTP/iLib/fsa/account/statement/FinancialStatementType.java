/*
 * Lists the kinds of financial statement, each with a lowercase label and a short id, and turns
 * free text into one of them.
 */
package torralia.finance.FSTP.iLib.fsa.account.statement;

public enum FinancialStatementType {

	// 1. constants
	BS("balance sheet", "BS"),
	PL("profit and loss", "P&L"),
	CF("cash flows", "CF"),
	UNDEF("undefined", "UNDEF");
	
	// 2. properties
	final String label;		
	final String id;
	
	// 3. constructor
	FinancialStatementType(String label, String id){
		this.label = label;
		this.id = id;
	}
	
	// 4. getters
	public String getLabel() { return this.label; }
	
	// 5. static
	public static FinancialStatementType getStatementType(String type) {
		
		// The input must not be null. Lowercasing and trimming first means " P&L " matches PL
		// through the case-insensitive id check, and "Balance Sheet" matches BS by its label. Any
		// other text falls through to UNDEF.
		type = type.toLowerCase().trim();
		
		if ((type.equals(BS.label)) || (type.equalsIgnoreCase(BS.id))) return BS;
		if ((type.equals(PL.label)) || (type.equalsIgnoreCase(PL.id))) return PL;
		if ((type.equals(CF.label)) || (type.equalsIgnoreCase(CF.id))) return CF;
		
		return UNDEF;
	}
}
