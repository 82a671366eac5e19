/*
 * Names the kinds of amount held in each period's map of bond, savings-account and transform cash
 * flows, with hyphenated labels; there is no lookup from label back to constant.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow;

public enum CashType {
	PRINCIPAL_OUTSTANDING("principal-outsanding"),
	PRINCIPAL_PAID("principal-paid"),
	INTEREST_ACCRUED("interest-accrued"),
	INTEREST_PAID("interest-paid"),
	INTEREST_PAYABLE("interest-payable"),
	TOTAL_PAID("total-paid"),
	
	REDEMPTION_VALUE("redemption-value"),
	
	ACCOUNT_DEPOSIT("account-deposit"),
	ACCOUNT_WITHDRAWAL("account-withdrawal"),
	
	BALANCE_OUTSTANDING("balance-outstanding"),
	BALANCE_CHANGE("balance-change");
	
	final String label;
	
	private CashType(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
}
