/*
 * Derives accumulated amortization for intangibles. It sums amortization from firstPeriod on and
 * attaches the running total as a child of the intangibles account, capped so that balance plus
 * accumulated amount stays non-negative.
 */
package torralia.finance.FSTP.lib.fsa.account.adjustment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;

public class AdjustmentIntangibles extends AccountAdjustment {

	public AdjustmentIntangibles() {
		super(null);
	}
	
    @Override
	public <X> void derive(IAccount intan, int firstPeriod, Map<String, IAccount> accounts) {
    	IAccount amort = accounts.get(AccountName.AMORTIZATION.getId());
    	if (amort != null) {
    		Iterator<Double> vintan = intan.getValues().iterator();
    		List<Object> vamort = new ArrayList<Object>();
    		int i = 0;
    		Double _vCum = 0d, _vintan, _vi;		
    		for (Double vi : amort.getValues()) {
    			// Stops at the shorter of the two lists.
    			if (vintan.hasNext()) {
    				// Periods before firstPeriod add nothing to the running total.
    				_vi = i < firstPeriod ? 0d : converterBasic.toDouble(vi, 0d);
    				// Example: balance 10 with running total -15 gives 10 - 15 < 0, so -10 is
    				// stored instead.
    				_vCum += _vi;
    				_vintan = vintan.next();
    				// accumulated amortization never exceeds the intangibles balance
    			    vamort.add(_vintan + _vCum >= 0 ? _vCum : - _vintan);
    			}
    			i++;
    		}   		
    		addChildAccount(intan, vamort, "accumulated amortization", accounts);
    	}
    }
    
}
