/*
 * Derives a cash balancing adjustment. The metrics calculator totals assets, liabilities and
 * equity with unit weights. Assets minus liabilities minus equity then gives the imbalance per
 * period, which is zeroed before firstPeriod. Its negation is added to cash as a non-cumulative
 * child. Example: assets 100, liabilities 60 and equity 30 leave 10, so cash gets -10.
 */
package torralia.finance.FSTP.lib.fsa.account.adjustment;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.FSTP.iLib.fsa.account.metrics.MetricName;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMetrics;

public class AdjustmentCash extends AccountAdjustment {

	public AdjustmentCash(ICalculatorMetrics calculatorMetrics) {
		super(calculatorMetrics);
	}
	
    @Override
	public <X> void derive(IAccount cash, int firstPeriod, Map<String, IAccount> accounts) {
    	List<AccountName> assets = AccountName.getAssetList(); 
    	List<AccountName> liab = AccountName.getLiabilityList();
    	List<AccountName> equity = AccountName.getEquityList();
   	    IMetric assetsTot = calculatorMetrics.calculateMetric(false, MetricName.TOTAL_ASSETS, 
       		    valueList( 1.0, assets.size()), 
       		    assets, true);
    	IMetric liabTot = calculatorMetrics.calculateMetric(false, MetricName.TOTAL_LIAB, 
           	    valueList( 1.0, liab.size()), 
           	    liab, true);
        IMetric equityTot = calculatorMetrics.calculateMetric(false, MetricName.TOTAL_EQTY, 
             	    valueList(1.0, equity.size()), 
            	    equity, true);
        // Subtracts in place on the asset total's list, leaving the imbalance there.
        assetsTot.addValues(liabTot.getValues(), -1d);
      	assetsTot.addValues(equityTot.getValues(), -1d);
		List<Double> values = setValuesToZero(assetsTot.getValues(), firstPeriod);
		addChildAccount(cash, values, -1.0, "adjustment to cash balances", accounts, false);
    }
    
}
