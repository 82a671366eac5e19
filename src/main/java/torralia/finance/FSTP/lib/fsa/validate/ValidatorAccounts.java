/*
 * Builds diagnostic tables for a financial statement, each row a label followed by per-period
 * values. Each public method creates a list, has a private worker fill it and returns it.
 * validateTreeBalance walks the account tree and emits rows only where a parent differs from the
 * sum of its children by more than the tolerance. validateTotals and validateMetrics always emit
 * their rows, to be read side by side.
 */
package torralia.finance.FSTP.lib.fsa.validate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.FSTP.iLib.fsa.account.metrics.MetricName;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMetrics;
import torralia.finance.FSTP.iLib.fsa.validate.IValidatorAccounts;

public class ValidatorAccounts implements IValidatorAccounts {

	/*================================================
	 * API
	 *================================================*/

	@Override
	public List<List<Object>> validateTreeBalance(IFinancialStatement fs, Double eps) {
		List<List<Object>> out = new ArrayList<List<Object>>();
		validateTreeBalance(fs, fs.getRoot(), out, eps);
		return out;
	}

	@Override
	public List<List<Object>> validateTotals(ICalculatorMetrics calculator, IFinancialStatement fs) {
		List<List<Object>> out = new ArrayList<List<Object>>();
		validateTotals(calculator, fs, out);
		return out;
	}

	@Override
	public List<List<Object>> validateMetrics(ICalculatorMetrics calculator, IFinancialStatement fs) {
		List<List<Object>> out = new ArrayList<List<Object>>();
		validateMetrics(calculator, fs, out);
		return out;
	}
	
	/*================================================
	 * Implementation
	 *================================================*/
	
	/** Validate the account tree balance: Parent = sum(Child_i) */
	private void validateTreeBalance(IFinancialStatement fs, IAccount account, List<List<Object>> out, Double BAL_TOL) {
		
		List<IAccount> childs = account.getChildList();
		
		// Leaf accounts have nothing to compare, so they add no rows and stop the recursion.
		if (childs.size() > 0) {
 
			// Parent
			List<Double> vAccount = new ArrayList<Double>();
			for (Double vi: account.getValues()) {
				vAccount.add(vi);
			}
			
			// Childs
			List<Double> vChilds = new ArrayList<Double>();
			// Sums the children period by period. Each pass is as long as the current child's
			// values, and missing running totals count as 0.0. Example: children [4, 5] and [6,
			// 14] give [10, 19].
			for (IAccount child: childs) {
				List<Double> vChildsAdj = new ArrayList<Double>();
				Iterator<Double> _vChilds = vChilds.iterator();
				for (Double vi: child.getValues()) {
					Double dvi = (_vChilds.hasNext() ? _vChilds.next(): 0.0) + vi;
					vChildsAdj.add(dvi);
				}
				vChilds = vChildsAdj;
			}
			
			// Max difference
			Double dvMax = 0.0;
			Iterator<Double> _vChilds = vChilds.iterator();
			for (Double vi: vAccount) {
				// Parent periods beyond the children's sum compare against 0.0, and extra child
				// periods are ignored.
				Double vChild = _vChilds.hasNext() ? _vChilds.next(): 0.0;
				dvMax = Math.max(dvMax, Math.abs(vi - vChild));
			}
			// The comparison is strict, so a gap equal to the tolerance passes. Parent [10, 20]
			// against [10, 19] gives dvMax 1.0, so with tolerance 0.5 both rows are written.
			if (dvMax > BAL_TOL) {
				addRow(out, account.getName(), vAccount);
				addRow(out, account.getName() + ": childs", vChilds);
			}
			
			// Continue the tree traversal
			for (IAccount child: childs) {
				// Recursion continues whether or not this node balanced, so every unbalanced node
				// in the tree is reported.
				validateTreeBalance(fs, child, out, BAL_TOL);
			}
		}
	}
	
	/** Key accounts: total of assets and  liabilities and equity, retained earnings, net income and dividends, cash flows. */
	private void validateTotals(ICalculatorMetrics calculator, IFinancialStatement fs, List<List<Object>> out) {

		// Every metric and account looked up below must be present. A missing key yields null, and
		// the following getId call then throws.
		Map<String, IMetric> metrics = calculator.getMetrics();
			
		// A = L + E
		IMetric assetsTotal = metrics.get(MetricName.TOTAL_ASSETS);
		IMetric eqLiabTotal = metrics.get(MetricName.TOTAL_LIAB_EQTY);
		addRow(out, assetsTotal.getId(), assetsTotal.getValues());
		addRow(out, eqLiabTotal.getId(), eqLiabTotal.getValues());
		
		// RE(t) - D_RE(t) = RE(t-1)
		Map<AccountName, IAccount> accounts = fs.getAccountsStandard();
		IAccount RE = accounts.get(AccountName.RETAINED_EARNINGS);
		IMetric dRE = metrics.get(MetricName.D_RE);
		IMetric NI = metrics.get(MetricName.NI);
		IMetric DIV = metrics.get(MetricName.TOTAL_DIV);
		addRow(out, RE.getId(), RE.getValues());
		addRow(out, dRE.getId(), dRE.getValues());
		addRow(out, NI.getId(), NI.getValues());
		// Negates each dividend value, so the NI - DIV row is formed by addition.
		List<Double> divNeg = reverse(DIV.getValues());
		addRow(out, DIV.getId(), divNeg);
		addRow(out, "NI - DIV", sum(NI.getValues(), divNeg));
		
		// CF
		IAccount cash = accounts.get(AccountName.CASH);
		IMetric cfo = metrics.get(MetricName.CFO);
		IMetric cfi = metrics.get(MetricName.CFI);
		IMetric cff = metrics.get(MetricName.CFF);
		List<Double> cf = this.sum(cfo.getValues(), cfi.getValues());
		cf = this.sum(cf, cff.getValues());
		addRow(out, cash.getId(), cash.getValues());
		addRow(out, "CFO+CFI+CFF", cf);
		addRow(out, cfo.getId(), cfo.getValues());
		addRow(out, cfi.getId(), cfi.getValues());
		addRow(out, cff.getId(), cff.getValues());
	}

	private void validateMetrics(ICalculatorMetrics calculator, IFinancialStatement fs, List<List<Object>> out) {
		// Walks the statement's metric ids, and each id must also exist in the calculator's map.
		// Rows come in pairs: the statement's value first, the calculator's second.
		Map<String, IMetric> metrics = fs.getMetrics();
		Map<String, IMetric> _metrics = calculator.getMetrics();
		for (String id: metrics.keySet()) {
			IMetric metric = metrics.get(id);
			IMetric _metric = _metrics.get(id);
			addRow(out, metric.getId(), metric.getValues());
			addRow(out, _metric.getId(), _metric.getValues());
		}
	}

	private void addRow(List<List<Object>> out, String name, List<Double> values) {
		List<Object> row = new ArrayList<>();
		row.add(name);
		for (Double vi: values) {
			row.add(vi);
		}
		out.add(row);
	}

	/**
	 * Negates each value and keeps the order: [3, -1] becomes [-3, 1].
	 */
	private List<Double> reverse(List<Double> v) {
		List<Double> _v = new ArrayList<Double>();
		for (Double vi: v) {
			_v.add(-vi);
		}
		return _v;
	}

	/**
	 * The result's length follows v: surplus entries of w are dropped and missing ones count as
	 * 0.0. Example: sum([1, 2, 3], [10]) gives [11, 2, 3].
	 */
	private List<Double> sum(List<Double> v, List<Double> w) {
		List<Double> _v = new ArrayList<Double>();
		Iterator<Double> _w = w.iterator();
		for (Double vi: v) {
			Double wi = _w.hasNext() ? _w.next(): 0.0;
			_v.add(vi + wi);
		}
		return _v;
	}
}
