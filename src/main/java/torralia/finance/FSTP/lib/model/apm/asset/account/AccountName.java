/*
 * Names the account kinds of an asset model, each with a text label, and maps labels back to
 * names.
 */
package torralia.finance.FSTP.lib.model.apm.asset.account;

import java.util.Arrays;
import java.util.List;

public enum AccountName {
	
	/** Senior debt */
	ACCOUNT_DEBT_SENIOR ("debt-senior"),
	/** Subordinated debt */
	ACCOUNT_DEBT_SUBORDINATED ("debt-subordinated"),
	/** Equity */
	ACCOUNT_EQUITY ("equity"),
	/** Other liabilities */
	ACCOUNT_OTHER_LIAB ("other-liabilities"),
	/** Free cash flow */
	ACCOUNT_FCF ("FCF"),
	
	/** Undefined */
	UNDEF ("undefined");
	
	final String label;
	
	AccountName(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * Lists every constant, UNDEF included, in declaration order.
	 */
	public static List<AccountName> getAccountNames() {
		return Arrays.asList(ACCOUNT_DEBT_SENIOR, ACCOUNT_DEBT_SUBORDINATED, ACCOUNT_EQUITY, ACCOUNT_OTHER_LIAB, ACCOUNT_FCF, UNDEF);
	}
	
	/**
	 * Compares against each label in turn, case-sensitively. An unknown label gives UNDEF rather
	 * than an error, and a null label throws a NullPointerException. Example: "equity" gives
	 * ACCOUNT_EQUITY, while "Equity" gives UNDEF.
	 */
	public static AccountName getAccountName(String label) {
		if (label.equals(ACCOUNT_DEBT_SENIOR.label))
			return ACCOUNT_DEBT_SENIOR;
		else if (label.equals(ACCOUNT_DEBT_SUBORDINATED.label))
			return ACCOUNT_DEBT_SUBORDINATED;
		else if (label.equals(ACCOUNT_EQUITY.label))
			return ACCOUNT_EQUITY;
		else if (label.equals(ACCOUNT_OTHER_LIAB.label))
			return ACCOUNT_OTHER_LIAB;
		else if (label.equals(ACCOUNT_FCF.label))
			return ACCOUNT_FCF;
		else
			return UNDEF;
	}
}
