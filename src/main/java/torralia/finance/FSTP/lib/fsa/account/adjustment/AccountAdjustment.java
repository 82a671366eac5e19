/*
 * Serves as the base adjustment: adjust and derive do nothing here, and subclasses use the helpers
 * to graft values onto an account tree. The central helper, addChildAccount, converts raw values
 * to doubles. When the account belongs to a financial statement, it attaches them as a new child
 * with a "::"-prefixed name and rebuilds the parent from its children. Otherwise it adds them into
 * the account's own values and registers the account in the map and with the metrics calculator.
 * All-zero adjustments are dropped.
 */
package torralia.finance.FSTP.lib.fsa.account.adjustment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.adjustment.IAccountAdjustment;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMetrics;
import torralia.finance.FSTP.iLib.fsa.converter.IConverterBasic;
import torralia.finance.FSTP.lib.fsa.account.Account;
import torralia.finance.FSTP.lib.fsa.converter.ConverterBasic;

public class AccountAdjustment implements IAccountAdjustment {

	protected IConverterBasic converterBasic = new ConverterBasic();
	protected ICalculatorMetrics calculatorMetrics;
			
	public AccountAdjustment(ICalculatorMetrics calculatorMetrics) {
		this.calculatorMetrics = calculatorMetrics;
	}

	
    @Override
	public <X> void adjust(IAccount account, String name, List<X> valuesAdj, Map<String, IAccount> accounts) {
    }

    
    @Override
	public <X> void derive(IAccount account, int firstPeriod, Map<String, IAccount> accounts) {
    	
    }
    
    
    /**
     * Example: a null or blank name gives "::" plus the account's name, and " capex " gives
     * "::capex".
     */
    protected String setAdjustmentAccountName(IAccount account, String name) {
    	return "::" + (name == null || name.trim().equals("") ? account.getName() : name.trim());	  	
    }
    
    
    protected void addChildAccount(IAccount account, List<Object> values, String name, Map<String, IAccount> accounts) {
    	if (values != null) {
    		if (account.getFinancialStatement() != null) {
        		// The parent's current period count and a 0 default are passed to the converter.
        		int n = account.getValues().size();
        		IAccount child = new Account(account.getFinancialStatement(), account.getLevel() + 1);
                child.setName(setAdjustmentAccountName(account, name));
    	        // The id equals the name, so two adjustments with the same name share an id; asNew
    	        // below keeps both in the child list.
    	        child.setId(child.getName());
        		List<Double> _values = converterBasic.toDouble(values, 0d, n);
        		if (!isZeroValues(_values)) {
        		   child.setValues(_values);
        		   // Inserted first with asNew, so it is never merged into an existing child of
        		   // the same id.
        		   account.addChild(child, 0, true);
        		   // The parent's values are replaced by the sum of all its children, now
        		   // including this adjustment.
        		   account.resetValues();	
        		}  		
    		} else {
        		// Without a statement the length follows the given values, not the account's.
        		List<Double> _values = converterBasic.toDouble(values, 0d, values.size());
        		if (!isZeroValues(_values)) {
         		    account.addValues(_values, 1d);
         		    accounts.put(account.getId(), account);
    		        // calculatorMetrics may be null, since several subclasses pass null to the
    		        // constructor.
    		        if (calculatorMetrics != null) calculatorMetrics.addAccount(account);
        		}	
    		}
    	}    	
    }
    
    
    protected void addChildAccount(IAccount parent, IAccount child, double multiplier, String name, Map<String, IAccount> accounts, boolean isCumulative) {
    	if (child != null) {
    		addChildAccount(parent, child.getValues(), multiplier, name, accounts, isCumulative);
    	}
    }
    
    
    protected <X> void addChildAccount(IAccount parent, List<X> valuesAdj, double multiplier, String name, 
    		Map<String, IAccount> accounts, boolean isCumulative) {
    	if (valuesAdj != null) {
    		List<Object> _valuesAdj= new ArrayList<Object>();
    		Double _vi, viAdj = 0d;
    		for (X vi : valuesAdj) {
    			// A NaN Double or any non-Double goes through the converter with default 0.
    			_vi = vi instanceof Double && !((Double) vi).equals(Double.NaN) ? (Double) vi 
    					: converterBasic.toDouble(vi, 0d);
    			// Example with values [1, 2, 3] and multiplier 2: cumulative gives [2, 6, 12],
    			// non-cumulative gives [2, 4, 6].
    			viAdj = (isCumulative ? viAdj : 0d) + multiplier * _vi;
    			_valuesAdj.add(viAdj);
    		}   		
       		addChildAccount(parent, _valuesAdj, name, accounts);
    	}
    }
    
    
    protected void setAccountValues(IAccount account, Double c, int n) {
    	account.setValues(valueList(c, n));    	
    }
    
    
    protected List<Double> valueList(Double c, int n) {
		List<Double> values = new ArrayList<Double>();
	    for (int i = 0; i < n; i++) {
	    	values.add(c);
	    }
	    return values;	
    }
    
    
    protected List<Double> dValues(IAccount account) {
    	if (account != null) {
    		List<Double> dvalues = new ArrayList<Double>();
    		int i = 0; 
    		Double _vi = Double.NaN;
    		for (Double vi : account.getValues()) {
    			// The first period has no predecessor and gets 0: [5, 8, 6] becomes [0, 3, -2].
    			dvalues.add(i == 0 ? 0d : vi - _vi);
    			_vi = vi;
    			i++;
    		}
    		return dvalues;
    	}
    	return null;
    }
    
    
    protected List<Double> setValuesToZero(List<Double> values, int m) {
    	List<Double> _values = new ArrayList<Double>();
    	int i = 0;
    	for (Double vi : values) {
    		// Example with m = 2: [a, b, c, d] becomes [0, 0, c, d].
    		_values.add(i < m ? 0d : vi);
    		i++;
    	}
    	return _values;
    }
       
    
    private boolean isZeroValues(List<Double> values) {
    	for (Double vi : values) {
    		// Double.equals compares exactly, so -0.0 counts as non-zero here.
    		if (!vi.equals(0d)) return false;
    	}
    	return true;
    }
    
}
