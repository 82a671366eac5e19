/*
 * Adds one projected corporate income tax child to a tax account. Net income is computed by the
 * inherited calculatorMetrics over all profit-and-loss account names, then passed through
 * setValuesToZero with firstPeriod. It is attached with the negated tax rate from the same
 * calculator as its factor. Unlike the OCI and retained-earnings adjustments, the last
 * addChildAccount argument is false.
 */
package torralia.finance.FSTP.lib.fsa.account.adjustment;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.FSTP.iLib.fsa.account.metrics.MetricName;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMetrics;

/*
 * Corporate income tax adjustment
 */
public class AdjustmentTax extends AccountAdjustment{

	/**
	 * @param calculatorMetrics
	 */
	public AdjustmentTax(ICalculatorMetrics calculatorMetrics) {
		super(calculatorMetrics);
	}

	@Override
	public <X> void derive(IAccount tax, int firstPeriod, Map<String, IAccount> accounts) {
		// Adjustment: add child accounts to <tax>
		
		// Net income (t) [multiplied by negative tax rate]
		List<AccountName> pl = AccountName.getProfitLossList();
		int listSize = pl.size();
		IMetric plTot = calculatorMetrics.calculateMetric(false,
				MetricName.NI, valueList(1.0, listSize), pl, true); 
		
		// Tax rate
		Double taxRate = calculatorMetrics.getTaxRate();
		
		List<Double> values = plTot.getValues();
		values = setValuesToZero(values, firstPeriod);
		// Negating taxRate unboxes it, so a null rate from getTaxRate throws NullPointerException
		// here.
		this.addChildAccount(tax, values, -taxRate, "corporate income tax (projected)",
				accounts, false);
	}
}
