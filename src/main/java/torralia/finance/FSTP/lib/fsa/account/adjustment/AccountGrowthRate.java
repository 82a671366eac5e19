/*
 * Rewrites an account's values, and every descendant's, by applying a per-period list of growth
 * rates. Until the first convertible rate the original values are kept. From then on each rate
 * compounds the running value by (1 + rate), and periods with no rate carry the previous value
 * forward.
 */
package torralia.finance.FSTP.lib.fsa.account.adjustment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;

public class AccountGrowthRate extends AccountAdjustment {

	public AccountGrowthRate() {
		super(null);
	}
	
    @Override
	public <X> void adjust(IAccount account, String name, List<X> valuesAdj, Map<String, IAccount> accounts) {
    	List<Double> values = new ArrayList<Double>();
    	
    	Iterator<Double> _values = account.getValues().iterator();
    	// The running value starts at 0, so a rate in the very first period yields 0 from then on.
    	Double _vi = 0d;
    	
        boolean grMode = false;
        // Only periods present in both lists are handled here; rates beyond the account's length
        // are ignored. Example: values [100, 110, 120] with rates [null, 0.1, null] give [100,
        // 110, 110].
        for (X gr : valuesAdj) {
        	if (_values.hasNext()) {
                Double vi = _values.next();
        		Double _gr = converterBasic.toDouble(gr, null);
        		if (_gr != null) {
        			_vi *= (1 + _gr);
        			grMode = true;
        		} else if (!grMode) {
        			_vi = vi;	
                }
        		values.add(_vi);
        	}
        }
        // Periods without a rate are treated like entries with no rate.
        while (_values.hasNext()) {
        	Double vi = _values.next();
        	if (!grMode) {
        		_vi = vi;
        	}
        	values.add(_vi);
        }
    	account.setValues(values);
    	
        for (IAccount child : account.getChildList()) {
        	// Children get the same rates and a null name, each compounding from its own values.
        	this.adjust(child, null, valuesAdj, accounts);
        }		
    }

}
