/*
 * Replaces selected period values. Each period with a convertible adjustment value is zeroed in
 * the account and all its descendants. Then the adjustment list, with 0 where no value was given,
 * is attached through addChildAccount, so the parent's re-summed total takes the replacement.
 */
package torralia.finance.FSTP.lib.fsa.account.adjustment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;

public class AccountReplace extends AccountAdjustment {

	public AccountReplace() {
		super(null);
	}
	
    @Override
	public <X> void adjust(IAccount account, String name, List<X> valuesAdj, Map<String, IAccount> accounts) {
    	List<Object> values = new ArrayList<Object>();
    	Double _viAdj;
    	int index = 0;
        for (X viAdj : valuesAdj) {
        	_viAdj = converterBasic.toDouble(viAdj, null);
        	values.add(_viAdj == null ? 0d : _viAdj);
        	if (_viAdj != null) {
        		setValueToZero(account, index);
        	}
        	index++;
        }
        addChildAccount(account, values, name, accounts);
    }
    
    
    private void setValueToZero(IAccount account, int index) {
        List<Double> values = account.getValues();
        // Indexes past the end of a list are ignored.
        if (index < values.size()) {
            // Zeroes the existing list in place.
            values.set(index, 0d);
        }
        for (IAccount child : account.getChildList()) {
        	setValueToZero(child, index);
        }	
    }
    
}
