/*
 * Derives fixed-asset adjustments by turning CapEx and depreciation from the accounts map into two
 * running-sum children of the fixed account. Both are zeroed before firstPeriod, and either one is
 * skipped when absent.
 */
package torralia.finance.FSTP.lib.fsa.account.adjustment;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;

public class AdjustmentFixedAssets extends AccountAdjustment {

	public AdjustmentFixedAssets() {
		super(null);
	}
	
    @Override
	public <X> void derive(IAccount fixed, int firstPeriod, Map<String, IAccount> accounts) {
    	List<Double> values; 
    	IAccount depr = accounts.get(AccountName.DEPRECIATION.getId());
    	IAccount capex = accounts.get(AccountName.CAPEX.getId());
    	if (capex != null) {
    		// Example: CapEx [5, 5, 5] with firstPeriod 1 becomes [0, 5, 5], then the running sum
    		// [0, 5, 10].
    		values = setValuesToZero(capex.getValues(), firstPeriod);
    	    addChildAccount(fixed, values, 1.0, "accumulated CapEx", accounts, true);	
    	}	 	
    	if (depr != null) {
    		values = setValuesToZero(depr.getValues(), firstPeriod);
    	    // Depreciation is added with multiplier +1, so its sign is taken as stored.
    	    addChildAccount(fixed, values, 1.0, "accumulated depreciation", accounts, true);	
    	}
    }
    
}
