package torralia.finance.IFRS9.geq.iLib.models.merton;

import java.util.Arrays;
import java.util.List;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;

/**
 * Capital layers of the Merton model, from the most senior to equity; each layer holds the
 * balance-sheet accounts that finance it.
 */
public enum CapitalType {
	
	SENIOR_DEBT("senior debt", AccountName.DEBT_ST, AccountName.DEBT_LT_CURRENT,
			AccountName.DEBT_LT, AccountName.LEASES_CAPITAL),
	SUBORDINATED_DEBT("subordinated (I/C) debt", AccountName.DEBT_IC_ST, AccountName.DEBT_IC_LT),
	EQUITY("equity", AccountName.OCI, AccountName.RETAINED_EARNINGS,
			AccountName.EQTY_CONTRIB, AccountName.MINORITY_INTEREST),
	/**
	 * UNDEF has no accounts, so it is never found by a match. It stands for accounts outside every
	 * layer.
	 */
	UNDEF("undefined");
	
	private final String label;
	private final List<AccountName> accounts;
	
	CapitalType(String label, AccountName... accounts) {
		this.label = label;
		this.accounts = Arrays.asList(accounts);
	}
	
	public String getLabel() {
		return label;
	}
	
	/** the capital layer an account belongs to, UNDEF for an account that is not capital */
	public static CapitalType getCapitalType(AccountName accountName) {
		// values() runs in declaration order, so an account listed in two layers would go to the
		// more senior one. As listed, each account is in one layer.
		for (CapitalType capitalType : values()) {
			if (capitalType.accounts.contains(accountName)) {
				return capitalType;
			}
		}
		return UNDEF;
	}
	
	/** capital layers in the order of seniority, equity last */
	public static List<CapitalType> getCapitalTypes() {
		// UNDEF is left out. The order is the declaration order.
		return Arrays.asList(SENIOR_DEBT, SUBORDINATED_DEBT, EQUITY);
	}
}
