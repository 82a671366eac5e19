/*
 * Attaches up to two child accounts to a retained-earnings account. The first is the dividends
 * account's own values with factor -1.0, added only when a dividends account is present. The
 * second is a net-income metric with factor +1.0, which is always added. The inherited
 * calculatorMetrics builds the metric over every profit-and-loss account name. Both series go
 * through setValuesToZero with firstPeriod before addChildAccount is called.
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
 * "Retained earnings" adjustment 
 */
public class AdjustmentRetainedEarnings extends AccountAdjustment {

	/**
	 * @param calculatorMetrics
	 */
	public AdjustmentRetainedEarnings(ICalculatorMetrics calculatorMetrics) {
		// derive calls calculateMetric on this calculator without a null check, so passing null
		// fails on the first derive.
		super(calculatorMetrics);
	}

	@Override
	public <X> void derive(IAccount RE, int firstPeriod, Map<String, IAccount> accounts) {
		// Adjustment: add child accounts to <RE>
		
		// (1) Dividends paid (t) [-1] if dividends total are available
		IAccount div = accounts.get(AccountName.DIVIDENDS.getId());
		if (div != null) {
			List<Double> values = div.getValues();
			values = setValuesToZero(values, firstPeriod);
			this.addChildAccount(RE, values, -1.0, "cumulative dividends", accounts, true); 
		}
		
		// (2) Profit/loss total (t) [1]
		List<AccountName> pl = AccountName.getProfitLossList();
		// listSize gives valueList the length of pl, the list of names passed alongside it.
		int listSize = pl.size();
		IMetric plTot = calculatorMetrics.calculateMetric(false,
				MetricName.NI, valueList(1.0, listSize), pl, true); 
		List<Double> values = plTot.getValues();
		values = setValuesToZero(values, firstPeriod);
		this.addChildAccount(RE, values, +1.0, "cumulative net income", accounts, true);
	}
}
