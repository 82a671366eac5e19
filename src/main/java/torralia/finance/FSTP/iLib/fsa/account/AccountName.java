/*
 * Defines the fixed chart of standard accounts, each carrying a display name, a short id and the
 * financial statement type it belongs to. Static list methods group the constants into assets,
 * liabilities, equity, profit and loss, and cash flow. The static block walks those lists to fill
 * lookup maps, and the maps then answer the classification tests and the string lookup in
 * getAccountName. A constant left out of every group list never enters the maps, so the lookup and
 * the tests treat it as unknown.
 */
package torralia.finance.FSTP.iLib.fsa.account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;

public enum AccountName {

	//Assets
	CASH("cash and marketable securities", "CASH", FinancialStatementType.BS),
	RECEIVABLES("accounts receivable", "AR", FinancialStatementType.BS),
	RECEIVABLES_IC("I/C accounts receivable", "AR_IC", FinancialStatementType.BS),
	INVENTORY("inventory", "INV", FinancialStatementType.BS),
	DEBT_RECEIV_IC_ST("due from related companies - short term", "DEBT_RECEIV_IC_ST", FinancialStatementType.BS),
	TAX_RECEIV_ST("deferred tax asset - short term", "TAX_RECEIV_ST", FinancialStatementType.BS),
	ASSETS_OTHER_WC_ST("other current assets (part of WC)", "ASSETS_OTHER_WC_ST", FinancialStatementType.BS),
	ASSETS_OTHER_OCI_ST("other current assets (part of OCI)", "ASSETS_OTHER_OCI_ST", FinancialStatementType.BS),
	ASSETS_FIXED("net fixed assets", "ASSETS_FIXED", FinancialStatementType.BS),
	GOODWILL("goodwill", "GOODWILL", FinancialStatementType.BS),
	INTANGIBLES("intangible assets (other than goodwill)", "INTANGIBLES", FinancialStatementType.BS),
	INVESTMENTS("investments - long term", "INVEST", FinancialStatementType.BS),
	INVESTMENTS_IC("I/C investments - long-term", "INVEST_IC", FinancialStatementType.BS),
	DEBT_RECEIV_IC_LT("due from related companies - long term", "DEBT_RECEIV_IC_LT", FinancialStatementType.BS),
	TAX_RECEIV_LT("deferred tax asset - long-term", "TAX_RECEIV_LT", FinancialStatementType.BS),
	ASSETS_OTHER_CFO_LT("other long-term assets (part of CFO)", "ASSETS_OTHER_CFO_LT", FinancialStatementType.BS),
	ASSETS_OTHER_OCI_LT("other long-term assets (part of OCI)", "ASSETS_OTHER_OCI_LT", FinancialStatementType.BS),

	//Liabilities
	PAYABLES("accounts payable", "AP", FinancialStatementType.BS),
	PAYABLES_IC("I/C accounts payable", "AP_IC", FinancialStatementType.BS),
	DEBT_ST("third-party debt - short term", "DEBT_ST", FinancialStatementType.BS),
	DEBT_LT_CURRENT("current portion of long-term debt", "DEBT_LT_CURR", FinancialStatementType.BS),
	DEBT_IC_ST("I/C debt - short term", "DEBT_IC_ST", FinancialStatementType.BS),
	TAX_PAYABLE_ST("income taxes payable - short-term", "TAX_PAYABLE_ST", FinancialStatementType.BS),
	LIAB_OTHER_WC_ST("other current liabilities (part of WC)", "LIAB_OTHER_WC_ST", FinancialStatementType.BS),
	LIAB_OTHER_OCI_ST("other current liabilities (part of OCI)", "LIAB_OTHER_OCI_ST", FinancialStatementType.BS),
	DEBT_LT("third-party debt - long-term", "DEBT_LT", FinancialStatementType.BS),
	DEBT_IC_LT("I/C debt - long-term", "DEBT_IC_LT", FinancialStatementType.BS),
	LEASES_CAPITAL("capital leases", "LEASES_CAPITAL", FinancialStatementType.BS),

	TAX_PAYABLE_LT("deferred tax liability - long-term", "TAX_PAYABLE_LT", FinancialStatementType.BS),
	LIAB_OTHER_CFO_LT("other long-term liabilities (part of CFO)", "LIAB_OTHER_CFO_LT", FinancialStatementType.BS),
	LIAB_OTHER_OCI_LT("other long-term liabilities (part of OCI)", "LIAB_OTHER_OCI_LT", FinancialStatementType.BS),

	//Equity
	OCI("other comprehensive income", "OCI", FinancialStatementType.BS),
	RETAINED_EARNINGS("retained earnings", "RE", FinancialStatementType.BS),
	EQTY_CONTRIB("other owners equity", "EQTY_CONTRIB", FinancialStatementType.BS),
	MINORITY_INTEREST("minority interest", "MINORITY", FinancialStatementType.BS),

	//Profit and loss
	REVENUES("revenues", "REV", FinancialStatementType.PL),
	REVENUES_IC("I/C revenues", "REV_IC", FinancialStatementType.PL),
	DISCOUNTS("discounts and disbursments", "DISBURSEMENT", FinancialStatementType.PL),
	COGS("cost of goods sold", "COGS", FinancialStatementType.PL),
	COGS_IC("I/C cost of goods sold", "COGS_IC", FinancialStatementType.PL),
	SGA("selling general and administrative costs", "SGA", FinancialStatementType.PL),
	INT_INC("interest income", "INT_INC", FinancialStatementType.PL),
	LEASES_OPER("operating leases", "LEASES_OPER", FinancialStatementType.PL),
	EXPENSE_OTHER("other expense (income)", "EXP_OTHER", FinancialStatementType.PL),
	INCOME_OTHER("other income (expense)", "INC_OTHER", FinancialStatementType.PL),

	INT_EXP("interest expense", "INT_EXP", FinancialStatementType.PL),
	INT_EXP_IC("I/C interest expense", "INT_EXP_IC", FinancialStatementType.PL),
	AMORTIZATION("amortization", "AMORTIZATION", FinancialStatementType.PL),
	DEPRECIATION("depreciation", "DEPRECIATION", FinancialStatementType.PL),

	NON_OPEX("non-operating expenses", "NON_OPEX", FinancialStatementType.PL),

	TAX_INCOME_CURRENT("current income tax", "TAX_INC_CURR", FinancialStatementType.PL),
	TAX_INCOME_FUTURE("future income tax", "TAX_INC_FUT", FinancialStatementType.PL),

	//Cash flow
	DIVIDENDS("dividends", "DIV", FinancialStatementType.CF),
	CAPEX("capital expenditures", "CAPEX", FinancialStatementType.CF),

	CONST("constant", "CONST", FinancialStatementType.UNDEF),
	UNDEF("undefined", "UNDEF", FinancialStatementType.UNDEF);

	/**
	 * Keyed by the lowercased id, so getAccountName can match any casing once it has lowercased
	 * its input too.
	 */
	private static Map<String, AccountName> accountsById;
	/**
	 * Keyed by the lowercased display name; getAccountName checks it only after the id map misses.
	 */
	private static Map<String, AccountName> accountsByName;
	/**
	 * Balance-sheet members keyed by the id as declared, not lowercased; it is used only for
	 * membership tests.
	 */
	private static Map<String, AccountName> accountsBS;
	/**
	 * Profit-and-loss members keyed by raw id; isCostAccount uses it to decide what counts as a
	 * cost.
	 */
	private static Map<String, AccountName> accountsPL;

	static {
		// Enum constants are all constructed before this static block runs, so the list methods
		// see fully built constants here, and class initialization fills the maps before any
		// static lookup can run.
		accountsById = new LinkedHashMap<String, AccountName>();
		accountsByName = new LinkedHashMap<String, AccountName>();
		// Iterates the combined group lists, so CONST and UNDEF never enter either map; a later
		// put with the same lowercased key would overwrite the earlier entry.
		for (AccountName ac: getAccountNameList()) {
			accountsById.put(ac.getId().toLowerCase(), ac);
			accountsByName.put(ac.getName().toLowerCase(), ac);
		}

		// Balance-sheet membership is the union of the asset, liability and equity lists; the type
		// field is not consulted.
		accountsBS = new LinkedHashMap<String, AccountName>();
		for (AccountName account: getAssetList()) {
			accountsBS.put(account.getId(), account);
		}
		for (AccountName account: getLiabilityList()) {
			accountsBS.put(account.getId(), account);
		}
		for (AccountName account: getEquityList()) {
			accountsBS.put(account.getId(), account);
		}
		accountsPL = new LinkedHashMap<String, AccountName>();
		for (AccountName account: getProfitLossList()) {
			accountsPL.put(account.getId(), account);
		}
	}

	/**
	 * Set once per constant; getType reports type, while the classification methods go by list
	 * membership instead.
	 */
	final String name;
	final String id;
	final torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType type;

	AccountName (String name, String id, FinancialStatementType type) {
		this.name = name;
		this.id = id;
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public String getId() {
		return this.id;
	}

	public FinancialStatementType getType() {
		return this.type;
	}

	public static List<AccountName> getAssetList() {
		// Arrays.asList builds a new fixed-size list on each call, so callers cannot add or remove
		// elements.
		return Arrays.asList(
			CASH,
			RECEIVABLES, RECEIVABLES_IC,
			INVENTORY,
			DEBT_RECEIV_IC_ST,
			TAX_RECEIV_ST,
			ASSETS_OTHER_WC_ST,
			ASSETS_OTHER_OCI_ST,
			ASSETS_FIXED,
			GOODWILL,
			INTANGIBLES,
			INVESTMENTS,
			INVESTMENTS_IC,
			DEBT_RECEIV_IC_LT,
			TAX_RECEIV_LT,
			ASSETS_OTHER_CFO_LT,
			ASSETS_OTHER_OCI_LT
		);
	}

	public static List<AccountName> getLiabilityList() {
		return Arrays.asList(
			PAYABLES, PAYABLES_IC,
			DEBT_ST,
			DEBT_LT_CURRENT,
			DEBT_IC_ST,
			TAX_PAYABLE_ST,
			LIAB_OTHER_WC_ST,
			LIAB_OTHER_OCI_ST,
			DEBT_LT,
			DEBT_IC_LT,
			LEASES_CAPITAL,
			TAX_PAYABLE_LT,
			LIAB_OTHER_CFO_LT,
			LIAB_OTHER_OCI_LT
		);
	}

	public static List<AccountName> getEquityList() {
		return Arrays.asList(
			OCI,
			RETAINED_EARNINGS,
			EQTY_CONTRIB,
			MINORITY_INTEREST
		);
	}

	/**
	 * A null argument throws NullPointerException from getId. For example, CASH is a key in the
	 * balance-sheet map, so the result is true; REVENUES is not, so the result is false.
	 */
	public static boolean isBalanceSheetAccount(AccountName account) {
		return accountsBS.containsKey(account.getId());
	}

	public static List<AccountName> getProfitLossList() {
		return Arrays.asList(
			REVENUES, REVENUES_IC,
			DISCOUNTS,
			COGS, AMORTIZATION, DEPRECIATION,
			SGA,
			INT_EXP, INT_EXP_IC,
			INT_INC,
			LEASES_OPER,
			EXPENSE_OTHER,
			INCOME_OTHER,
			NON_OPEX,
			TAX_INCOME_CURRENT,
			TAX_INCOME_FUTURE
		);
	}

	/**
	 * Only REVENUES, REVENUES_IC and DISCOUNTS qualify, and a null argument throws
	 * NullPointerException from equals.
	 */
	public static boolean isRevenueAccount(AccountName account) {
		//revenue or discounts
	    if (account.equals(REVENUES) || account.equals(REVENUES_IC) ||
			account.equals(DISCOUNTS) )
			return true;

		return false;
	}

	/**
	 * A cost is any member of the profit-and-loss list that is not a revenue account. COGS gives
	 * true. REVENUES is in the map but counts as revenue, so it gives false. CASH and DIVIDENDS
	 * are not in the map, so both give false.
	 */
	public static boolean isCostAccount(AccountName account) {
	    if (accountsPL.containsKey(account.getId()) && !isRevenueAccount(account) )
	    	return true;  // not revenue  => cost

		return false;
	}

	public static List<AccountName> getCashFlowList() {
		return Arrays.asList(
			DIVIDENDS,
			CAPEX
		);
	}

	/**
	 * Concatenates the five groups into a new mutable list in asset, liability, equity,
	 * profit-and-loss, cash-flow order; the static block fills the id and name maps from this
	 * list.
	 */
	public static List<AccountName> getAccountNameList() {
		List<AccountName> assets = getAssetList();
		List<AccountName> liabs  = getLiabilityList();
		List<AccountName> equity  = getEquityList();
		List<AccountName> pl     = getProfitLossList();
		List<AccountName> cf     = getCashFlowList();

		List<AccountName> total = new ArrayList<AccountName>();
		for (AccountName ac: assets) total.add(ac);
		for (AccountName ac: liabs)  total.add(ac);
		for (AccountName ac: equity)  total.add(ac);
		for (AccountName ac: pl)     total.add(ac);
		for (AccountName ac: cf)     total.add(ac);
		return total;
	}


	//getAccount by name or id
	public static AccountName getAccountName(String id) {
		// Null input yields UNDEF rather than an exception.
		if (id == null) return UNDEF;

		// Trimming and lowercasing line up with the lowercased map keys. "  AR " becomes "ar" and
		// finds RECEIVABLES by id, while "Accounts Receivable" finds it by name.
		id = id.trim().toLowerCase();
		// Ids are tried before names. Lookup goes by these strings, not by constant names:
		// "DISCOUNTS" misses, because that constant's id is DISBURSEMENT and its name is longer.
		if (accountsById.containsKey(id)) return accountsById.get(id);
		if (accountsByName.containsKey(id)) return accountsByName.get(id);

		// Unknown strings fall through to UNDEF, and so do the ids of constants outside the group
		// lists, such as CONST.
		return UNDEF;
	}

}
