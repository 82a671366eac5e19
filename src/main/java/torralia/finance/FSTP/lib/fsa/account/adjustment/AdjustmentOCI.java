/*
 * Attaches child accounts to an other-comprehensive-income account, one for each other-OCI asset
 * or liability account found in the accounts map under its AccountName id. For each account that
 * is present, the series from dValues goes through setValuesToZero with firstPeriod and is handed
 * to the inherited addChildAccount, with factor -1.0 for liabilities and +1.0 for assets.
 * Long-term accounts are handled before short-term ones. Any account missing from the map is
 * skipped, so between zero and four children are added.
 */
package torralia.finance.FSTP.lib.fsa.account.adjustment;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;

/*
 * Adjustment of Other Comprehensive Income
 */
public class AdjustmentOCI extends AccountAdjustment {

	/**
	 * Passes null to the superclass because this adjustment never uses a metrics calculator,
	 * unlike the retained-earnings and tax adjustments.
	 */
	public AdjustmentOCI() {
		super(null);
	}

	@Override
	public <X> void derive(IAccount oci, int firstPeriod, Map<String, IAccount> accounts) {
		// Other OCI assets and liabilities (short-term and long-term)
		IAccount assets_st = accounts.get(AccountName.ASSETS_OTHER_OCI_ST.getId());
		IAccount assets_lt = accounts.get(AccountName.ASSETS_OTHER_OCI_LT.getId());
		IAccount liab_st = accounts.get(AccountName.LIAB_OTHER_OCI_ST.getId());
		IAccount liab_lt = accounts.get(AccountName.LIAB_OTHER_OCI_LT.getId());

		// Adjustment: add period changes of the available accounts
		// as child accounts to <oci>
		if (liab_lt != null) {
			// Every branch repeats the same three steps and always passes true as the last
			// argument. Only the source account, the sign factor and the label differ between
			// branches.
			List<Double> values = dValues(liab_lt);
			values = setValuesToZero(values, firstPeriod);
			addChildAccount(oci, values, -1.0, "decrease in long-term liabilities", accounts, true); 
		}
		if (assets_lt != null) {
			List<Double> values = dValues(assets_lt);
			values = setValuesToZero(values, firstPeriod);
			addChildAccount(oci, values, +1.0, "increase in long-term assets", accounts, true); 
		}
		if (liab_st != null) {
			List<Double> values = dValues(liab_st);
			values = setValuesToZero(values, firstPeriod);
			addChildAccount(oci, values, -1.0, "decrease in short-term liabilities", accounts, true); 
		}
		if (assets_st != null) {
			List<Double> values = dValues(assets_st);
			values = setValuesToZero(values, firstPeriod);
			addChildAccount(oci, values, +1.0, "increase in short-term assets", accounts, true); 
		}
	}
}
